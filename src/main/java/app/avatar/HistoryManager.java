/*
 * Keeps watch history in the local LitePal database, but only while a user is logged in.
 * saveHistory updates an existing row for the same vod_id or inserts the given entity. The read
 * methods split rows by type: getHistoryList and findHistoryByVodId query type 1, while
 * getHistoryOfTypeZero filters type 0 in memory. Both list methods return the query's order
 * reversed and return an empty list rather than null.
 */
package app.avatar;

import com.garleria.base.manager.UserManager;
import com.torrino.zhuanzhuan.entity.HistoryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class HistoryManager {

    public static void saveHistory(HistoryEntity model) {
        // Logged-out users are silently ignored, with no row written and no error.
        if (!UserManager.get().isLogin()) return;

        // Every row is loaded, whatever its type, so a type-0 and a type-1 entry with the same
        // vod_id match each other here.
        List<HistoryEntity> cacheHistoryEntities = LitePal.findAll(HistoryEntity.class);
        if (cacheHistoryEntities == null || cacheHistoryEntities.isEmpty()) {
            model.save();
            return;
        }

        for (HistoryEntity historyEntity : cacheHistoryEntities) {
            // Only the first row with a matching vod_id is updated, and only its end time, drama
            // and release time change. Other fields of the passed model are dropped.
            if (historyEntity.getVod_id() == model.getVod_id()) {
                historyEntity.setEnd_time(model.getEnd_time());
                historyEntity.setDrama(model.getDrama());
                historyEntity.setRelease_time(model.getRelease_time());
                historyEntity.save();
                return;
            }
        }

        model.save();
    }

    public static void deleteHistories(List<HistoryEntity> list) {
        for (HistoryEntity historyEntity : list) {
            historyEntity.delete();
        }
    }

    public static List<HistoryEntity> getHistoryList() {
        // The type is passed as the string "1" bound to the placeholder. Reversing the result
        // turns the database's return order around before callers see it.
        List<HistoryEntity> historyEntities = LitePal.where("type = ?", "1").find(HistoryEntity.class);
        if (historyEntities == null) {
            historyEntities = new ArrayList<>();
        }
        Collections.reverse(historyEntities);
        return historyEntities;
    }

    public static HistoryEntity findHistoryByVodId(int vod_id) {
        // The id is turned into a string with "" + vod_id because LitePal's where takes string
        // arguments. If several rows match, only the first returned is used.
        List<HistoryEntity> historyEntities = LitePal.where("vod_id = ? and type = ?", "" + vod_id, "1").find(HistoryEntity.class);
        if (historyEntities != null && !historyEntities.isEmpty()) {
            return historyEntities.get(0);
        }
        return null;
    }

    public static List<HistoryEntity> getHistoryOfTypeZero() {
        // Loads all rows and filters in Java rather than in SQL, so the cost grows with the whole
        // history table.
        List<HistoryEntity> historyEntities = LitePal.findAll(HistoryEntity.class);
        if (historyEntities == null) {
            historyEntities = new ArrayList<>();
        }
        List<HistoryEntity> resultEntities = new ArrayList<>();

        for (int i = 0; i < historyEntities.size(); i++) {
            HistoryEntity historyEntity = historyEntities.get(i);
            if (historyEntity.getType() == 0) {
                resultEntities.add(historyEntity);
            }
        }
        Collections.reverse(resultEntities);
        return resultEntities;
    }
}
