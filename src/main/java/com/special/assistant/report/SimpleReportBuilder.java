/*
 * Reporter with a single action byte, preset to 0 by the constructor; setAction returns this so a
 * caller can chain it into commit.
 */
package com.special.assistant.report;

import com.special.assistant.StringDecoder;
import com.special.kinfoc.KinfocReporter;

public class SimpleReportBuilder extends KinfocReporter {
	public SimpleReportBuilder() {
		super(StringDecoder.decode(""));
		setAction((byte)0);
	}

	public SimpleReportBuilder setAction(byte action) {
		this.set(StringDecoder.decode(""), action);
		return this;
	}
}
