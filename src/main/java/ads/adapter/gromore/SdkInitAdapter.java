package ads.adapter.gromore;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMLocation;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.torrino.sjmsdk.adSdk.ttt.SjmTTContext;

import app.ad.wrapper.AdContextHolder;

import app.util.DeviceInfoGateway;

import java.util.List;

import org.json.JSONObject;

/**
 * Builds the GroMore config from the JSON config and initializes the mediation SDK with it.
 */
public class SdkInitAdapter extends AdContextHolder {

    public SdkInitAdapter(Context context, JSONObject jSONObject) {
        super(context, jSONObject);
    }

    /**
     * Returns null when the key is absent or cannot be read as a string. Callers treat null as a
     * missing setting.
     */
    public final String getConfigString(String str) {
        try {
            return config.getString(str);
        } catch (Exception unused) {
            return null;
        }
    }

    public final GMAdConfig buildAdConfig() {
        if (config != null) {
            GMPrivacyConfig privacyConfig = null;
            // If the device policy cannot be obtained, privacyConfig stays null and the config is
            // built without privacy settings.
            try {
                DeviceInfoGateway.DeviceInfoPolicy policy = DeviceInfoGateway.newInstance().getPolicy();
                // Each answer asks the policy object at the moment the SDK calls it, not when the
                // config is built.
                privacyConfig = new GMPrivacyConfig() {
                    @Override
                    @Deprecated
                    public boolean isAdult() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return policy.canReadLocation();
                    }

                    @Override
                    public Location getLocation() {
                        return policy.getLocation();
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return policy.canUsePhoneState();
                    }

                    @Override
                    public String getDevImei() {
                        return policy.getImei();
                    }

                    @Override
                    public List<String> getDevImeis() {
                        return policy.getExtraPackages();
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return policy.canUseMacAddress();
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return policy.canUseStoragePermission();
                    }

                    @Override
                    public String getDevOaid() {
                        return policy.getOaid();
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return policy.canUseOaid();
                    }

                    @Override
                    public String getMacAddress() {
                        return policy.getMacAddress();
                    }

                    @Override
                    public boolean isCanUseMacAddress() {
                        return policy.canUseMacAddress();
                    }

                    @Override
                    public GMLocation getTTLocation() {
                        // When no location is available, 0,0 coordinates are reported instead of
                        // null.
                        Location location = policy.getLocation();
                        double latitude = 0.0d;
                        double longitude = 0.0d;
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                        return new GMLocation(latitude, longitude);
                    }

                    @Override
                    public List<String> getAppList() {
                        return policy.getInstalledPackages();
                    }

                    @Override
                    public String getAndroidId() {
                        return policy.getAndroidId();
                    }

                    @Override
                    public boolean isCanUseOaid() {
                        return policy.canUseOaid();
                    }


                };
            } catch (Throwable ignored) {

            }
            GMAdConfig.Builder builder = new GMAdConfig.Builder();
            String appId = getConfigString("appId");
            Log.d("test", "appId=" + appId);
            // appId and appName are both required. A missing one makes this return null, which
            // isValid treats as invalid.
            if (appId == null) {
                return null;
            }
            builder.setAppId(appId);
            String appName = getConfigString("appName");
            if (appName == null) {
                return null;
            }
            builder.setAppName(appName);
            builder.setPrivacyConfig(privacyConfig);
            return builder.build();
        }
        return null;
    }

    @Override
    public boolean isValid() {
        Context context2;

        // The config is built first, so a missing appId or appName returns false before the SDK is
        // touched.
        GMAdConfig adconfig = buildAdConfig();

        Context context = getContext();
        if (adconfig == null) {
            return false;
        }
        if (context != null) {
            try {
                // This matches "pkg" anywhere in the serialized JSON. If there is no "pkg" key,
                // getString throws and the method returns false.
                if (config.toString().contains("pkg")) {
                    final String pkg = config.getString("pkg");
                    SjmTTContext sjmTTContext = SjmTTContext.getInstance(getContext());
                    sjmTTContext.packageName = pkg;
                    // A non-empty package name initializes through SjmTTContext, which carries
                    // that name. An empty one falls back to the plain context.
                    if (!TextUtils.isEmpty(sjmTTContext.packageName)) {
                        GMMediationAdSdk.initialize(sjmTTContext, adconfig);
                    } else {
                        context2 = getContext();
                        GMMediationAdSdk.initialize(context2, adconfig);
                    }
                } else {
                    Context context3 = getContext();
                    GMMediationAdSdk.initialize(context3, adconfig);
                }
                // Returns true only when initialize returned without throwing.
                return true;
            } catch (Exception e) {
                Log.d("main", "SjmCsjBidSdkInitAdapter.e=" + e.toString());
            }

        }
        return false;
    }
}
