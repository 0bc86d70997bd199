/*
 * Sends action events tagged with the local hour. Each call fills action, scene, hour, open type
 * and a network flag bit on a fresh, reset reporter and commits it.
 */
package com.special.assistant.report;

import com.cmcm.ad.data.module.common.net.NetworkUtil;
import com.special.assistant.StringDecoder;
import com.special.base.application.BaseApplication;
import com.special.kinfoc.KinfocReporter;

import java.util.Calendar;

/**
 * 小时汇报
 *
 */
public class TimedReport extends KinfocReporter {
	private TimedReport() {
		super(StringDecoder.decode(""));
	}
	
	/**
	 * Open type defaults to 0.
	 */
	public static void report(int actionId, int sceneId) {
		report(actionId, sceneId, 0);
	}

	public static void report(int actionId, int sceneId, int openType) {
		TimedReport report = new TimedReport();
		report.reset();
		report.set(StringDecoder.decode(""), (byte)actionId);
		report.set(StringDecoder.decode(""), (byte)sceneId);
		report.set(StringDecoder.decode(""), (byte)currentHour());
		report.set(StringDecoder.decode(""), (byte)openType);
		report.set(StringDecoder.decode(""), (byte)networkType());
		report.commit();
	}
	
	/**
	 * The hour comes from a calendar in the default time zone and runs from 0 to 23, so it always
	 * fits the byte cast; 3 pm is sent as 15.
	 */
	private static int currentHour() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.HOUR_OF_DAY);
	}
	
	/**
	 * The first matching network label gives 0x02, 0x04, 0x08 or 0x10, and no match gives 0.
	 */
	private static int networkType() {
		String netType = NetworkUtil.getNetworkType(BaseApplication.getContext(), StringDecoder.decode(""));
		int typeBit = 0;
		if(netType.equals(StringDecoder.decode(""))) {
		    typeBit = 0x02;
		} else if(netType.equals(StringDecoder.decode(""))) {
		    typeBit = 0x04;
		} else if(netType.equals(StringDecoder.decode(""))) {
		    typeBit = 0x08;
		} else if(netType.equals(StringDecoder.decode(""))) {
		    typeBit = 0x10;
		}
		return typeBit;
	}
}
