/*
 * Records one ad event per call with its source code, scene, network flag bit, layout, return type
 * and category, then commits it. The constructor resets the reporter, so every report starts from
 * empty fields.
 */
package com.special.assistant.report;

import com.cmcm.ad.data.module.common.net.NetworkUtil;
import com.special.assistant.StringDecoder;
import com.special.assistant.index.AdSource;
import com.special.base.application.BaseApplication;
import com.special.kinfoc.KinfocReporter;

public class AdReport extends KinfocReporter {
	public AdReport() {
		super(StringDecoder.decode(""));
		reset();
	}
	
	/**
	 * Layout id is the only value set as a full int; the others go through byte casts and wrap
	 * past 127.
	 */
	public static void report(AdSource source, int sceneId, int layoutId, int returnType, int categoryId) {
		byte sourceCode = (byte)toCode(source);
		AdReport report = new AdReport();
		report.set(StringDecoder.decode(""), sourceCode);
		report.set(StringDecoder.decode(""), (byte)sceneId);
		report.set(StringDecoder.decode(""), (byte)networkType());
		report.set(StringDecoder.decode(""), layoutId);
		report.set(StringDecoder.decode(""), (byte)returnType);
		report.set(StringDecoder.decode(""), (byte)categoryId);
		report.commit();
	}
	
	/**
	 * LOCAL maps to 1, CLOUD to 2 and any other source to 0. The source must not be null, since
	 * switching on a null enum throws NullPointerException.
	 */
	private static int toCode(AdSource source) {
		int code = 0;
		switch(source) {
		case LOCAL:
			code = 1;
			break;
		case CLOUD:
			code = 2;
			break;
		default:
			break;
		}
		return code;
	}
	
	/**
	 * Compares the network name with four labels in order and returns one flag bit: 0x02, 0x04,
	 * 0x08 or 0x10 for the first match, or 0 when none matches.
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
