/*
 * Launches an H5 game for a slot through the SjmSdkManager singleton. The constructor reads the
 * "H5AD" config for the key. Only when the platform is "H5AD" does it log a start event and call
 * playGame. A missing or invalid config shows a short toast, and any other platform does nothing.
 * pause forwards to the manager only while both the manager and the activity still exist.
 */
package ad.wrapper;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import ads.sdk.core.api.H5AdApi;
import app.ad.wrapper.AdBase;
import ad.sjm.log.AdLog;
import ad.sjm.log.SimpleAdLog;
import com.torrino.sjmsdk.SjmH5ContentListener;
import com.torrino.sjmsdk.SjmSdkManager;
import com.torrino.sjmsdk.SjmUser;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import java.lang.ref.WeakReference;

/**
 * 游戏广告
 */
public class H5Ad extends AdBase implements H5AdApi {

    public static final String TAG = "h";
    public String adUnit;
    public SjmSdkManager sdkManager;
    /**
     * Held weakly so this object does not keep the activity alive; getActivity returns null once
     * the activity is collected.
     */
    public WeakReference<Activity> activityRef;
    public AdLog h5Report;

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public H5Ad(Activity activity, SjmUser user, SjmH5ContentListener listener,String adKey) {

        activityRef = new WeakReference<Activity>(activity);
        h5Report = new SimpleAdLog(adUnit, adKey);
        h5Report.adType = "H5";
        //读取H5广告ID
        SjmSdkConfig.AdItem adItem = SjmSdkConfig.instance().getAdConfig(adKey, "H5AD");
        if (adItem != null && adItem.isValid()) {
            Log.i(TAG, adItem.platform);
            Log.i(TAG, adItem.adId);
            if (adItem.platform.equals("H5AD")) {
                /**上报开始*/
                reportStart(adItem.platform, adKey);
                startGame(activity, user, listener, adItem.adId, adKey);
            }
        } else {
            Toast.makeText(activity, "未找到广告位", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void pause() {
        if (sdkManager != null && getActivity() != null)
            sdkManager.onPause(getActivity());
    }

    /**
     * The config's ad id arrives as h5AD and the slot key arrives as adId.
     */
    public final void startGame(Activity activity, SjmUser user, SjmH5ContentListener listener, String h5AD, String adId) {
        sdkManager = SjmSdkManager.instance();
        sdkManager.playGame(activity, listener, user, h5AD, adId);
    }

    /**
     * SDK ADStart日志上报
     */
    public void reportStart(String adPlatform, String adId) {
        // The adId argument is the slot key passed in by the constructor, which is why it is
        // stored as adKey.
        h5Report.adPlatform = adPlatform;
        h5Report.adKey = adId;
        h5Report.setEvent("Event_Start", "onSjmAdStart");
        super.reportLog(getActivity(), h5Report);
    }

}
