/*
 * Fluent reporter with three byte fields: action, result and network. The constructor resets it
 * and sets all three to 0, so any field a caller skips is still sent as 0. Each setter returns
 * this for chaining, and commit sends the event.
 */
package com.special.assistant.report;

import com.special.assistant.StringDecoder;
import com.special.kinfoc.KinfocReporter;

public class ReportBuilder extends KinfocReporter {
	public ReportBuilder() {
		super(StringDecoder.decode(""));
		reset();
		setAction((byte) 0);
		setResult((byte) 0);
		setNetwork((byte) 0);
	}

	public ReportBuilder setAction(byte action) {
		this.set(StringDecoder.decode(""), action);
		return this;
	}
	
	public ReportBuilder setResult(byte result) {
		this.set(StringDecoder.decode(""), result);
		return this;
	}
	
	public ReportBuilder setNetwork(byte network) {
		this.set(StringDecoder.decode(""), network);
		return this;
	}
	
	/**
	 * Result stays at the 0 that the constructor set.
	 */
	public static void report(byte action, byte network) {
		new ReportBuilder()
		      .setAction(action)
		      .setNetwork(network)
		      .commit();
	}
	
	public static void report(byte action, byte result, byte network) {
		new ReportBuilder()
		      .setAction(action)
		      .setResult(result)
		      .setNetwork(network)
		      .commit();
	}
	
	/**
	 * Values 1 through 5 pass through unchanged, so only the fallback alters anything: an openType
	 * of 0 or 7 both come out as 1.
	 */
	public static byte toCode(int openType) {
		// 未知类型按 1 处理
		byte code = 1;
		switch(openType) {
		case 1:
			code = 1;
			break;
		case 2:
			code = 2;
			break;
		case 3:
			code = 3;
			break;
		case 4:
			code = 4;
			break;
		case 5:
			code = 5;
			break;
		default:
		}
		return code;
	}
}
