/*
 * Sends action events that may be thinned by sampling. When the cloud setting enables sampling,
 * about one call in 20 is committed and the rest are dropped. Each committed event holds the
 * action twice, a dot id string and a network flag bit, on a fresh, reset reporter.
 */
package com.special.assistant.report;

import com.cmcm.ad.data.module.common.net.NetworkUtil;
import com.special.assistant.StringDecoder;
import com.special.assistant.cloudconfig.CloudConfig;
import com.special.base.application.BaseApplication;
import com.special.kinfoc.KinfocReporter;

import java.util.Random;

/**
 * 抽样汇报
 *
 */
public class SampledReport extends KinfocReporter {
	private SampledReport() {
		super(StringDecoder.decode(""));
	}
	
	/**
	 * Uses a single space as the dot id.
	 */
	public static void report(int action) {
		report(action, " ");
	}

	public static void report(int action, String dotid) {
		// With sampling off, every call is reported; isSampled is consulted only when sampling is
		// on.
		if (CloudConfig.isSamplingEnabled() && !isSampled(20)) {
			return;
		}
		
		SampledReport report = new SampledReport();
		report.reset();
		report.set(StringDecoder.decode(""), (byte)action);
		report.set(StringDecoder.decode(""), (byte)action);
		report.setString(StringDecoder.decode(""), dotid);
		report.set(StringDecoder.decode(""), (byte)networkType());
		report.commit();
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
	
	/**
	 * Draws from 0 to rate-1 and succeeds on 0, so the chance is about 1 in rate. A rate of 0 or
	 * below becomes 1, which always succeeds. The seed is the current time, so calls in the same
	 * millisecond get the same draw.
	 */
	protected static boolean isSampled(int rate) {
		if (rate <= 0) {
			rate = 1;
		}
		int v = new Random(System.currentTimeMillis()).nextInt(rate);
		return (v == 0);
	}
}
