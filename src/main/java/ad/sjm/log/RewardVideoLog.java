/*
 * Log for rewarded video ads, adding timing, reward and ecpm fields. Its toJson replaces the base
 * layout instead of extending it. Unlike AdLog.toJson, which keeps only the last event, it writes
 * every event in order as an event_links array.
 */
package ad.sjm.log;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardVideoLog extends AdLog {

    public long startTime, endTime, playStart, playEnd, videoDuration;
    /**
     * userId2 is separate from the inherited userId, and only userId2 is written as "userId" in
     * toJson.
     */
    public String userId2, rewardName, extra;
    public int rewardAmount, ecpm;

    public RewardVideoLog(String sjmPm, String sjmPmId, String userId, String rewardName, int rewardAmount) {
        // Chains to the two-argument constructor so adType and startTime are set before the reward
        // fields.
        this(sjmPm, sjmPmId);
        this.userId2 = userId;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public RewardVideoLog(String sjmPm, String sjmPmId) {
        super(sjmPm, sjmPmId);
        this.adType = "RewardVideo";
        // startTime is written as ltimes; endTime and the play times stay 0 until something else
        // sets them.
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void extendJson(JSONObject json) {

    }

    @Override
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("sjmadId", this.sjmAdId);
            json.put("adType", this.adType);
            json.put("sjmPm", this.sjmPm);
            json.put("sjmPmId", this.sjmPmId);
            json.put("ltimes", this.startTime);
            json.put("etimes", this.endTime);
            json.put("pstime", this.playStart);
            json.put("petime", this.playEnd);
            json.put("vDuration", this.videoDuration);
            json.put("userId", this.userId2);
            json.put("reward_amount", this.rewardAmount);
            json.put("reward_name", this.rewardName);
            json.put("extra", this.extra);
            json.put("ecpm", this.ecpm);
            JSONArray eventArray = new JSONArray();
            for (int i = 0; i < this.eventLinks.size(); i++) {
                JSONObject eventJson = ((AdEvent) this.eventLinks.get(i)).toJson();
                // Events whose toJson returned null are left out, so the array can be shorter than
                // eventLinks.
                if (eventJson != null)
                    eventArray.put(eventJson);
            }
            json.put("event_links", eventArray);
            return json.toString();
        } catch (Exception exception) {
            return null;
        }
    }
}
