/*
 * Puts an AdLog's sjmAdId and its toJson text into the parameter map returned by
 * SjmSdkConfig.getParams; the base class is built with an empty URL and the given result callback.
 */
package ad.sjm.log;

import com.torrino.sjmsdk.core.config.SjmSdkConfig;

import ad.sdk.core.net.http.HttpRequestTask;

import java.util.Map;

public class AdParamsReporter extends HttpRequestTask {
    public AdParamsReporter(ResultCallback resultCallback) {
        super(resultCallback, "");
    }

    public final void putAdParams(AdLog adLog) {
        Map<String, String> map = SjmSdkConfig.instance().getParams();
        map.put("sjmadId", adLog.sjmAdId);
        try {
            map.put("data", adLog.toJson());
        } catch (Exception exception) {
        }
    }
}
