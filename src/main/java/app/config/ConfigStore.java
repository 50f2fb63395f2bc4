/*
 * Keeps string settings in one private SharedPreferences file through a lazily created singleton,
 * and keeps a JSON array of already reported URLs under the "report_url" key. The static getValue
 * and putValue go through the singleton. That singleton keeps only the context from the first
 * getInstance call, and later contexts are ignored. addReportUrl appends a transformed URL to the
 * array and isReportedUrl searches the stored text for it, so callers can send each URL once.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

import k.a.b.k.g_2;

import org.json.JSONArray;

import app.config.lock.ConfigLock;

public class ConfigStore {
    public static ConfigStore instance;
    public Context            context;
    public SharedPreferences  preferences;

    public ConfigStore(Context context)
    {
        this.context = context;
    }

    public static String getValue(Context context, String key)
    {
        return getInstance(context).getString(key);
    }

    public static void putValue(Context context, String key, String value)
    {
        getInstance(context).putString(key, value);
    }

    public static ConfigStore getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized(ConfigLock.class)
            {
                if (instance == null)
                {
                    instance = new ConfigStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * Opens the preferences once and caches them. The result is null if the context is null or
     * opening throws, and since the field then stays null the next call tries again.
     */
    public final SharedPreferences getPreferences(Context context)
    {
        if (preferences == null)
        {
            if (context != null)
            {
                try
                {
                    preferences = context.getSharedPreferences("HZ_sjm_DSP_Config", Context.MODE_PRIVATE);
                }
                catch (Exception e)
                {

                }
            }
        }
        return preferences;
    }

    /**
     * Returns "" for a missing key. If the preferences could not be opened, the resulting
     * exception is caught and null is returned instead.
     */
    public String getString(String key)
    {
        SharedPreferences preferences = getPreferences(context);
        try
        {
            return preferences.getString(key, "");
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Matches by substring on the raw JSON text, so a URL counts as reported if its transformed
     * form appears anywhere in it, even inside a longer stored URL. A null stored value or any
     * exception gives false.
     */
    public boolean isReportedUrl(String url) {
        boolean value = false;
        try {
            url = g_2.a(url);
            String curl = getString("report_url");
            Log.d("test", "saveReportUrl.value111=" + curl.contains(url));
            if (!TextUtils.isEmpty(curl) && curl.contains(url)) {
                value = true;
            }
        } catch (Throwable e) {
            Log.d("test", "saveReportUrl.value333=" + e.getMessage());
        }
        return value;
    }

    /**
     * A null or empty URL is skipped. With nothing stored, a one-element array is written;
     * otherwise the stored text is parsed and the URL appended at index length. Stored text that
     * is not valid JSON throws, is caught, and nothing is written.
     */
    public void addReportUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            url = g_2.a(url);
            String[] strs = {url};
            JSONArray jsonArray;
            String curl = getString("report_url");
            if (TextUtils.isEmpty(curl)) {
                jsonArray = new JSONArray(Arrays.asList(strs));
            } else {
                jsonArray = new JSONArray(curl);
                jsonArray.put(jsonArray.length(), url);
            }
            Log.d("test", "saveReportUrl.value=" + jsonArray.toString());
            putString("report_url", jsonArray.toString());
        } catch (Throwable e) {
            Log.d("test", "saveReportUrl.throwable=" + e.getMessage());
        }
    }

    /**
     * A null key is ignored, and a null value is stored as "", which getString cannot tell apart
     * from a missing key. commit writes before returning.
     */
    public void putString(String key, String value)
    {
        if (key != null)
        {
            SharedPreferences preferences = getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            if (value == null)
            {
                value = "";
            }
            editor.putString(key, value);
            editor.commit();
        }
    }
}
