/*
 * Posts a JSON body and reports the result through the same ResultListener type that
 * HttpGetRequest uses. postJson stores the url and buildJsonRequest wraps the serialized JSON with
 * "application/json", a "Connection: close" pair, 5000 and retryCount. sendRequest then submits
 * it, and success goes through dispatchSuccess to parseResponse. Unlike the GET path, no device
 * fields or sign are added.
 */
package app.net.request;

import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import k.a.b.d_2;
import k.a.f.c_2;
import k.a.f.f_2;

import org.json.JSONException;
import org.json.JSONObject;

import sjm.xuitls.x;

public class JsonPostRequest {

    public int retryCount = 0;
    public String url;

    public HttpGetRequest.ResultListener listener;

    public JsonPostRequest(HttpGetRequest.ResultListener listener) {
        this.listener = listener;
    }

    public final void sendRequest(c_2 type, f_2 params) {
        x.http().request(type , params, new d_2<String>() {

            @Override
            public void a(k.a.b.c_2 ex) {
                Log.d("test", "request.onError.ex22=" + ex.getMessage());
            }

            @Override
            public void d(Throwable ex, boolean isOnCallback) {
                Log.d("test", "request.onError.ex=" + ex.getMessage());
                if (listener != null) {
                    // isEnabled always returns true, so only a k.a.e.d_2 is passed through; any
                    // other throwable gets the generic message with null.
                    if (checkEnabled(JsonPostRequest.this) && !(ex instanceof k.a.e.d_2)) {
                        listener.onFailure(null, "其他请求错误");
                    } else {
                        try {
                            listener.onFailure((k.a.e.d_2) ex, "网络错误");
                        }catch (Exception exception){
                            listener.onFailure(null, "网络错误11");
                        }
                    }
                }


            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                dispatchSuccess(JsonPostRequest.this,result);
            }
        });
    }

    /**
     * Only "code" and "ads" are read. The data handed on is a new object holding just the ads
     * array, and the description is always empty.
     */
    public final void parseResponse(String result) {
        if (listener != null) {
            Log.d("test", "request.onError.ex=" + result);
            int respCode = 0;
            JSONObject datas = null;
            try {

                JSONObject json = new JSONObject(result);
                respCode = json.getInt("code");
                datas = new JSONObject();
                datas.put("ads",json.getJSONArray("ads"));
            } catch (JSONException e) {
                listener.onResult(respCode, "", null, "");
                return;
            } catch (Throwable e) {
                listener.onResult(respCode, "", null, "");
                throw e;
            }
            listener.onResult(respCode, "", datas, "");
        }
    }

    /**
     * reqtype is never read, so every method gets the same body, header and settings.
     */
    public final f_2 buildJsonRequest(c_2 reqtype,JSONObject params)
    {
        f_2 parmas = new f_2(url);
        parmas.q("application/json");
        parmas.o(true);
        // The body is the JSONObject's toString output, so a null params throws here before
        // anything is sent.
        parmas.p(params.toString());
        parmas.c("Connection", "close");
        parmas.V(5000);
        parmas.Y(retryCount);
        return parmas;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public JsonPostRequest postJson(String url, JSONObject jsonconent)
    {
            this.url = url;
            f_2 parmas = buildJsonRequest(c_2.POST, jsonconent);
            sendRequest(c_2.POST, parmas);
        return this;
    }

    public JsonPostRequest setRetryCount(int retryCount) {
        // Zero or negative values leave the count unchanged; call this before postJson, because
        // buildJsonRequest reads the count then.
        if (retryCount > 0)
            this.retryCount = retryCount;
        return this;
    }

    public static final void dispatchSuccess(JsonPostRequest request, String result) {
        request.parseResponse(result);
    }

    public static final boolean checkEnabled(JsonPostRequest request) {
        return request.isEnabled();
    }
    public final boolean isEnabled() {
        return true;
    }
}
