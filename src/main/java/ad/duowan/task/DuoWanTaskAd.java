/*
 * Routes the base class's hooks to the DyAdApi singleton: title and colour settings, jumps to the
 * mine, detail and list pages, and a list fragment handed back through the listener. The Activity
 * is also kept strongly in a field for openAdList, alongside the weak reference in the base class.
 */
package ad.duowan.task;

import android.app.Activity;
import android.content.Context;

import com.duoyou.task.openapi.DyAdApi;
import com.duoyou.task.openapi.OnHttpCallback;
import com.duoyou.task.openapi.TaskListParams;
import com.torrino.sjmsdk.ad.SjmDwTaskListener;

public class DuoWanTaskAd extends BaseDuoWanAd {

    public DuoWanTaskAd(Activity activity, String adCode, SjmDwTaskListener listener) {
        super(activity, listener, adCode);
        // Strong reference used by openAdList; unlike activityRef, it keeps the Activity reachable
        // for as long as this object lives.
        this.activity = activity;
    }

    @Override
    public void setTitleBarColor2(int color) {
        super.setTitleBarColor2(color);
        DyAdApi.getDyAdApi().setTitleBarColor(color);
    }

    @Override
    public void openMyPage(Context context, String userId) {
        DyAdApi.getDyAdApi().jumpMine(context, userId);
    }

    @Override
    public void openAdDetail(Context context, String userId, String adId) {
        DyAdApi.getDyAdApi().jumpAdDetail(context, userId, adId);
    }

    public String userId;
    @Override
    public void setUserId(String userId) {
        // The base class stores the id in the log; this copy is kept as a plain field of this
        // class.
        super.setUserId(userId);
        this.userId = userId;
    }

    @Override
    public void openAdList(String userId, int listType) {
        // Opens from the Activity given at construction, whereas the other jump methods use the
        // Context the caller passes.
        DyAdApi.getDyAdApi().jumpAdList(activity, userId, listType);
    }

    @Override
    public void setTitle2(String title) {
        super.setTitle2(title);
        DyAdApi.getDyAdApi().setTitle(title);
    }

    @Override
    public void loadAdListFragment(String userId, int listType) {
        super.loadAdListFragment(userId, listType);
        // The fragment is requested from the API only when a listener exists to receive it.
        if (listener != null) {
            listener.onSjmAdLoadFragment(DyAdApi.getDyAdApi().getAdListFragment(userId, listType));
        }
    }

    public Activity activity;
    @Override
    public void loadTaskList(String userId, String type, int page, int size, String extra) {
        TaskListParams params = new TaskListParams();
        params.type = type;
        params.page = page;
        params.size = size;
        params.extra = extra;
        DyAdApi.getDyAdApi().getTaskList(userId, params, new OnHttpCallback() {

        });
    }
}
