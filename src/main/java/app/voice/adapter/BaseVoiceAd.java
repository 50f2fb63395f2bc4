/*
 * Shared base for voice ads that holds the listener, a weak activity reference, the resource id
 * and an AdLog used for event reporting. loadAd, showAd and onAdCountChanged are empty hooks for
 * subclasses. reportStart records the platform and API name on the log and sends a start event.
 * onAdError forwards the error to the listener and then sends an error event carrying the code and
 * message through reportAd.
 */
package app.voice.adapter;

import android.app.Activity;
import android.util.Log;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmVoliceAdListener;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import ad.sjm.log.AdLog;
import ad.sjm.log.SimpleAdLog;
import app.ad.wrapper.AdBase;

import java.lang.ref.WeakReference;

public abstract class BaseVoiceAd extends AdBase {
    public String logTag = "SjmVoliceAdApi";
    public SjmVoliceAdListener listener;
    /**
     * Weak, so the ad object does not keep the activity alive; getActivity may then return null,
     * and that null is passed straight to reportAd.
     */
    public WeakReference<Activity> activityRef;
    public String adPosId;
    public String resourceId;
    public AdLog eventReporter;
    public String adType;
    public boolean isAdLoading;

    public BaseVoiceAd(Activity activity, SjmVoliceAdListener listener, String ressourceId) {
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
        this.resourceId = ressourceId;
        // No assignment to adPosId comes before this line, so the reporter receives its default
        // null value.
        this.eventReporter = new SimpleAdLog(adPosId, ressourceId);
        this.eventReporter.adType = "voice";
    }

    public void loadAd() {
    }

    public void showAd() {
    }

    public void onAdCountChanged(int adCount) {
    }


    public void setUserId2(String userId) {
        eventReporter.userId = userId;
    }

    public Activity getActivity() {
        return this.activityRef != null ? (Activity) this.activityRef.get() : null;
    }


    public void onAdError(SjmAdError error) {
        Log.d("main","onSjmAdError.isAdLoading="+isAdLoading+",SjmSdkConfig.isDebug"+SjmSdkConfig.isDebug);
        if (listener != null) {
            listener.onSjmAdError(error);
        }
        // The event detail is the code and message joined by a colon; for example, code 5 with
        // message "x" gives "5:x".
        eventReporter.setEvent("Event_Error", error.getErrorCode() + ":" + error.getErrorMsg());
        super.reportAd(getActivity(), eventReporter);
    }

    public void reportStart(final String adType, final String logTag) {
        this.adType = adType;
        // Also stored on this object, replacing the default logTag for later use.
        this.logTag = logTag;
        eventReporter.platform = adType;
        eventReporter.adApi = logTag;
        eventReporter.setEvent("Event_Start", "onSjmAdStart");
        super.reportAd(getActivity(), eventReporter);
    }

}
