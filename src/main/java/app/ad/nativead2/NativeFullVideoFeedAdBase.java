/*
 * Holds the activity, position id, listener and fixed ad type that a full-video feed loader needs,
 * and leaves both loadAd variants to subclasses; unlike the other native bases it keeps a strong
 * activity reference and reports no events.
 */
package app.ad.nativead2;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmAdListener;
import com.torrino.sjmsdk.ad.natives.SjmNativeFullVideoFeedListener;

import org.json.JSONObject;

public abstract class NativeFullVideoFeedAdBase {

    public Activity activity;
    public String posId;
    public SjmNativeFullVideoFeedListener adListener;
    public SjmAdListener baseAdListener;
    public String adType;
    public JSONObject params;

    public NativeFullVideoFeedAdBase(Activity activity, String posId, SjmNativeFullVideoFeedListener listener){
        this.activity = activity;
        this.posId = posId;
        this.adType = "NativeFullVideoFeedAd";
        this.adListener = listener;
    }

    /**
     * Nothing in this class calls either variant.
     */
    public abstract void loadAd();

    public abstract void loadAd(int num);

}
