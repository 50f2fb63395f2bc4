/*
 * Sends one AdLog event through a new AdEventReporter and ignores the outcome, like
 * AdAdapter.sendReport but with a context supplied by the caller.
 */
package app.ad.wrapper;

import android.content.Context;

import ad.sjm.log.AdEventReporter;
import ad.sjm.log.AdLog;
import app.ad.sdk.net.http.HttpRequestTask;

import org.json.JSONObject;

public class AdBase {

    public void reportAd(Context context, AdLog log){
        AdEventReporter reporter = new AdEventReporter(context, new HttpRequestTask.ResultCallback() {
            @Override
            public void onResult(JSONObject jsonResult, String errMsg) {

            }
        });
        reporter.reportEvent(log);
    }
}
