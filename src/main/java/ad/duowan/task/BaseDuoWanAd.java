/*
 * Base for task-wall ad wrappers. It holds a weakly referenced Activity, the caller's listener and
 * an ad log, and turns start and error calls into logged events sent through reportLog. The UI and
 * task-list hooks are empty here, so a subclass overrides only what its backend supports.
 * reportStart fills the ids that later events carry, so an error logged before it is sent without
 * them.
 */
package ad.duowan.task;

import android.app.Activity;
import android.content.Context;

import com.torrino.sjmsdk.ad.SjmAdError;
import com.torrino.sjmsdk.ad.SjmDwTaskListener;

import ad.sjm.log.AdLog;
import ad.sjm.log.SimpleAdLog;
import app.ad.wrapper.AdBase;

import java.lang.ref.WeakReference;

public abstract class BaseDuoWanAd extends AdBase {
    /**
     * Held weakly so this object does not keep the Activity alive; getActivity returns null once
     * the Activity has been collected.
     */
    public WeakReference<Activity> activityRef;
    public SjmDwTaskListener listener;
    /**
     * adId starts as a default name and reportStart replaces it; pmId is never assigned in this
     * class.
     */
    public String adId = "DuoWanAD", sjmPm, pmId, adCode;
    public AdLog adLog;

    public BaseDuoWanAd(Activity activity, SjmDwTaskListener callback, String id) {
        activityRef = new WeakReference(activity);
        listener = callback;
        adCode = id;
        // pmId is still null here, so the log starts with sjmPm null and sjmPmId set to the ad
        // code until reportStart fills in sjmPm.
        adLog = new SimpleAdLog(pmId, adCode);
        adLog.adType = "dw";
    }

    public void setTitleBarColor2(int color) {

    }

    public void openMyPage(Context context, String userId) {

    }

    public void openAdDetail(Context context, String userId, String adId) {

    }

    /**
     * The user id is stored only in the log, which sends it with every later event.
     */
    public void setUserId(String userId) {
        adLog.userId = userId;
    }

    public void openAdList(String userId, int listType) {

    }

    public void setEnabled(boolean enabled) {

    }

    public void setTitle2(String title) {

    }

    public void loadAdListFragment(String userId, int listType) {

    }

    public void loadTaskList(String userId, String type, int page, int size, String extra) {

    }

    public Activity getActivity() {
        Activity activity = null;
        if (activityRef != null) {
            activity = (Activity) activityRef.get();
        }
        return activity;
    }

    /**
     * Notifies the listener first, then records the error as code:message (code 40001 with message
     * "no fill" becomes "40001:no fill") and sends it. adError must be non-null because its fields
     * are read.
     */
    public void reportError(SjmAdError adError) {
        if (listener != null)
            listener.onSjmAdError(adError);
        adLog.setEvent("Event_Error", (adError.getErrorCode() + ":" + adError
                .getErrorMsg()));
        reportLog(getActivity(), adLog);
    }

    /**
     * Copies the ids into both this object and the log so every later event, errors included,
     * carries them, then sends a start event.
     */
    public void reportStart(String sjmPm, String adId) {
        this.sjmPm = sjmPm;
        this.adId = adId;
        adLog.sjmPm = sjmPm;
        adLog.sjmAdId = adId;
        adLog.setEvent("Event_Start", "onSjmAdStart");
        reportLog(getActivity(), adLog);
    }

}
