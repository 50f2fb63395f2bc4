/*
 * Turns a server ad response into AdItem objects. It reads the response-level ids and stores
 * trade_id on the request. It then builds each entry of "ads" in the format chosen by isSjmType,
 * stamps it with the shared ids and reports EVENT_LOAD for it.
 */
package app.ad.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dsp.sdk.ad.AdRequest;
import app.report.dsp.DspReporter;

// 广告列表解析，输入为服务器返回的 json，输出为多个 AdItem
// 同时，可以在这里处理上报之类的操作
public class AdListParser {
    public static List<AdItem> parseAds(AdRequest request, JSONObject json, String slotId, String placementId, int isSjmType, String adItemId) {

        String sjmad_id = "";
        List<AdItem> items = new ArrayList<>();
        String trade_id = "";
        // Both ids share one try: if sjmad_id is missing, trade_id is not read and stays empty.
        try {
            sjmad_id = json.getString("sjmad_id");
            trade_id = json.getString("trade_id");
        } catch (Throwable e) {
        }
        try {
            request.tradeId = trade_id;
            JSONArray array = json.getJSONArray("ads");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                AdItem adItem = new AdItem(item,isSjmType);
                adItem.sjmAdId = sjmad_id;
                adItem.tradeId = trade_id;
                adItem.slotId = slotId;
                adItem.placementId = placementId;
                adItem.adItemId = adItemId;
                items.add(adItem);
                DspReporter.reportEventWithAgent(adItem, "EVENT_LOAD", "SUCCESS");
            }
        } catch (JSONException e) {
        }
        return items;
    }
}
