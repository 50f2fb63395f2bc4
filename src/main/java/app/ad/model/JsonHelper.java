/*
 * Base class that gives the model classes lenient JSON readers. Each reader returns the value when
 * the key exists and has a compatible type, and a default otherwise, so parsing continues past bad
 * fields.
 */
package app.ad.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
    public boolean optBoolean(JSONObject json, String key) {
        return optBooleanOr(json, key, false);
    }

    public boolean optBooleanOr(JSONObject json, String key, boolean defaultValue) {
        try {
            // has() covers the absent case. A present key with an incompatible value throws
            // JSONException, which is swallowed so the default is returned. Only JSONException is
            // caught, so json itself must be non-null.
            if (json.has(key))
                return json.getBoolean(key);
        } catch (JSONException ignore) {

        }
        return defaultValue;
    }

    public int optIntOr(JSONObject json, String key, int defaultValue) {
        try {
            if (json.has(key))
                return json.getInt(key);
        } catch (JSONException ignore) {

        }
        return defaultValue;
    }

    public JSONArray optJsonArray(JSONObject json, String key) {
        try {
            if (json.has(key))
                return json.getJSONArray(key);
        } catch (JSONException ignore) {

        }
        return null;
    }

    public JSONObject optJsonObject(JSONObject json, String key) {
        try {
            if (json.has(key))
                return json.getJSONObject(key);
        } catch (JSONException ignore) {

        }
        return null;
    }

    /**
     * Returns null for absent or unreadable strings, so callers must null-check or use
     * TextUtils.isEmpty.
     */
    public String optString(JSONObject json, String key) {
        return optStringOr(json, key, null);
    }

    public String optStringOr(JSONObject json, String key, String defaultValue) {
        try {
            if (json.has(key))
                return json.getString(key);
        } catch (JSONException ignore) {

        }
        return defaultValue;
    }
}
