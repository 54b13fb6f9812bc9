/*
 * Sends statistic records through ReportHelper, either queued with protocol and function ids or
 * sent directly.
 */
package com.jalnotia.ads;

import android.content.Context;

import com.jalnotia.report.ReportHelper;


public class Statistic {
	
	/**
	 * Non-numeric protocol or funId throws inside the try, so nothing is queued and only a stack
	 * trace is printed.
	 */
	public static void uploadStatisticData(Context context, StatisticBuild build) {
		try {
			ReportHelper.enqueueStat(context, build.getData(), Integer.parseInt(build.getProtocol()),
					Integer.parseInt(build.getFunId()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void uploadStatisticData(Context context, String data) {
		ReportHelper.enqueueStat(context, data,73,1);
	}

	public static void uploadStatisticDataIntegration(Context context, String data) {
		ReportHelper.sendStat(context,data);
	}
}
