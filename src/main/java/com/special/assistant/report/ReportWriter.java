/*
 * Commits events with action, result, scene and network fields, sending scene as a full int and
 * the rest as bytes. Both short forms delegate to the four-argument report.
 */
package com.special.assistant.report;

import com.special.assistant.StringDecoder;
import com.special.kinfoc.KinfocReporter;

public class ReportWriter extends KinfocReporter {
	public ReportWriter() {
		super(StringDecoder.decode(""));
		reset();
	}

	/**
	 * Result is fixed at 0 and network is narrowed to a byte. A call whose first argument is a
	 * byte resolves here, not to the int overload below.
	 */
	public static void report(byte action, int scene, int network) {
		report(action, (byte)0, scene, (byte)network);
	}
	
	/**
	 * Action is fixed at 3, and the open type fills the result field.
	 */
	public static void report(int scene, int openType, int network) {
		report((byte)3, (byte)openType, scene, (byte)network);
	}
	
	public static void report(byte action, byte result, int scene, byte network) {
		ReportWriter report = new ReportWriter();
		report.set(StringDecoder.decode(""), action);
		report.set(StringDecoder.decode(""), result);
		report.set(StringDecoder.decode(""), scene);
		report.set(StringDecoder.decode(""), network);
		report.commit();
	}
}
