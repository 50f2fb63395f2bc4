package com.garleria.base.manager;

import android.app.Activity;

import com.garleria.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live screens, in the order they were created; the last one is on top.
 */
public class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    private final List<BaseActivity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(BaseActivity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public void removeActivity(BaseActivity activity) {
        activities.remove(activity);
    }

    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
