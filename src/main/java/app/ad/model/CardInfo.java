/*
 * Card text and style for an ad, built from a card_info object or filled directly by the trade
 * parser.
 */
package app.ad.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CardInfo extends JsonHelper implements Serializable {

    public String title;
    public String desc;
    public String imageLog;
    public String buttonText;
    public String descColor;
    public String descSize;
    public String titleColor;
    public String titleSize;

    public CardInfo() {
    }

    public CardInfo(JSONObject json) {
        // title, desc, image_log and button_text are required. If one is missing, e.g. image_log,
        // the JSONException skips every later assignment, leaving imageLog, buttonText and all
        // four style fields null.
        try {
            title = json.getString("title");
            desc = json.getString("desc");
            imageLog = json.getString("image_log");
            buttonText = json.getString("button_text");

            titleSize = optString(json,"title_Size");
            titleColor = optString(json,"title_Color");
            descSize = optString(json,"desc_Size");
            descColor = optString(json,"desc_Color");

        } catch (JSONException e) {
        }
    }

}
