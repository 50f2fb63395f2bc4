/*
 * Video asset of an SDK-format ad. url and cover are strings that stay null when absent. The valid
 * and skip durations default to 0 when absent or not integers.
 */
package app.ad.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * video {
 *             url: string;
 *             duration: number;
 *             file_size: number;
 *             valid_duration: number;
 *             cover: string;
 *             skip_duration: number;
 *         }
 */
public class VideoInfo extends JsonHelper implements Serializable {
    public String url;
    public String coverUrl;
    public int validDuration;
    public int skipDuration;

    public VideoInfo(JSONObject json) {
        url = optString(json,"url");
        coverUrl = optString(json,"cover");
        optIntOr(json,"duration",0);
        optIntOr(json,"file_size",0);
        validDuration = optIntOr(json,"valid_duration",0);
        skipDuration = optIntOr(json,"skip_duration",0);

    }
}
