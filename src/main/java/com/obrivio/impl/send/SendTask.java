/*
 * Filters and dispatches ad reports: startIfAllowed checks the configured rest hours and, outside
 * them, runs a SendTask on a new thread. The task walks the report's items and stores and
 * force-reports ads whose campaign matches the given sender id. Among the other items it sends
 * only those of ad type 1, through ReportSender.
 */
package com.obrivio.impl.send;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.obrivio.impl.ServiceConstants;
import com.obrivio.impl.config.ConfigManager;
import com.obrivio.impl.config.SdkConfig;
import com.obrivio.impl.entity.AdReport;
import com.obrivio.impl.entity.ReportRecord;
import com.obrivio.impl.report.ReportSender;
import com.obrivio.impl.storage.table.SenderDatabase;
import com.obrivio.impl.storage.table.SenderTable;

import java.util.Calendar;
import java.util.List;

public final class SendTask implements Runnable {
	/**
	 * Captured by the constructor for use on the worker thread that startIfAllowed starts.
	 */
	private Context context;
	private AdReport report;
	private boolean manual;
	private String senderId;

	static {
		// Reading the constant makes ServiceConstants initialize first.
		String marker = ServiceConstants.SEND_TASK_MARKER;
	}

	private SendTask(Context context, AdReport adReport, boolean manual, String senderId) {
		this.context = context;
		this.report = adReport;
		this.manual = manual;
		this.senderId = senderId;
	}

	/**
	 * Builds a record from the ad's campaign and tracking values and hands it to the static
	 * ReportSender.send with null as the third argument.
	 */
	private static void sendSingle(Context context, AdReport.AdItem ad, boolean manual) {
		AdReport.Campaign campaign = ad.campaign;
		final ReportRecord record = new ReportRecord(campaign.id, campaign.senderId, campaign.name, ad.trackData, ad.trackId);
		ReportSender.send(context, record, null, manual);
	}

	/**
	 * Automatic entry point: not manual and with no sender id, so run never takes the stored,
	 * forced branch.
	 */
	public static void start2(Context context, AdReport adReport) {
		startIfAllowed(context, adReport, false, null);
	}

	/**
	 * Starts nothing while the current hour falls inside a rest period; only the hour is compared
	 * and minutes are ignored.
	 */
	public static void startIfAllowed(Context context, AdReport adReport, boolean manual,
			String senderId) {
		SdkConfig config = ConfigManager.getInstance(context).getConfig();
		boolean isNowInRestTime = false;
		if (config.periodEnabled) { // 分时间段开启
			Calendar calendar = Calendar.getInstance();
			int hour = calendar.get(Calendar.HOUR_OF_DAY); // 当前时间,24小时制
			for (Object period : config.periods) {
				// Each period needs two integer hours; a non-numeric entry or one with fewer than
				// two parts throws here, on the caller's thread. Example: start 1, end 6 blocks
				// hours 1 to 5, and at 6 the task starts because the end is exclusive. A period
				// whose start is above its end never matches.
				String[] periodValues = ((String) period).split(ServiceConstants.PERIOD_SEPARATOR);
				int start = Integer.valueOf(periodValues[0]);
				int end = Integer.valueOf(periodValues[1]);

				if (hour >= start && hour < end) {
					isNowInRestTime = true;
					break;
				}
			}
		}
		if (!isNowInRestTime) {
			new Thread(new SendTask(context, adReport, manual, senderId)).start();
		}
	}

	@Override
	public void run() {
		// A report without items does nothing.
		if (report == null || report.items == null) {
			return;
		}

		for (AdReport.AdItem ad : (List<AdReport.AdItem>) report.items) {
			AdReport.Campaign campaign = ad.campaign;

			if (campaign == null) {
				continue;
			}
			// Ads of the given sender are stored and reported at once.
			if (!TextUtils.isEmpty(senderId) && senderId.equals(campaign.senderId)
					&& ad.adType != 4) {
				ContentValues values = new ContentValues();
				values.put(SenderTable.SENDER_ID, senderId);
				values.put(SenderTable.CAMPAIGN_ID, campaign.id);
				values.put(SenderTable.STATE, ServiceConstants.SENDER_RECORD_STATE);

				SenderDatabase.getInstance(context).insert(values);

				ReportRecord record = new ReportRecord(campaign.id, campaign.senderId, campaign.name,
						ad.trackData, ad.trackId);

				ReportSender task = new ReportSender(context, record,
						null, manual);
				// These ads skip the type 1 filter below; forced is set and mode 4 chosen, and the
				// continue keeps them from being sent a second time.
				task.forced = true;
				task.mode = 4;
				task.execute();
				continue;
			}

			// Outside the sender branch only type 1 ads are sent, and every sendMode value reaches
			// sendSingle because case 1 falls into default.
			if (ad.adType == 1) {
				switch (ad.sendMode) {
					case 1:
					default:
						sendSingle(context, ad, manual);

				}

			}
		}
	}
}
