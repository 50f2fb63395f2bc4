package app.screen.dlna.core.model;

/**
 * Stand-in for the casting library's media description (not served by any registry).
 */
public class DlnaPlayInfo {
    public String url;
    public String base64Url;
    public String title;
    public int playType;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBase64Url(String base64Url) {
        this.base64Url = base64Url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }
}
