/*
 * Records an ad event and sends the ad's tracking URLs for that event, each URL once.
 * reportEventWithAgent builds an EventLog, which saves itself, and passes it through dispatch to
 * ReportThread.prepare. It then takes the URL array for the event name and skips URLs that
 * ConfigStore already lists. Each new URL is recorded first, then has its macros filled by
 * replaceMacros and is posted by sendReport. The list of sent URLs lives in shared preferences, so
 * it outlasts the process.
 */
package app.report.dsp;

import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import sjm.xuitls.HttpManager;
import sjm.xuitls.common.Callback;
import sjm.xuitls.http.HttpMethod;
import sjm.xuitls.http.RequestParams;
import sjm.xuitls.x;

import app.ad.model.AdItem;
import app.config.ConfigStore;
import app.config.SdkInfo;

public class DspReporter {
	public static DspReporter instance;

	public DspReporter() {
		// The pool is created here but never used.
		ThreadPoolExecutor executorService = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
	}

	/**
	 * The event name is also passed as ua, so the saved EventLog message equals the event name.
	 */
	public static void reportEvent(AdItem adItem, String eventValue) {
		reportEventWithAgent(adItem, eventValue, eventValue);
	}

	/**
	 * The two try blocks are separate, so a failure building or saving the log still lets URLs be
	 * sent. A null adItem throws inside the EventLog constructor and is caught in the first block.
	 */
	public static void reportEventWithAgent(AdItem adItem, String eventValue, String ua) {
		try {
			EventLog result = new EventLog(adItem, eventValue, ua);
			ReportThread thread = new ReportThread(result);
			DspReporter.getInstance().dispatch(thread);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("test", "sjmDspReport.eventReport.e=" + e.toString());
		}
		try {
			// A null eventValue throws here and the outer catch ends the call with nothing sent.
			// An unknown event name sends nothing. An exception partway through a loop skips the
			// remaining URLs of that event.
			if (eventValue.equals("EVENT_SHOW")) {
				if (adItem != null && adItem.impressNoticeUrls != null && adItem.impressNoticeUrls.length > 0) {
					for (String url : adItem.impressNoticeUrls) {
						if (!ConfigStore.getInstance(SdkInfo.context).isReportedUrl(url)) {
							// The URL is marked before the request, so a request that fails is not
							// sent again later.
							ConfigStore.getInstance(SdkInfo.context).addReportUrl(url);
							DspReporter.sendReport(DspReporter.replaceMacros(url, adItem), adItem.adItemId);
						}
					}
				}
			} else if (eventValue.equals("EVENT_CLICK")) {

				if (adItem != null && adItem.clickNoticeUrls != null && adItem.clickNoticeUrls.length > 0) {
					for (String url : adItem.clickNoticeUrls) {
						if (!ConfigStore.getInstance(SdkInfo.context).isReportedUrl(url)) {
							ConfigStore.getInstance(SdkInfo.context).addReportUrl(url);
							DspReporter.sendReport(DspReporter.replaceMacros(url, adItem), adItem.adItemId);
						} else {
							Log.d("test", "dspreport.url=true,," + url);
						}
					}
				}
			} else if (eventValue.equals("EVENT_START_DP")) {

				if (adItem != null && adItem.startDpUrls != null && adItem.startDpUrls.length > 0) {
					for (String url : adItem.startDpUrls) {
						if (!ConfigStore.getInstance(SdkInfo.context).isReportedUrl(url)) {
							ConfigStore.getInstance(SdkInfo.context).addReportUrl(url);
							DspReporter.sendReport(DspReporter.replaceMacros(url, adItem), adItem.adItemId);
						}
					}
				}
			} else if (eventValue.equals("EVENT_PAGE_OPEN")) {

				if (adItem != null && adItem.pageOpenUrls != null && adItem.pageOpenUrls.length > 0) {
					for (String url : adItem.pageOpenUrls) {
						if (!ConfigStore.getInstance(SdkInfo.context).isReportedUrl(url)) {
							ConfigStore.getInstance(SdkInfo.context).addReportUrl(url);
							DspReporter.sendReport(DspReporter.replaceMacros(url, adItem), adItem.adItemId);
						}
					}
				}
			} else if (eventValue.equals("EVENT_DOWNLOAD_START")) {

				if (adItem != null && adItem.downloadStartUrls != null && adItem.downloadStartUrls.length > 0) {
					for (String url : adItem.downloadStartUrls) {
						if (!ConfigStore.getInstance(SdkInfo.context).isReportedUrl(url)) {
							ConfigStore.getInstance(SdkInfo.context).addReportUrl(url);
							DspReporter.sendReport(DspReporter.replaceMacros(url, adItem), adItem.adItemId);
						}
					}
				}
			} else if (eventValue.equals("EVENT_DOWNLOAD_SUCCESS")) {

				if (adItem != null && adItem.downloadSuccessUrls != null && adItem.downloadSuccessUrls.length > 0) {
					for (String url : adItem.downloadSuccessUrls) {
						if (!ConfigStore.getInstance(SdkInfo.context).isReportedUrl(url)) {
							ConfigStore.getInstance(SdkInfo.context).addReportUrl(url);
							DspReporter.sendReport(DspReporter.replaceMacros(url, adItem), adItem.adItemId);
						}
					}
				}
			} else if (eventValue.equals("EVENT_INSTALL_START")) {

				if (adItem != null && adItem.installStartUrls != null && adItem.installStartUrls.length > 0) {
					for (String url : adItem.installStartUrls) {
						if (!ConfigStore.getInstance(SdkInfo.context).isReportedUrl(url)) {
							ConfigStore.getInstance(SdkInfo.context).addReportUrl(url);
							DspReporter.sendReport(DspReporter.replaceMacros(url, adItem), adItem.adItemId);
						}
					}
				}
			} else if (eventValue.equals("EVENT_INSTALL_SUCCESS")) {

				if (adItem != null && adItem.installSuccessUrls != null && adItem.installSuccessUrls.length > 0) {
					for (String url : adItem.installSuccessUrls) {
						if (!ConfigStore.getInstance(SdkInfo.context).isReportedUrl(url)) {
							ConfigStore.getInstance(SdkInfo.context).addReportUrl(url);
							DspReporter.sendReport(DspReporter.replaceMacros(url, adItem), adItem.adItemId);
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Creates the shared instance on first use, with the class lock keeping a second one from
	 * being made.
	 */
	public static DspReporter getInstance() {
		if (instance == null) {
			synchronized (DspReporter.class) {
				if (instance == null) {
					instance = new DspReporter();
				}
			}
		}
		return instance;
	}

	/**
	 * Each macro is replaced only if present. __BC_TIME__ becomes the current milliseconds. Every
	 * other macro takes the value of the AdItem getter named beside it, passed through
	 * replaceMacroValue, so a non-numeric value leaves that macro in the URL. A null adItem throws
	 * at the first getter; the error is caught and the URL comes back with only the earlier
	 * replacements done.
	 */
	public static String replaceMacros(String url, AdItem adItem) {
		try {
			if (url.contains("__BC_TIME__")) {
				url = url.replace("__BC_TIME__", System.currentTimeMillis() + "");
			}
			if (url.contains("__BC_WIDTH__")) {
				url = replaceMacroValue(url, "__BC_WIDTH__", adItem.getTitleText());
			}
			if (url.contains("__BC_HEIGHT__")) {
				url = replaceMacroValue(url, "__BC_HEIGHT__", adItem.getDescText());
			}
			if (url.contains("__BC_DP_WIDTH__")) {
				url = replaceMacroValue(url, "__BC_DP_WIDTH__", adItem.getIconUrl());
			}
			if (url.contains("__BC_DP_HEIGHT__")) {
				url = replaceMacroValue(url, "__BC_DP_HEIGHT__", adItem.getClickText());
			}
			if (url.contains("__DP_DOWN_X__")) {
				url = replaceMacroValue(url, "__DP_DOWN_X__", adItem.getSubTitle());
			}
			if (url.contains("__DP_DOWN_Y__")) {
				url = replaceMacroValue(url, "__DP_DOWN_Y__", adItem.getActionLabel());
			}
			if (url.contains("__DP_UP_X__")) {
				url = replaceMacroValue(url, "__DP_UP_X__", adItem.getPosterUrl());
			}
			if (url.contains("__DP_UP_Y__")) {
				url = replaceMacroValue(url, "__DP_UP_Y__", adItem.getShareUrl());
			}
			if (url.contains("__DOWN_X__")) {
				url = replaceMacroValue(url, "__DOWN_X__", adItem.getBrandName());
			}
			if (url.contains("__DOWN_Y__")) {
				url = replaceMacroValue(url, "__DOWN_Y__", adItem.getAdTag());
			}
			if (url.contains("__UP_X__")) {
				url = replaceMacroValue(url, "__UP_X__", adItem.getPackageName());
			}
			if (url.contains("__UP_Y__")) {
				url = replaceMacroValue(url, "__UP_Y__", adItem.getIconDescription());
			}
			if (url.contains("__AD_DOWN_X__")) {
				url = replaceMacroValue(url, "__AD_DOWN_X__", adItem.getLandingUrl());
			}
			if (url.contains("__AD_DOWN_Y__")) {
				url = replaceMacroValue(url, "__AD_DOWN_Y__", adItem.getSourceName());
			}
			if (url.contains("__AD_UP_X__")) {
				url = replaceMacroValue(url, "__AD_UP_X__", adItem.getDeepLinkUrl());
			}
			if (url.contains("__AD_UP_Y__")) {
				url = replaceMacroValue(url, "__AD_UP_Y__", adItem.getAppDownloadUrl());
			}
		} catch (Throwable throwable) {
		}
		return url;
	}

	/**
	 * Sets the user-agent header to the second argument, which the callers here pass as
	 * adItem.adItemId. The callbacks only log, so the outcome has no effect on the stored list.
	 */
	public static void sendReport(String url, final String userAgent) {
		Log.d("test", "dspreport.url=" + url);

		RequestParams request = new RequestParams(url);
		HttpManager mManager = x.http();
		request.r("user-agent", userAgent);
		mManager.request(HttpMethod.POST, request, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String res) {
				Log.d("test", "dspreport.onSuccess=" + res);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.d("test", "dspreport.onError=" + ex.getMessage());
			}

			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {
			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * Truncates the value to an int and replaces every occurrence: "12.7" gives 12 and "-3.9"
	 * gives -3. A null or non-numeric value makes parseDouble throw, and the URL is returned
	 * unchanged.
	 */
	public static String replaceMacroValue(String url, String macroValue, String replaceValue) {
		try {
			double doubleValue = Double.parseDouble(replaceValue);
			int value = (int) doubleValue;
			url = url.replace(macroValue, value + "");
		} catch (Throwable throwable) {
		}
		return url;
	}

	/**
	 * Only calls prepare on the caller's thread; the thread is not started here.
	 */
	public void dispatch(ReportThread thread) {
		thread.prepare();
	}
}
