/*
 * Layout hints for rendering an ad, read from a layout object with lowercase keys such as
 * title_size; missing keys leave fields null. The trade parser uses the empty constructor and sets
 * only imageLocation.
 */
package app.ad.model;

import java.io.Serializable;

import org.json.JSONObject;

public class LayoutInfo extends JsonHelper implements Serializable {
    public String contentEdge; // 内容边界
    public String imageLocation; // 图片位置
    public String imageSize; // 图片尺寸
    public String titleSize; // 标题大小
    public String titleColor; // 标题颜色
    public String descSize; // 描述大小
    public String descColor; // 描述颜色

    public LayoutInfo() {
    }
    public LayoutInfo(JSONObject json) {
        contentEdge = optString(json,"content_edge");
        imageLocation = optString(json,"image_location");
        imageSize = optString(json,"image_size");
        titleSize = optString(json,"title_size");
        titleColor = optString(json,"title_color");
        descSize = optString(json,"desc_size");
        descColor = optString(json,"desc_color");
    }
}
