/*
 * Holds the state of one ad's lifecycle: ids, timings, price, user id and the most recent event.
 * setEvent and resetEvent replace the event list with a single entry and set eventObj to a
 * matching but separate AdEvent, which AdEventReporter reads. toJson builds the JSON form, and
 * subclasses add fields through extendJson or replace toJson entirely.
 */
package ad.sjm.log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdLog {
    public boolean hasPushed = false;

    public String sjmAdId,adType = "SjmAd", sjmPm, sjmPmId, tradeId = "";

    public long lTime, sTime, cTime;
    public int price = 0;

    /**
     * Set by BaseDuoWanAd.setUserId; AdEventReporter sends it only when it is non-empty.
     */
    public String userId;

    public ArrayList<AdEvent> eventLinks;
    public AdEvent eventObj;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price1) {
        price = price1;
    }

    /**
     * An inner class, so each event belongs to a log instance; times records the moment the event
     * is created.
     */
    public class AdEvent {
        public String event;
        public String message = "";
        public long times;

        public AdEvent(String event, String message) {
            this.event = event;
            this.message = message;
            this.times = System.currentTimeMillis();
        }

        /**
         * Returns null instead of throwing when a value cannot be put.
         */
        public JSONObject toJson(){
            JSONObject json = new JSONObject();
            try {
                json.put("event", event);
                json.put("message", message);
                json.put("times", times);
            } catch (Exception e) {
                return null;
            }
            return json;
        }

        public String toString() {
            return "Event{" +
                    "event='" + event + '\'' +
                    ", message='" + message + '\'' +
                    ", times=" + times +
                    '}';
        }
    }

    public AdLog(String sjmPm, String sjmPmId) {
        this.sjmPm = sjmPm;
        this.sjmPmId = sjmPmId;
        this.eventLinks = new ArrayList();
        this.lTime = System.currentTimeMillis();
    }

    /**
     * The event name is also used as the message.
     */
    public void resetEvent(String event) {
        this.eventLinks.clear();
        this.eventLinks.add(new AdEvent(event, event));
        this.eventObj = new AdEvent(event, event);
    }

    /**
     * Clears earlier events first, so the list holds exactly one entry after this call. The list
     * entry and eventObj are built separately, so their times can differ by a millisecond.
     */
    public void setEvent(String event, String message) {
        this.eventLinks.clear();
        this.eventLinks.add(new AdEvent(event, message));
        this.eventObj = new AdEvent(event, message);
    }

    public abstract void extendJson(JSONObject json);

    /**
     * Returns null when any put fails. extendJson runs last, so a subclass can overwrite the base
     * keys.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("sjmadId", this.sjmAdId);
            json.put("adType", this.adType);
            json.put("sjmPm", this.sjmPm);
            json.put("sjmPmId", this.sjmPmId);
            json.put("l_time", this.lTime);
            json.put("s_time", this.sTime);
            json.put("c_time", this.cTime);
            json.put("tradeId", this.tradeId);
            new JSONArray();
            // Each event overwrites the "event" key; only the last one remains
            for (AdEvent adEvent : this.eventLinks) {
                JSONObject temp = adEvent.toJson();
                if(temp != null)
                json.put("event", temp);
            }
            extendJson(json);
            return json.toString();
        } catch (Exception exception) {
            return null;
        }
    }

    public String toString() {
        return "AdLog{" +
                "hasPushed=" + hasPushed +
                ", sjm_adID='" + sjmAdId + '\'' +
                ", ad_type='" + adType + '\'' +
                ", sjm_pm='" + sjmPm + '\'' +
                ", sjm_pm_id='" + sjmPmId + '\'' +
                ", l_time=" + lTime +
                ", s_time=" + sTime +
                ", c_time=" + cTime +
                ", user_id=" + userId +
                ", trade_id='" + tradeId + '\'' +
                ", event_links=" + eventLinks +
                ", event_obj=" + eventObj +
                '}';
    }
}
