// Stand-in for the maker's library com.jm.core: the stack of open screens.
package com.jm.core.common.tools.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesManager {

    private static final ActivitiesManager INSTANCE = new ActivitiesManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivitiesManager getInstance() {
        return INSTANCE;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open screen that is not an instance of keep. */
    public void popAllActivityExceptOne(Class<?> keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!keep.isInstance(activity)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }
}
