/*
 * Holds process-wide SDK values in static fields. init must run first: it sets the context that
 * ConfigStore uses and loads the saved token into cachedToken, while setToken updates the live
 * token and saves it under the same key.
 */
package app.config;

import android.content.Context;

public class SdkInfo {
    public static String sdkVersion = "0.0.0";

    public static String deviceId = "00000000";
    public static Context context;
    public static String token;
    public static String cachedToken = "";
    public static String sdkId = "111";

    public static String appVersion = "0.0.0";

    public static void init(Context context)
    {
        SdkInfo.context = context;
        cachedToken = ConfigStore.getValue(context, "token");
    }

    public static void setToken(String token)
    {
        SdkInfo.token = token;
        ConfigStore.putValue(context, "token", token);
    }
}
