/*
 * Collects device, screen, network and app values into one string map that HttpGetRequest.get
 * merges into its parameters before signing. getDeviceInfo fills the map on the first call, keeps
 * it in the deviceInfo field of the single enum instance, and afterwards rewrites only the IP
 * address and location. The other methods each supply one value for that map. Every read goes
 * through SdkInfo.context, so it must be non-null before the first call.
 */
package app.net.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import app.config.SdkInfo;
import app.util.AppNameUtil;
import app.util.DeviceIdUtil;
import app.util.LocationHelper;
import app.util.NetworkTypeUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public enum DeviceInfo {
    INSTANCE;

    public String imei;
    public String oaid;
    public String gps;
    public String packageName;             //包名
    public String model;           //手机型号
    public String systemVer;       //系统版本
    public String ipAddress;       //ip

    /**
     * Null until getDeviceInfo first runs. After that the same map object is returned every time,
     * so anything a caller puts into it stays there for later calls.
     */
    public Map<String, String> deviceInfo;

    /**
     * 获取手机sim卡对应的运营商的代码，0代表未知，1代表移动，2代表电信，3代表联通，4代表其它
     * @param context
     * @return
     */
    public final int getOperatorCode(Context context){
        // Any exception, such as the telephony service being unavailable, returns 0, the same as
        // having no operator string.
        try {
            TelephonyManager telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            String IMSI = telephony.getSimOperator();
            int operator = 0;
            // A null operator string stays 0; any non-null value not matched below maps to 4.
            if (IMSI != null) {

                // The String switch compares with equals, and the first three cases fall through
                // together, so "46002" also yields 1.
                switch (IMSI){
                    case "46000" :
                    case "46002":
                    case "46007":
                        //中国移动
                        operator = 1;
                        break;

                    case "46001":
                        //中国联通
                        operator = 3;
                        break;
                    case "46003":
                        //中国电信
                        operator = 2;
                        break;
                    default:
                        operator = 4;
                        break;
                }
            }
            return operator;
        }catch (Exception e){
            return 0;
        }

    }


    /**
     * The SDK-level branch decides which identifier key exists, so the map holds either "oaid" or
     * "imei", never both. Every other key is added once, inside the null guard.
     */
    public Map<String, String> getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = new HashMap<>();

            if(Build.VERSION.SDK_INT >= 29){  //API 29 及以上读取已保存的oaid，否则取imei
                String oaidString = null;
                try {
                    SharedPreferences sharedPreferences = SdkInfo.context.getSharedPreferences("HZ_sjm_Config",Context.MODE_PRIVATE);
                    oaidString = sharedPreferences.getString("oaId",null);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // A missing key and a failed read both end up as the text "null", so "oaid" is
                // always present on this branch.
                if(oaidString == null){
                    oaidString = "null";
                }
                deviceInfo.put("oaid",oaidString);

            }else{
                deviceInfo.put("imei", DeviceIdUtil.getImei(SdkInfo.context));

            }
            deviceInfo.put("uuid", DeviceIdUtil.getUuid(SdkInfo.context));
            deviceInfo.put("brand", android.os.Build.BRAND);
            deviceInfo.put("model", android.os.Build.MODEL);
            deviceInfo.put("systemVer", Build.VERSION.RELEASE);
            deviceInfo.put("packageName", SdkInfo.context.getApplicationContext().getPackageName());
            deviceInfo.put("osv", Build.VERSION.RELEASE);
            // The SDK integer is sent as text, e.g. 29 becomes "29", while "osv" repeats the
            // release string already under "systemVer".
            deviceInfo.put("osl", Build.VERSION.SDK_INT + "");
            try {
                // If this throws, "androidid" is simply absent rather than empty; "networktype"
                // and "appname" below behave the same way.
                deviceInfo.put("androidid", android.provider.Settings.System.getString(SdkInfo.context.getContentResolver(), "android_id"));
            }catch (Exception e){

            }
            // Both flags use 2 for true (tablet, landscape) and 1 otherwise. Like the width and
            // height, they are captured only once, so a later rotation is not reflected.
            deviceInfo.put("devicetype", isTablet(SdkInfo.context) ? "2" : "1");
            deviceInfo.put("orientation", isLandscape(SdkInfo.context) ? "2" : "1");
            deviceInfo.put("width", getScreenWidth(SdkInfo.context) + "");
            deviceInfo.put("height", getScreenHeight(SdkInfo.context) + "");
            try {
                deviceInfo.put("networktype", NetworkTypeUtil.getNetworkType(SdkInfo.context) + "");
            }catch (Exception e){

            }
            deviceInfo.put("operator", getOperatorCode(SdkInfo.context) + "");
            deviceInfo.put("image_width", "1");
            deviceInfo.put("image_height", "1");

            try {
                // URL-encoding with UTF-8 turns spaces into plus signs, so an app named "My App"
                // is stored as "My+App".
                deviceInfo.put("appname", URLEncoder.encode(AppNameUtil.getAppName(SdkInfo.context),"utf-8"));
            }catch (Exception e){

            }
        }
        // These two keys sit outside the cache guard and are overwritten on every call, so they
        // follow network and location changes.
        deviceInfo.put("ipAddress", getNetworkAddress(SdkInfo.context));
        deviceInfo.put("location",LocationHelper.getLocation(SdkInfo.context));
        return deviceInfo;
    }


    /**
     * 判断是否平板设备
     * @param context
     * @return true:平板,false:手机
     */
    public static boolean isTablet(Context context) {
        if (context == null) {
            return false;
        }
        // The mask keeps only the size bits of screenLayout. Comparing with >= LARGE counts both
        // large and xlarge screens as tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    /**
     * 是否横屏
     * @param context
     * @return
     */
    public  boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        // A null context gives 0 instead of failing; the width is read from the default display.
        if (context == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }

    /**
     * 获取屏幕高度
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }


    /**
     * 获取网络地址(wifi或移动网络)
     * @param context 上下文
     * @return ip地址
     */
    public final String getNetworkAddress(Context context) {
        // Only a connected active network is examined. No network, a disconnected one, a type
        // other than mobile or Wi-Fi, or no usable address all return the text "null".
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            // On mobile data, the first non-loopback IPv4 address found while walking the
            // interfaces in enumeration order is returned. A SocketException falls through to
            // "null".
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                    while (en.hasMoreElements()) {
                        NetworkInterface nif = en.nextElement();
                        Enumeration<InetAddress> inet = nif.getInetAddresses();
                        while (inet.hasMoreElements()) {
                            InetAddress ip = inet.nextElement();
                            if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                                return ip.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // The Wi-Fi address comes as an int that formatIp turns into dotted text.
                return formatIp(wifiInfo.getIpAddress());
            }
        }
        return "null";
    }

    /**
     * wifi下获取ipv4地址
     * @param i
     * @return
     */
    public String formatIp(int i) {
        // The lowest byte is printed first, so 0x0101A8C0 becomes 192.168.1.1. Masking each
        // shifted value with 0xFF keeps octets of 128 and above from showing sign-extended
        // negative numbers.
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

}
