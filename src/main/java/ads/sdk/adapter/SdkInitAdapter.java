/*
 * Checks the host's JSON config and makes sure the network helper is initialized for its appId.
 * isValid returns true only when a readable appId is found. If the helper is uninitialized or set
 * up for another appId, the re-initialization must also finish without throwing.
 */
package ads.sdk.adapter;

import android.content.Context;

import app.ad.wrapper.AdContextHolder;

import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import sdk.ads.network.SjmSdkHelper;

import org.json.JSONObject;

public class SdkInitAdapter extends AdContextHolder {
    public SdkInitAdapter(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean isValid(){
        if(config != null && getContext() != null) {
            try {
                // getString throws when the key is absent, and the catch turns that into false.
                String appId = config.getString("appId");
                if (appId != null) {
                    if (!SjmSdkHelper.isInitialized() || !SjmSdkHelper.getAppId().equals(appId)) {
                        SjmSdkConfig sdkConfig = SjmSdkConfig.instance();
                        // Passes both the host SDK's configured app id and the appId from the
                        // config. Any exception here also yields false.
                        SjmSdkHelper.init(getContext(), sdkConfig.sjm_appId, "2.3.26", appId);
                    }
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }
}
