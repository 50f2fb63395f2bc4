/*
 * Configures the OnewaySdk with the appId from a JSON config. It returns true once that call is
 * made, or false when the config or context is absent or appId is missing.
 */
package app.ad.oneway;

import android.content.Context;
import android.util.Log;

import app.ad.wrapper.AdContextHolder;

import mobi.oneway.export.Ad.OnewaySdk;

import org.json.JSONObject;

public class OnewayInitializer extends AdContextHolder {

    public OnewayInitializer(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean isValid() {
        if (config == null) {
            return false;
        }
        if (getContext() == null) {
            return false;
        }
        try {
            // getString throws for a missing key, and the catch below turns that into a false
            // result.
            String pid = config.getString("appId");
            if (pid != null) {
                Log.d("test", "init.oneway.objAppId=" + pid);
                OnewaySdk.configure(getContext(), pid);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
