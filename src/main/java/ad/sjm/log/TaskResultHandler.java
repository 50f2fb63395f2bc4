/*
 * Turns an HTTP result into a trans_id string for a TransIdCallback. requestTaskResult stores the
 * callback and passes this handler to an AdParamsReporter as its result callback. When onResult is
 * later called, the response is parsed and the callback receives the id, or "" on failure.
 */
package ad.sjm.log;

import android.util.Log;

import org.json.JSONObject;

import ad.sdk.core.net.http.HttpRequestTask;

public class TaskResultHandler implements HttpRequestTask.ResultCallback {

    public interface TransIdCallback {

        void onTransId(String transId);

    }

    public TransIdCallback callback;

    @Override
    public void onResult(JSONObject result, String message) {
        // A null result becomes "", which fails to parse and so yields an empty id.
        String str = "";
        if (result != null) {
            Log.i("requestTaskResult", result.toString());
        } else {
            Log.i("requestTaskResult", "requestTaskResult=null");
        }
        if (result != null)
            str = result.toString();
        parseTransId(str);
    }

    public void parseTransId(String response) {
        try {
            // A missing key or unparseable text goes to the catch; transId then keeps its previous
            // value while the callback receives "".
            transId = (new JSONObject(response)).getString("trans_id");
            notifyCallback(transId);
        } catch (Exception exception) {
            notifyCallback("");
        }
    }

    public String transId = "";

    public boolean requestTaskResult(AdLog adLog, TransIdCallback callback) {
        // Overwrites any earlier callback, so only the most recent request's caller is notified.
        this.callback = callback;
        (new AdParamsReporter(this)).putAdParams(adLog);
        return true;
    }

    public void notifyCallback(String transId) {
        if (callback != null)
            callback.onTransId(transId);
    }
}
