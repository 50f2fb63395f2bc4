/*
 * Initializes the Mintegral (MBridge) SDK from a JSON config holding appId and appKey, and reports
 * through isValid whether setup was started. It first configures the SDK directly, including its
 * do-not-track flag, then passes the same credentials to MintegralManager. A failure in the first
 * step does not stop the second.
 */
package app.ad.mintegral;

import android.content.Context;
import android.util.Log;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import app.ad.wrapper.AdContextHolder;

import java.util.Map;

import org.json.JSONObject;

public class MintegralInitializer extends AdContextHolder {

    public MintegralInitializer(Context context, JSONObject config) {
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
            // getString throws when a key is missing, which lands in the outer catch and makes the
            // method return false.
            String appId = config.getString("appId");
            String appKey = config.getString("appKey");
            try {
                // Any Throwable here, such as a missing state_switch or an SDK init failure, is
                // swallowed so that the manager init below still runs. Only the value 1 turns
                // do-not-track on; every other value turns it off.
                int state_switch = config.getInt("state_switch");
                MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
                Map<String, String> sdkMap = sdk.getMBConfigurationMap(appId, appKey);
                sdk.init(sdkMap, getContext());
                if (state_switch == 1) {
                    sdk.setDoNotTrackStatus(true);
                } else {
                    sdk.setDoNotTrackStatus(false);
                }
            } catch (Throwable e) {
            }
            if (appId != null) {
                MintegralManager.getInstance().initSdk(getContext(), appKey, appId, true, null, new MintegralManager.InitListener() {
                    @Override
                    public void onInitSuccess(String s, String s1) {
                        Log.e("SDKInitStatus", "onInitSuccess");
                    }

                    @Override
                    public void onInitFail(String s) {
                        Log.e("SDKInitStatus", "onInitFail");
                    }
                });
                // true means initSdk was called, not that it succeeded. The outcome arrives later
                // in the listener and is only logged.
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
