/*
 * Walks the platform entries in the shared SjmSdkConfig and skips every entry whose "platform" is
 * not "TT". For a TT entry whose JSON text mentions both "pkg" and "appKey", it reads those two
 * strings. An entry that lacks "platform" or is not an object throws, and the per-entry catch
 * absorbs that so the loop moves on to the next entry.
 */
package ad.toutiao.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlatformConfigChecker {
    public static void checkPlatformConfig(Context context, String mds, String app) {
        SjmSdkConfig config = SjmSdkConfig.instance();
        JSONArray platforms = config.getPlatforms();
        if (platforms == null) return;
        for (int i = 0; i < platforms.length(); i++) {
            try {
                JSONObject object = platforms.getJSONObject(i);
                String platformStr = object.getString("platform");
                if (!"TT".equals(platformStr)) {
                    continue;
                }
                String jsonStr = object.toString();
                if (jsonStr.contains("pkg") && jsonStr.contains("appKey")) {
                    String configPkg = object.getString("pkg");
                    object.getString("appKey");
                    TextUtils.isEmpty(configPkg);
                }
            } catch (Throwable e) {
            }
        }
    }
}
