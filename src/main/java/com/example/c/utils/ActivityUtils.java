package com.example.c.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities (kept by the lifecycle callbacks CxdToCApp registers) and the
 * finish helpers the screens call.
 */
public class ActivityUtils {

    private static final List<Activity> STACK = new ArrayList<>();

    public static final Application.ActivityLifecycleCallbacks LIFECYCLE = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            STACK.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            STACK.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    };

    /**
     * Finishes every activity above the newest one of class cls (and that one too when
     * isIncludeSelf). Returns false, finishing nothing, when no such activity is open.
     */
    public static boolean finishToActivity(Class<? extends Activity> cls, boolean isIncludeSelf, boolean isLoadAnim) {
        for (int i = STACK.size() - 1; i >= 0; i--) {
            if (STACK.get(i).getClass() == cls) {
                for (int j = STACK.size() - 1; j > i; j--) {
                    finish(STACK.get(j), isLoadAnim);
                }
                if (isIncludeSelf) {
                    finish(STACK.get(i), isLoadAnim);
                }
                return true;
            }
        }
        return false;
    }

    public static void finishAllActivities(boolean isLoadAnim) {
        for (int i = STACK.size() - 1; i >= 0; i--) {
            finish(STACK.get(i), isLoadAnim);
        }
    }

    private static void finish(Activity activity, boolean isLoadAnim) {
        if (activity.isFinishing()) return;
        activity.finish();
        if (!isLoadAnim) {
            activity.overridePendingTransition(0, 0);
        }
    }
}
