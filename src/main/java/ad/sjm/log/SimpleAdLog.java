/*
 * An AdLog with no extra JSON fields, so toJson produces exactly the base layout.
 */
package ad.sjm.log;

import org.json.JSONObject;

public class SimpleAdLog extends AdLog {

    public SimpleAdLog(String sjmPm, String sjmPmId) {
        super(sjmPm, sjmPmId);
    }

    @Override
    public void extendJson(JSONObject json) {

    }

}
