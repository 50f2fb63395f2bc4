/*
 * List variant of the native ad base: one request yields a list of SjmNativeAdData, which is
 * passed whole to a SjmNativeAdListListener. A shared AdLog tracker records start, show and error
 * events through AdBase.reportEvent. The loading flag is set by the caller and cleared on a
 * successful list load. It routes failures during a load to the FailureListener callback, with
 * possible ad id limits in SjmSdkConfig, and later failures to the listener.
 */
package app.ad.nativead2;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdData;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdListListener;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import app.ad.wrapper.AdBase;
import ad.sjm.log.AdLog;
import ad.sjm.log.SimpleAdLog;
import sdk.adapter.reward.RewardVideoAdapter;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;

public abstract class NativeListAdBase extends AdBase {
    public boolean enabled = false;
    /**
     * Single record overwritten by each setEvent, so events must be reported one at a time.
     */
    public AdLog tracker;
    public SjmNativeAdListListener listener;
    public WeakReference<Activity> activityRef;
    public String adId;
    public String slotId;
    public RewardVideoAdapter.FailureListener callback;
    public String adToken;
    /**
     * Static set shared by all NativeListAdBase instances, built lazily by getIgnoredErrorCodes.
     */
    public static HashSet<Integer> errorCodeSet;

    public boolean loading;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void onStatusChanged(int status) {

    }

    public NativeListAdBase(Activity activity, String adId, SjmNativeAdListListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.adId = adId;
        this.listener = listener;
        tracker = new SimpleAdLog(slotId, adId);
        tracker.adType = "Native";
    }


    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Returns null if the reference is missing or the activity has been collected; reportEvent
     * then receives null.
     */
    public Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    /**
     * Later calls return the same set, so a change made through it affects every instance.
     */
    public final HashSet<Integer> getIgnoredErrorCodes() {
        if (errorCodeSet == null) {
            errorCodeSet = new HashSet<>();
            errorCodeSet.add(5013);
            errorCodeSet.add(5004);
            errorCodeSet.add(5005);
            errorCodeSet.add(5009);
            errorCodeSet.add(5021);
            errorCodeSet.add(40020);
        }
        return errorCodeSet;
    }

    public void onAdError(SjmAdError error) {
        // Example: error 40020 during a load gives addAdIdLimit(adId, 40020, 0), an "Event_Error"
        // of "40020:<msg>" and a callback call; outside a load only the listener and the event are
        // used.
        if (loading) {
            // Put the ad id under a limit for known error codes
            if (getIgnoredErrorCodes().contains(error.getErrorCode())) {
                SjmSdkConfig.instance().addAdIdLimit(this.adId, error.getErrorCode(), 0);
            }

            // For 6000 the sub-code comes from the message text, checked in this order; a message
            // with none of the four codes adds no limit.
            if (error.getErrorCode() == 6000) {
                String errorMsg = error.getErrorMsg();
                if (errorMsg.contains("100133")) {
                    SjmSdkConfig.instance().addAdIdLimit(this.adId, 6000, 100133);
                } else if (errorMsg.contains("100135")) {
                    SjmSdkConfig.instance().addAdIdLimit(this.adId, 6000, 100135);
                } else if (errorMsg.contains("100126")) {
                    SjmSdkConfig.instance().addAdIdLimit(this.adId, 6000, 100126);
                } else if (errorMsg.contains("106001")) {
                    SjmSdkConfig.instance().addAdIdLimit(this.adId, 6000, 106001);
                }
            }

            tracker.setEvent("Event_Error", error.getErrorCode() + ":" + error.getErrorMsg());
            super.reportEvent(getActivity(), tracker);

            if (callback != null) {
                callback.onFailure(adId, adToken, error);
            }
        } else {
            if (listener != null) {
                listener.onSjmAdError(error);
            }
            tracker.setEvent("Event_Error", error.getErrorCode() + ":" + error.getErrorMsg());
            super.reportEvent(getActivity(), tracker);
        }
    }

    public void setCallback(RewardVideoAdapter.FailureListener callback) {
        this.callback = callback;
    }


    /**
     * The adId argument goes only to the tracker, while this.adId is left as the constructor set
     * it.
     */
    public void reportStart(String adToken, String adId) {
        this.adToken = adToken;

        tracker.sjmPm = adToken;
        tracker.sjmAdId = adId;

        tracker.setEvent("Event_Start", "onSjmAdStart");
        super.reportEvent(getActivity(), tracker);
    }


    /**
     * Setting loading false before notifying means errors raised afterwards reach the listener; a
     * list load is logged as a show event.
     */
    public void onAdListLoaded(List<SjmNativeAdData> list) {
        loading = false;
        if (listener != null) {
            listener.onSjmNativeAdLoaded(list);
        }
        tracker.setEvent("Event_Show", "onSjmAdShow");
        super.reportEvent(getActivity(), tracker);
    }

}
