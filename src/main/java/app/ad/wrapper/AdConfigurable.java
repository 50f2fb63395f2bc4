/*
 * Callback contract that receives a JSON object as its result.
 */
package app.ad.wrapper;

import org.json.JSONObject;

public interface AdConfigurable {
    void onResult(JSONObject jsonObject);
}
