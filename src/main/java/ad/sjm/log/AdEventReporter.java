/*
 * Sends one ad event to the event endpoint as a signed parameter map. reportEvent flattens an
 * AdLog's ids and its current eventObj into string pairs and adds device and app details. It then
 * computes a sign from the event name, package name, device UUID, event time and a fixed salt, and
 * runs the HTTP task on the shared SDK executor. The Context is held weakly, so the device fields
 * are dropped once it is gone.
 */
package ad.sjm.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.torrino.sjmsdk.core.DeviceId.SjmDeviceId;
import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import ad.wrapper.SdkInitHelper;
import ad.sdk.core.net.http.HttpRequestTask;
import app.util.AppVersionUtil;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdEventReporter extends HttpRequestTask {
    /**
     * Weak so a pending report does not keep the Context alive; getContext may therefore return
     * null.
     */
    public WeakReference<Context> contextRef;

    public AdEventReporter(Context context, ResultCallback resultCallback) {
        super(resultCallback, "http://api.ad-events.example/api/adEvent");
        contextRef = new WeakReference(context);
    }

    // Lowercase hex MD5 of the UTF-8 bytes
    public static String md5Hex(String text) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(text.getBytes("UTF-8"));
            StringBuffer stringBuffer = new StringBuffer();
            byte[] digest = messageDigest.digest();
            int length = digest.length;
            for (int i = 0; i < length; i++) {
                // Masking with 0xFF turns the signed byte into the range 0–255, so -1 prints as
                // "ff" rather than as a negative number; each byte always gives exactly two
                // digits.
                stringBuffer.append(String.format("%02x", new Object[]{Integer.valueOf(digest[i] & 0xFF)}));
            }
            return stringBuffer.toString();
        } catch (Exception exception) {
            exception.printStackTrace();
            // Returns null on any failure, for example when text is null.
            return null;
        }
    }

    // Joins non-empty entries sorted by key as key=value pairs separated by '&'
    @SuppressLint({"NewApi"})
    public static String formatSignParams(Map<String, String> params, boolean urlEncode, boolean lowerCaseKeys) {
        String str = "";
        try {
            ArrayList entries = new ArrayList(params.entrySet());
            // Keys are compared with String.compareTo, so the order is case-sensitive: "Zeta"
            // sorts before "alpha".
            Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
                        public int compare(Map.Entry<String, String> left, Map.Entry<String, String> right) {
                            return ((String) left.getKey()).toString().compareTo((String) right.getKey());
                        }
                    });
            StringBuilder stringBuilder = new StringBuilder();
            Iterator<Map.Entry<String, String>> iterator = entries.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    StringBuilder pairBuilder;
                    Map.Entry<String, String> entry = iterator.next();
                    // Entries with a null or empty key or value are skipped; for example {b=, a=1}
                    // gives "a=1".
                    if (TextUtils.isEmpty((CharSequence) entry.getKey()) || TextUtils.isEmpty((CharSequence) entry.getValue()))
                        continue;
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    String encoded = value;
                    if (urlEncode) {
                        if (TextUtils.isEmpty(value)) {
                            encoded = "";
                        } else {
                            // Only values are URL-encoded and keys are written as they are, so a
                            // value "a b" is sent as "a+b".
                            encoded = URLEncoder.encode(value, "utf-8");
                        }
                    }
                    if (lowerCaseKeys) {
                        pairBuilder = new StringBuilder();
                        pairBuilder.append(key.toLowerCase());
                        pairBuilder.append("=");
                        pairBuilder.append(encoded);
                        value = pairBuilder.toString();
                    } else {
                        pairBuilder = new StringBuilder();
                        pairBuilder.append(key);
                        pairBuilder.append("=");
                        pairBuilder.append(encoded);
                        value = pairBuilder.toString();
                    }
                    stringBuilder.append(value);
                    stringBuilder.append("&");
                    continue;
                }
                str = stringBuilder.toString();
                break;
            }
            // Drops the trailing '&'. An empty map, or one where every entry was skipped, yields
            // "" rather than null.
            if (!str.isEmpty())
                str = str.substring(0, str.length() - 1);
        } catch (Exception exception) {
            // Any failure, for example a null map, is logged and returns null.
            Log.d("test", "sign.formatmap.e=" + exception.toString());
            return null;
        }
        return str;
    }

    static {
        "0123456789ABCDEF".toCharArray();
    }

    /**
     * Every value is a String, and numbers are converted by appending "". tradeId and timeStamp
     * both carry the event time in milliseconds. userId is added only when it is non-empty.
     */
    public final void reportEvent(AdLog log) {
        Map map = new HashMap();
        map.put("sjmadId", log.sjmAdId);
        map.put("adType", log.adType);
        map.put("sjmPm", log.sjmPm);
        map.put("sjmPmId", log.sjmPmId);
        map.put("sjmAppid", SjmSdkConfig.instance().sjm_appId);
        // eventObj must already be set by setEvent or resetEvent; a log without one throws here,
        // outside any catch.
        map.put("adEvent", log.eventObj.event);
        map.put("message", log.eventObj.message);
        map.put("tradeId", log.eventObj.times + "");
        map.put("timeStamp", log.eventObj.times + "");
        map.put("sjmSdkver", "2.3.26");
        if (!TextUtils.isEmpty(log.userId)) {
            map.put("userId", log.userId);
        }
        // Device and app details share one try block, so a failure such as a null Context leaves
        // out that field and every field after it.
        try {
            map.put("oaid", SjmDeviceId.getDeviceId(getContext()));
            map.put("uuid", SjmDeviceId.getDeviceUUID(getContext()));
            map.put("brand", Build.BRAND);
            map.put("model", Build.MODEL);
            map.put("systemVer", Build.VERSION.RELEASE);
            map.put("packageName", getContext().getPackageName());
            map.put("versionName", AppVersionUtil.getVersionName(getContext()));
            map.put("versionCode", AppVersionUtil.getVersionCode(getContext()));
            map.put("price", log.getPrice() + "");
        } catch (Exception exception) {
        }
        try {
            Log.d("test", "sign.formatmap.log.appid=" + SjmSdkConfig.instance().sjm_appId +
                    ",adId=" + log.sjmAdId +
                    ",adType=" + log.adType +
                    ",adEvent=" + log.eventObj.event +
                    ",message=" + log.eventObj.message +
                    ",sdkver=2.3.26" +
                    ",oaid=" + SjmDeviceId.getDeviceId(getContext()) +
                    ",pp=" + log.getPrice());
        } catch (Throwable e) {
        }
        try {
            formatSignParams(map, true, false);
            // The sign is the MD5 of event name, package name, device UUID, event time and salt
            // concatenated with no separators; the event time is the same value sent as timeStamp.
            String sign = md5Hex(log.eventObj.event + getContext().getPackageName() +
                    SjmDeviceId.getDeviceUUID(getContext()) + log.eventObj.times +
                    "YOUR_SIGN_SALT");
            map.put("sign", sign);
            // Runs on the SDK's shared executor with the map as the single argument; a null
            // Context fails the sign step above, so nothing is sent.
            this.executeOnExecutor(SdkInitHelper.getExecutor(), new Map[]{map});
        } catch (Exception e) {
        }
    }

    public Context getContext() {
        if (contextRef != null) {
            return contextRef.get();
        }
        return null;
    }
}
