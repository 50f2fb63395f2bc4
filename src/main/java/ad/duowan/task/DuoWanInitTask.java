/*
 * Initializes the DyAdApi singleton from the appId and appKey in the config, using a fixed channel
 * code. isValid performs the init as a side effect and always returns false, whether or not init
 * ran.
 */
package ad.duowan.task;

import android.content.Context;

import com.duoyou.task.openapi.DyAdApi;

import app.ad.wrapper.AdContextHolder;

import org.json.JSONObject;

public class DuoWanInitTask extends AdContextHolder {

    public DuoWanInitTask(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean isValid() {
        if (config != null && getContext() != null) {
            try {
                // getString throws when a key is missing, and the catch below swallows that, so
                // init is skipped without any report.
                String appId = config.getString("appId");
                String appKey = config.getString("appKey");
                if (appId != null) {
                    DyAdApi.getDyAdApi().init(getContext(), appId, appKey, "cl_0001");
                }
            } catch (Throwable e) {
            }
        }
        return false;
    }
}
