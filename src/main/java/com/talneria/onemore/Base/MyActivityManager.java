/*
 * One shared list of activities; BaseActivity adds itself in onCreate and removes itself in
 * onDestroy.
 */
package com.talneria.onemore.Base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的 Activity，finishAll 关闭全部。
 */
public class MyActivityManager {

    private static final MyActivityManager manager = new MyActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static MyActivityManager getManager() {
        return manager;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAll() {
        // Iterates over a copy because finish can lead to removeActivity changing the list during
        // the loop; clear then drops any entries still listed.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
