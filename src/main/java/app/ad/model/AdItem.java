/*
 * Holds one ad as parsed from server JSON, and is Serializable so it can travel in an Intent
 * extra. The two-argument constructor picks a format. Flag 0 reads the nested SDK layout with
 * card_info, video, click_action and layout objects. Any other value reads the flat trade layout
 * and builds CardInfo, ClickAction and LayoutInfo from its top-level keys. Tracking URL lists are
 * copied into String arrays that stay null when the key is missing or empty. sjmAdId, tradeId,
 * slotId, placementId and adItemId are not read from the item JSON; AdListParser fills them after
 * construction.
 */
package app.ad.model;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdItem extends JsonHelper implements Serializable {

    public String sjmAdId;
    public String tradeId;
    public String slotId;
    public String placementId;
    public String adItemCode;
    public String advertiserName;  // 广告主名称
    public String title;
    public String desc;
    public String logo;
    public String image;
    public String imageThumb;
    /**
     * Read from "areaEnable" in the SDK format only; false when absent or not a boolean.
     */
    public boolean areaEnabled = false;

    /**
     * In the SDK format these four stay null when their JSON object is absent. The trade format
     * always sets cardInfo, clickAction and layout, while videoInfo stays null.
     */
    public CardInfo cardInfo;
    public VideoInfo videoInfo;
    public ClickAction clickAction;
    public LayoutInfo layout;

    /**
     * Each tracking array is null unless its source JSON array had at least one entry.
     */
    public String [] impressNoticeUrls;
    public String [] clickNoticeUrls;

    /**
     * The short-key comments name the trade-format JSON key each array is read from; only
     * parseTradeItem fills these seven.
     */
    public String [] dsUrls; // dsurlt
    public String [] dUrls; // durlt
    public String [] startDownUrls;// sdown
    public String [] endDownUrls;// edown
    public String [] startInstallUrls;// sist
    public String [] endInstallUrls;// eist
    public String [] startAppUrls; // sapp

    /**
     * clickUrl, deepLinkKey, packName, appName and actType are set only by parseTradeItem.
     */
    public String clickUrl;
    public String deepLinkKey;
    public String packName;
    public String appName;
    /**
     * Trade action code, 5 when "act" is absent; it decides clickAction.actionType.
     */
    public int actType;

    public String adItemId;
    /**
     * Written only through setTitleText and read by getTitleText. The parsers never touch it; the
     * "company_name" key goes to advertiserName instead.
     */
    public String companyName;
    public String descText;

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * The fields from here down are set only through setters, never by either parser. packageName
     * here is separate from packName and clickAction.packageName.
     */
    public String sourceName;
    public String iconUrl;
    public String clickText;
    public String landingUrl;
    public String deepLinkUrl;
    public String appDownloadUrl;
    public String brandName;
    public String adTag;
    public String subTitle;
    public String actionLabel;
    public String posterUrl;
    public String shareUrl;
    public String packageName;
    public String iconDescription;


    /**
     * Empty item for callers that fill it through setters.
     */
    public AdItem() {
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public void setClickText(String clickText) {
        this.clickText = clickText;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDescText(String descText) {
        this.descText = descText;
    }

    /**
     * Stores into companyName; there is no titleText field.
     */
    public void setTitleText(String titleText) {
        this.companyName = titleText;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setActionLabel(String actionLabel) {
        this.actionLabel = actionLabel;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setIconDescription(String iconDescription) {
        this.iconDescription = iconDescription;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public String getClickText() {
        return clickText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDescText() {
        return descText;
    }

    public String getTitleText() {
        return companyName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getAdTag() {
        return adTag;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getActionLabel() {
        return actionLabel;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconDescription() {
        return iconDescription;
    }

    /**
     * isSjmType 0 selects parseAdItem; any other value, e.g. 1 or -1, selects parseTradeItem. json
     * must be non-null, since the helpers call json.has directly.
     */
    public AdItem(JSONObject json,int isSjmType) {
        if (isSjmType == 0) {
            parseAdItem(json);
        } else {
            parseTradeItem(json);
        }
    }

    /**
     * SDK format: scalar keys map one-to-one onto fields, with missing keys giving null. Each
     * nested object becomes its own model class only when present.
     */
    public final void parseAdItem(JSONObject json) {
        // ad_item_id goes to adItemCode, not adItemId.
        adItemCode = optString(json,"ad_item_id");
        advertiserName = optString(json,"company_name");
        title = optString(json,"title");
        desc = optString(json,"desc");
        logo = optString(json,"logo");
        image = optString(json,"image");
        imageThumb = optString(json,"image_thumb");
        optIntOr(json,"valid_duration",5);
        areaEnabled = optBoolean(json,"areaEnable");

        JSONObject cardInfoJson = optJsonObject(json,"card_info");
        if (cardInfoJson!=null) {
            // CardInfo's constructor requires several keys and leaves later fields null if one is
            // missing.
            cardInfo = new CardInfo(cardInfoJson);
        }

        JSONObject videoInfoJson = optJsonObject(json,"video");
        if (videoInfoJson!=null) {
            videoInfo = new VideoInfo(videoInfoJson);
        }

        JSONObject clickActionJson = optJsonObject(json,"click_action");
        if (clickActionJson!=null) {
            // MiniProgramAction later reads the wechat ids from this object.
            clickAction = new ClickAction(clickActionJson);
        }

        JSONObject layoutJson = optJsonObject(json,"layout");
        if (layoutJson!=null) {
            layout = new LayoutInfo(layoutJson);
        }

        // Each array is parsed in its own try, so a bad impression list does not stop click URLs
        // from being read.
        try{
            JSONArray jsonArray = optJsonArray(json,"impress_notice_urls");
            if(jsonArray!=null && jsonArray.length() > 0){
                // Logs the raw array under tag "test" on every parse.
                Log.d("test", "dspreport.jsonArray="+jsonArray.toString());
                // Sized to the JSON array; if getString throws partway, the array is kept with the
                // remaining slots null.
                impressNoticeUrls = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    String jsoncstr = jsonArray.getString(i);
                    impressNoticeUrls[i] = jsoncstr;
                }
            }
        }catch (Exception e){
        }

        try{
            JSONArray jsonArray = optJsonArray(json,"click_notice_urls");
            if(jsonArray!=null && jsonArray.length() > 0){
                Log.d("test", "dspreport.jsonArray1="+jsonArray.toString());
                clickNoticeUrls = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    String jsoncstr = jsonArray.getString(i);
                    clickNoticeUrls[i] = jsoncstr;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.d("test", "dspreport.jsonArray.e="+e.toString());
        }
    }

    /**
     * Trade format: maps a flat object with short keys (surl, curl, dpk, pack and others) onto the
     * same fields and nested models that the SDK format fills.
     */
    public final void parseTradeItem(JSONObject json) {
        adItemCode = optString(json,"ad_item_id"); //  ad_item_id

        final int at = optIntOr(json,"at",-1);

        // The single "surl" image serves as both the full image and the thumbnail.
        image = optString(json,"surl");  //  surl  图片地址
        imageThumb = optString(json,"surl");  //  surl  图片地址
        clickUrl = optString(json,"curl"); // curl  点击链接
        title = optString(json,"title"); //  title 标题
        desc = optString(json,"text"); //  text 说明
        actType = optIntOr(json,"act",5);
        final int dpType = optIntOr(json,"dptype",-1);
        // DeepLinkAction opens this value; it stays null when "dpk" is absent.
        deepLinkKey = optString(json,"dpk");
        packName = optString(json,"pack"); // pack 包名
        appName = optString(json,"appName"); // appName app名称

        // The trade JSON has no card object, so the card's title and desc are both taken from the
        // ad title.
        CardInfo cardInfo = new CardInfo();
        cardInfo.title = title;
        cardInfo.desc = title;
        this.cardInfo = cardInfo;

        // clickUrl doubles as the APK download URL and the landing page. packageName is set to an
        // empty string rather than taken from "pack".
        ClickAction clickAction = new ClickAction();
        clickAction.packageName = "";
        clickAction.apkUrl = clickUrl;
        clickAction.page = clickUrl;
        clickAction.apkFileName = appName;
        // Worked example: act=3 gives App. act=2 gives Open when dpk is "x", and H5 when dpk is
        // missing or empty. A missing act defaults to 5 and, like any other value, gives H5.
        if (actType == 3) {
            clickAction.actionType = "App";
        }else if(actType == 2){
            if (!TextUtils.isEmpty(deepLinkKey)) {
                clickAction.actionType = "Open";
            } else {
                clickAction.actionType = "H5";
            }
        }else{
            clickAction.actionType = "H5";
        }
        this.clickAction = clickAction;

        LayoutInfo layout = new LayoutInfo();
        // Trade ads always place the image at Top.
        layout.imageLocation = "Top";
        this.layout = layout;

        // Same copy pattern as the SDK format, but reading "impt" and "clickt". The impression
        // block swallows errors silently, while the click block logs them.
        try{
            JSONArray jsonArray = optJsonArray(json,"impt"); //  impt 数组
            if(jsonArray!=null && jsonArray.length() > 0){
                Log.d("test", "dspreport.jsonArray="+jsonArray.toString());
                impressNoticeUrls = new String[jsonArray.length()];
                for(int i=0;i<jsonArray.length();i++){
                    String jsoncstr=jsonArray.getString(i);
                    impressNoticeUrls[i]=jsoncstr;
                }
            }
        }catch (Exception e){
        }

        try{
            JSONArray jsonArray1 = optJsonArray(json,"clickt");  // clickt 数组
            if(jsonArray1!=null && jsonArray1.length() > 0){
                Log.d("test", "dspreport.jsonArray1="+jsonArray1.toString());
                clickNoticeUrls = new String[jsonArray1.length()];
                for(int i=0;i<jsonArray1.length();i++){
                    String jsoncstr1=jsonArray1.getString(i);
                    clickNoticeUrls[i]=jsoncstr1;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.d("test", "dspreport.jsonArray.e="+e.toString());
        }

        // The seven download, install and app-start lists follow the same pattern under the keys
        // dsurlt, durlt, sdown, edown, sist, eist and sapp. A failure in one leaves the others
        // unaffected.
        try{
            JSONArray jsonArray1 = optJsonArray(json,"dsurlt");  // dsurlt 数组
            if(jsonArray1!=null && jsonArray1.length() > 0){
                Log.d("test", "dspreport.jsonArray1="+jsonArray1.toString());
                dsUrls = new String[jsonArray1.length()];
                for(int i=0;i<jsonArray1.length();i++){
                    String jsoncstr1=jsonArray1.getString(i);
                    dsUrls[i]=jsoncstr1;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.d("test", "dspreport.jsonArray.e="+e.toString());
        }
        try{
            JSONArray jsonArray1 = optJsonArray(json,"durlt");  // durlt 数组
            if(jsonArray1!=null && jsonArray1.length() > 0){
                Log.d("test", "dspreport.jsonArray1="+jsonArray1.toString());
                dUrls = new String[jsonArray1.length()];
                for(int i=0;i<jsonArray1.length();i++){
                    String jsoncstr1=jsonArray1.getString(i);
                    dUrls[i]=jsoncstr1;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.d("test", "dspreport.jsonArray.e="+e.toString());
        }
        try{
            JSONArray jsonArray1 = optJsonArray(json,"sdown");  // sdown 数组
            if(jsonArray1!=null && jsonArray1.length() > 0){
                Log.d("test", "dspreport.jsonArray1="+jsonArray1.toString());
                startDownUrls = new String[jsonArray1.length()];
                for(int i=0;i<jsonArray1.length();i++){
                    String jsoncstr1=jsonArray1.getString(i);
                    startDownUrls[i]=jsoncstr1;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.d("test", "dspreport.jsonArray.e="+e.toString());
        }
        try{
            JSONArray jsonArray1 = optJsonArray(json,"edown");  // edown 数组
            if(jsonArray1!=null && jsonArray1.length() > 0){
                Log.d("test", "dspreport.jsonArray1="+jsonArray1.toString());
                endDownUrls = new String[jsonArray1.length()];
                for(int i=0;i<jsonArray1.length();i++){
                    String jsoncstr1=jsonArray1.getString(i);
                    endDownUrls[i]=jsoncstr1;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.d("test", "dspreport.jsonArray.e="+e.toString());
        }
        try{
            JSONArray jsonArray1 = optJsonArray(json,"sist");  // sist 数组
            if(jsonArray1!=null && jsonArray1.length() > 0){
                Log.d("test", "dspreport.jsonArray1="+jsonArray1.toString());
                startInstallUrls = new String[jsonArray1.length()];
                for(int i=0;i<jsonArray1.length();i++){
                    String jsoncstr1=jsonArray1.getString(i);
                    startInstallUrls[i]=jsoncstr1;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.d("test", "dspreport.jsonArray.e="+e.toString());
        }
        try{
            JSONArray jsonArray1 = optJsonArray(json,"eist");  // eist 数组
            if(jsonArray1!=null && jsonArray1.length() > 0){
                Log.d("test", "dspreport.jsonArray1="+jsonArray1.toString());
                endInstallUrls = new String[jsonArray1.length()];
                for(int i=0;i<jsonArray1.length();i++){
                    String jsoncstr1=jsonArray1.getString(i);
                    endInstallUrls[i]=jsoncstr1;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.d("test", "dspreport.jsonArray.e="+e.toString());
        }
        // Last list: app-start tracking URLs from "sapp". Any Exception here is logged and parsing
        // ends normally.
        try{
            JSONArray jsonArray1 = optJsonArray(json,"sapp");  // sapp 数组
            if(jsonArray1!=null && jsonArray1.length() > 0){
                Log.d("test", "dspreport.jsonArray1="+jsonArray1.toString());
                startAppUrls = new String[jsonArray1.length()];
                for(int i=0;i<jsonArray1.length();i++){
                    String jsoncstr1=jsonArray1.getString(i);
                    startAppUrls[i]=jsoncstr1;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.d("test", "dspreport.jsonArray.e="+e.toString());
        }
    }
}
