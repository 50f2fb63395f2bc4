/*
 * Initializes SpeechVoiceSdk from a JSON config holding appId and appKey and returns true once
 * init has been called. Debug output and toasts are turned off. A null config or context, a
 * missing key, or any exception during init gives false.
 */
package app.voice.adapter;

import android.content.Context;
import android.util.Log;

import com.xlx.speech.voicereadsdk.bean.VoiceConfig;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import app.ad.wrapper.AdContextHolder;

import org.json.JSONObject;

public class VoiceSdkInitAdapter extends AdContextHolder {
    public VoiceSdkInitAdapter(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean isValid() {
        if (config != null && getContext() != null) {
            try {
                String appid = config.getString("appId");
                String key = config.getString("appKey");
                Log.d("test", "SjjmVoliceSdkInitAdapter.appid=" + appid);
                if (appid != null) {
                    // Returns true right after init is invoked; the outcome of init itself is not
                    // checked.
                    SpeechVoiceSdk.init(getContext(),
                            new VoiceConfig.Builder()
                                    .appId(appid)
                                    .appSecret(key)
                                    .debug(false)
                                    .showToast(false)
                                    .build());
                    return true;
                }
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }
}
