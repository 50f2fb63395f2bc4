/*
 * Base for a single native ad adapter that hands a loaded ad to a SjmNativeAdListener and logs
 * start, show and error events through one AdLog tracker sent by AdBase.reportEvent. The loading
 * flag, set through setLoading, decides where an error goes. While it is true, an error goes to
 * the FailureListener callback and may put the ad id under a limit in SjmSdkConfig. onAdLoaded
 * clears it, so later errors reach the listener.
 */
package app.ad.nativead2;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdData;
import com.torrino.sjmsdk.ad.natives.SjmNativeAdListener;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import app.ad.wrapper.AdBase;
import ad.sjm.log.AdLog;
import ad.sjm.log.SimpleAdLog;
import sdk.adapter.reward.RewardVideoAdapter;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public abstract class NativeAdBase extends AdBase {
    public boolean enabled = false;
    /**
     * One record reused for every event of this ad; each setEvent replaces the previous event
     * before it is reported.
     */
    public AdLog tracker;
    public SjmNativeAdListener listener;
    public WeakReference<Activity> activityRef;
    public String adId;
    public String slotId;
    public RewardVideoAdapter.FailureListener callback;
    public String adToken;
    /**
     * Static, so every NativeAdBase instance shares the one set once getIgnoredErrorCodes has
     * built it.
     */
    public static HashSet<Integer> errorCodeSet;

    public boolean loading;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void onStatusChanged(int status) {

    }

    public NativeAdBase(Activity activity, String adId, SjmNativeAdListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.adId = adId;
        this.listener = listener;
        tracker = new SimpleAdLog(slotId, adId);
        tracker.adType = "Native";
    }

    public void onAdError(SjmAdError error) {
        // Example: code 5004 while loading limits the ad id with sub-code 0, reports "5004:<msg>"
        // and calls callback; the same error after a load goes to listener and is reported, with
        // no limit.
        if (loading) {
            // Put the ad id under a limit for known error codes
            if (getIgnoredErrorCodes().contains(error.getErrorCode())) {
                SjmSdkConfig.instance().addAdIdLimit(this.adId, error.getErrorCode(), 0);
            }

            // 6000 is not in the ignored set, so it is limited only when its message holds one of
            // these codes; the else-if chain keeps just the first match, e.g. a message with both
            // 100135 and 106001 gets 100135.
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

    public void onAdReady() {

    }

    /**
     * Clearing loading first sends any later error to the listener instead of callback; the load
     * itself is logged as a show event.
     */
    public void onAdLoaded(SjmNativeAdData ad) {
        loading = false;
        if (listener != null) {
            listener.onSjmNativeAdLoaded(ad);
        }
        tracker.setEvent("Event_Show", "onSjmAdShow");
        super.reportEvent(getActivity(), tracker);
    }

    public void setCallback(RewardVideoAdapter.FailureListener callback) {
        this.callback = callback;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Only the tracker gets the adId argument; this.adId keeps the constructor value, which limits
     * and the failure callback use.
     */
    public void reportStart(String adToken, String adId) {
        this.adToken = adToken;

        tracker.sjmPm = adToken;
        tracker.sjmAdId = adId;

        tracker.setEvent("Event_Start", "onSjmAdStart");
        super.reportEvent(getActivity(), tracker);
    }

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

    /**
     * Null when no reference was set or the activity has been garbage collected.
     */
    public Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }
}
