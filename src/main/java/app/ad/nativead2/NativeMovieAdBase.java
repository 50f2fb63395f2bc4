/*
 * Base for a native video ad that relays load, show, click, completion and skip events to a
 * SjmNativeMoiveAdListener. It logs start, show, click and error events through one AdLog tracker
 * via AdBase.reportEvent. Playback hooks such as onPrepared, onProgress, onPause and onResume do
 * nothing here. As in the other native bases, the loading flag splits error handling. An error
 * during a load goes to the FailureListener callback and may add an ad id limit in SjmSdkConfig.
 * Otherwise it goes to the listener.
 */
package app.ad.nativead2;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.natives.SjmNativeMoiveAdListener;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import app.ad.wrapper.AdBase;
import ad.sjm.log.AdLog;
import ad.sjm.log.SimpleAdLog;
import app.util.RandomSampler;
import sdk.adapter.reward.RewardVideoAdapter;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public abstract class NativeMovieAdBase extends AdBase {
    public boolean enabled = false;
    /**
     * Shared by every event of this ad; setEvent overwrites the last event before each report.
     */
    public AdLog tracker;
    public SjmNativeMoiveAdListener listener;
    public WeakReference<Activity> activityRef;
    public String adId;
    public ViewGroup container;
    public String slotId;
    public RewardVideoAdapter.FailureListener callback;
    public String adToken;
    /**
     * Static and lazily filled, so all NativeMovieAdBase instances share it.
     */
    public static HashSet<Integer> errorCodeSet;
    /**
     * Passed to RandomSampler.shouldSample in onAdShow2 to decide whether the listener hears about
     * a show.
     */
    public int displayType = 0;

    public void setDisplayType(int type) {
        this.displayType = type;
    }

    /**
     * Cleared by onAdLoad; while true, onAdError uses the failure callback instead of the
     * listener.
     */
    public boolean loading;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public NativeMovieAdBase(Activity activity, ViewGroup container, String adId, SjmNativeMoiveAdListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.adId = adId;
        this.listener = listener;
        this.tracker = new SimpleAdLog(slotId, adId);
        this.tracker.adType = "Native";
        this.container = container;
    }

    /**
     * Only the listener is told of the load; no tracker event is reported here.
     */
    public void onAdLoad() {
        loading = false;
        if (listener != null) {
            listener.onSjmAdLoad();
        }
    }

    public void onAdShow2() {
        // The listener call depends on the sampler result, but the show event below is reported in
        // every case.
        if (RandomSampler.shouldSample(displayType)) {
            if (listener != null) {
                listener.onSjmAdShown();
            }
        }
        tracker.setEvent("Event_Show", "onSjmAdShow");
        super.reportEvent(getActivity(), tracker);
    }


    public void onPrepared() {

    }

    public void onProgress(int progress) {

    }

    public void onMuteChanged(boolean isMute) {

    }

    /**
     * Completion and skip are forwarded to the listener without any tracker event.
     */
    public void onVideoCompleted() {
        if (listener != null) {
            listener.onSjmVideoCompleted();
        }
    }

    public void onVideoSkip() {
        if (listener != null) {
            listener.onSjmVideoSkip();
        }
    }


    /**
     * Listener first, then the click event, which replaces whatever event the tracker held.
     */
    public void onAdClick() {
        if (listener != null) {
            listener.onSjmAdClicked();
        }
        tracker.setEvent("Event_Click", "onSjmAdClick");
        super.reportEvent(getActivity(), tracker);
    }

    public void onPause() {

    }

    public void onResume() {

    }


    public Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    public void onAdError(SjmAdError error) {
        // Example: 5009 while loading limits the ad id with sub-code 0, logs "5009:<msg>" and
        // calls callback; after onAdLoad the same error reaches only the listener and the log.
        if (loading) {
            // Put the ad id under a limit for known error codes
            if (getIgnoredErrorCodes().contains(error.getErrorCode())) {
                SjmSdkConfig.instance().addAdIdLimit(this.adId, error.getErrorCode(), 0);
            }

            // The message decides the sub-code; the else-if order keeps only the first of the four
            // codes found, and a message without any adds no limit.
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
     * this.adId is not changed; the adId argument is stored only on the tracker.
     */
    public void reportStart(String adToken, String adId) {
        this.adToken = adToken;

        tracker.sjmPm = adToken;
        tracker.sjmAdId = adId;

        tracker.setEvent("Event_Start", "onSjmAdStart");
        super.reportEvent(getActivity(), tracker);
    }


    /**
     * The returned set is the shared static one, so changes to it reach every instance.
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

}
