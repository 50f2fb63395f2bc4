/*
 * Sends a signed GET request and reports the outcome to a ResultListener. get merges DeviceInfo's
 * map into the caller's parameters, signs them with SignUtil and adds the result as "sign". It
 * then builds the request with buildParams and hands it to sendRequest. The success callback goes
 * through dispatchSuccess to parseResponse, which pulls out code, msg and data. retryCount must be
 * set before get, because buildParams reads it at that point.
 */
package app.net.request;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;

import app.util.SignUtil;

import k.a.b.d_2;
import k.a.f.c_2;
import k.a.f.f_2;

import org.json.JSONException;
import org.json.JSONObject;

import sjm.xuitls.x;

public class HttpGetRequest {

    public int retryCount = 0;
    public String url;
    public ResultListener listener;

    public interface ResultListener {
        void onResult(int resultCode, String resultDesc, JSONObject result, String errMsg);
        void onFailure(k.a.e.d_2 ex, String errMsg);
    }

    public HttpGetRequest(ResultListener listener) {
        this.listener = listener;
    }

    public final void sendRequest(c_2 type, f_2 params) {
        x.http().request(type , params, new d_2<String>() {

            @Override
            public void a(k.a.b.c_2 ex) {
            }

            @Override
            public void d(Throwable ex, boolean isOnCallback) {
                if (listener != null) {
                    // isEnabled always returns true, so any throwable that is not a k.a.e.d_2 gets
                    // the generic message with null. Instances of that type are cast and passed on
                    // with the network message.
                    if (checkEnabled(HttpGetRequest.this) && !(ex instanceof k.a.e.d_2)) {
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
                dispatchSuccess(HttpGetRequest.this,result);
            }
        });
    }

    /**
     * onResult is called exactly once, from finally, with whatever was parsed before a failure.
     * For example, valid "code" and "msg" with no "data" still delivers both, with null data,
     * while text that is not JSON delivers 0, "" and null.
     */
    public final void parseResponse(String result) {
        if (listener != null) {
            int respCode = 0;
            JSONObject datas = null;
            String statusCode= "";

            try {

                JSONObject json = new JSONObject(result);
                respCode = json.getInt("code");
                statusCode = json.getString("msg");
                datas = json.getJSONObject("data");
            } catch (JSONException e) {
            } finally {
                listener.onResult(respCode, statusCode, datas, "");
            }
        }
    }

    /**
     * Each entry is added with a builder method chosen by reqtype. For any type other than POST,
     * GET or PUT the entries are dropped, but the url and retryCount are still applied.
     */
    public final f_2 buildParams(c_2 reqtype,Map<String, String> params)
    {
        f_2 parmas = new f_2(url);
        Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            if (reqtype.equals(c_2.POST)) {
                parmas.a(entry.getKey(), entry.getValue());
            } else if (reqtype.equals(c_2.GET)) {
                parmas.e(entry.getKey(), entry.getValue());
            } else if (reqtype.equals(c_2.PUT)) {
                parmas.d(entry.getKey(), entry.getValue());
            }
        }
        parmas.Y(retryCount);
        return parmas;
    }


    /**
     * Changes the caller's map: device fields overwrite keys with the same name and "sign" is
     * added, so an unmodifiable map throws here.
     */
    public HttpGetRequest get(String url, Map<String, String> value)
    {
            this.url = url;
            value.putAll(DeviceInfo.INSTANCE.getDeviceInfo());
            //给参数值value 中添加sign，带sign的参数值作为最终的get请求参数
            String baseStr = SignUtil.joinParams(value, true, false);
            // Any key added to value after this point would not be covered by the sign.
            String sign = SignUtil.digest(baseStr);
            sign = SignUtil.formatSign(sign);
            value.put("sign", sign);
            f_2 parmas = buildParams(c_2.GET, value);
            Log.d("main","mapparams="+parmas.toString());
            sendRequest(c_2.GET, parmas);

        return this;
    }

    public HttpGetRequest setRetryCount(int retryCount) {
        // Zero or negative values are ignored and the previous count is kept.
        if (retryCount > 0)
            this.retryCount = retryCount;
        return this;
    }

    public static final void dispatchSuccess(HttpGetRequest request, String result) {
        request.parseResponse(result);
    }

    public static final boolean checkEnabled(HttpGetRequest request) {
        return request.isEnabled();
    }

    public final boolean isEnabled() {
        return true;
    }
}
