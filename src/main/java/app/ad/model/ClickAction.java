/*
 * Describes what to do when an ad is clicked, read from a click_action object in which each
 * missing key leaves its field null. The no-argument form is filled field by field by AdItem's
 * trade parser.
 */
package app.ad.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ClickAction extends JsonHelper implements Serializable {

    public String actionType; // Open，App，H5 等
    public String schema;
    public String universalLink;
    public String appStore;
    public String page;
    public String apkUrl; // apk 地址
    public String apkFileName; // apk 文件名
    public String packageName; // apk 包名
    /**
     * MiniProgramAction passes this to WXAPIFactory, and passes wechatMiniId as the request's
     * userName.
     */
    public String wechatAppId; // 微信 appid
    public String wechatMiniId; // 小程序原始id
    public ClickAction() {
    }
    public ClickAction(JSONObject json) {
        actionType = optString(json,"type");
        schema = optString(json,"schema");
        universalLink = optString(json,"universal_link");
        appStore = optString(json,"app_store");
        page = optString(json,"page");
        apkUrl = optString(json,"apk_url");
        apkFileName = optString(json,"apk_file_name");
        packageName = optString(json,"package_name");
        wechatAppId = optString(json,"wechat_appid");
        wechatMiniId = optString(json,"wechat_mini_id");
    }
}
