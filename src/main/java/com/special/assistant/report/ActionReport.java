/*
 * Sends one action event per call: each report builds a fresh reporter, resets it, fills four byte
 * fields (action, scene, open type and a constant 1) and commits it at once.
 */
package com.special.assistant.report;

import com.special.assistant.StringDecoder;
import com.special.kinfoc.KinfocReporter;

/**
 * 行为类
 *
 */
public class ActionReport extends KinfocReporter {
	private ActionReport() {
		super(StringDecoder.decode(""));
	}
	
	/**
	 * The two-argument form sends an open type of 0.
	 */
	public static void report(int actionId, int sceneId) {
		report(actionId, sceneId, 0);
	}

	/**
	 * Each int is narrowed by a byte cast, so values above 127 wrap; an action of 200 is sent as
	 * -56.
	 */
	public static void report(int actionId, int sceneId, int openType) {
		ActionReport report = new ActionReport();
		report.reset();
		report.set(StringDecoder.decode(""), (byte)actionId);
		report.set(StringDecoder.decode(""), (byte)sceneId);
		report.set(StringDecoder.decode(""), (byte)openType);
		report.set(StringDecoder.decode(""), (byte)1);
		report.commit();
	}
}
