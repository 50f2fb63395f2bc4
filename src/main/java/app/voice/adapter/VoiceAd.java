/*
 * Loads and shows a voice ad through SpeechVoiceSdk's ad manager. loadAd builds an AdSlot from the
 * reporter's user id and the resource id, then requests the ad with this object as load listener.
 * showAd asks the manager to show it with this object as ad listener. setUnitName and
 * parseSharingRatio only store or parse values.
 */
package app.voice.adapter;

import android.app.Activity;

import com.torrino.sjmsdk.ad.SjmVoliceAdListener;
import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdListener;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdLoadListener;

import org.json.JSONObject;

public class VoiceAd extends BaseVoiceAd implements VoiceAdListener, VoiceAdLoadListener {
    public AdSlot adSlot;
    public String unitName = "金币"; // 激励名称

    public VoiceAd(Activity activity, SjmVoliceAdListener listener, String resourceId) {
        super(activity, listener, resourceId);
    }

    @Override
    public void loadAd() {
        super.loadAd();
        requestVoiceAd();
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    // 解析分成比例，结果未被使用
    public void parseSharingRatio(JSONObject responseData) {
        try {
            // optString falls back to "0.8" when the key is absent; a non-numeric value throws
            // NumberFormatException and a null responseData throws NullPointerException, and both
            // are swallowed.
            float sharing = Float.parseFloat(responseData.optString("sharing", "0.8"));
        } catch (NumberFormatException | NullPointerException e) {
        }

    }
    @Override
    public void showAd() {
        super.showAd();
        SpeechVoiceSdk.getAdManger().showVoiceAd(getActivity(), this);
    }

    public final void requestVoiceAd() {
        // The same user id goes in as both user id and media user id and is read at call time, so
        // setUserId2 takes effect only if it is called before loadAd.
        adSlot = new AdSlot.Builder()
                .setUserId(eventReporter.userId)
                .mediaUserId(eventReporter.userId)
                .resourceId(resourceId)
                .build();
        SpeechVoiceSdk.getAdManger().loadVoiceAd(getActivity(), adSlot, this);
    }


}
