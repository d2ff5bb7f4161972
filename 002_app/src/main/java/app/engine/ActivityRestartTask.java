/*
 * Runnable that performs one action on an activity, picked by kind: 0 finishes it, 1 and 2 pass it
 * to Tools helpers, and any other value restarts it. From API 28 the restart is a plain
 * Activity.recreate. Below that it tries a reflective path using the tokens, records, handler and
 * method held in ReflectionCache, and brackets the restart with two PostedRunnable posts around a
 * registered LifecycleCallbacks. A missing token or record, or any throwable on that path, falls
 * back to a plain recreate.
 */
package app.engine;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;

import java.lang.reflect.Method;

import net.telvira.pojavlaunch.Tools;

import app.activity.LifecycleCallbacks;
import app.activity.ReflectionCache;
import app.posting.PostedRunnable;

/** Runs one activity action chosen by kind; the default one recreates the activity. */
public final class ActivityRestartTask implements Runnable {
    public final int kind;
    public final Activity $this_recreateImpl;

    public ActivityRestartTask(Activity activity, int i) {
        this.kind = i;
        this.$this_recreateImpl = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.$this_recreateImpl.finish();
                return;
            case 1:
                Tools.v(this.$this_recreateImpl);
                return;
            case 2:
                Tools.o(this.$this_recreateImpl);
                return;
            default: {
                Activity activity = this.$this_recreateImpl;
                // A finishing activity is left alone, so a restart is never started for one that
                // is already closing.
                if (activity.isFinishing()) {
                    return;
                }
                Handler handler = ReflectionCache.handler;
                Method method = ReflectionCache.recreateMethod;
                int i = Build.VERSION.SDK_INT;
                if (i >= 28) {
                    activity.recreate();
                    return;
                }
                // API 26 and 27 also need the cached method, because the reflective call below
                // invokes it; other levels below 28 only need the activity-thread data. Example:
                // on API 27 with no cached method the block is skipped and the plain recreate at
                // the end runs.
                if (((i != 26 && i != 27) || method != null)
                        && (ReflectionCache.activityThread != null || ReflectionCache.activityThreadClass != null)) {
                    try {
                        Object obj = ReflectionCache.tokens.get(activity);
                        if (obj != null) {
                            Object obj2 = ReflectionCache.records.get(activity);
                            if (obj2 != null) {
                                Application application = activity.getApplication();
                                LifecycleCallbacks callbacks = new LifecycleCallbacks(activity);
                                application.registerActivityLifecycleCallbacks(callbacks);
                                // The kind-4 post is queued before the restart and the kind-5 post
                                // after it in the finally, so both reach the handler in that order
                                // even when the restart throws.
                                handler.post(new PostedRunnable(4, callbacks, obj));
                                try {
                                    if (i == 26 || i == 27) {
                                        Boolean bool = Boolean.FALSE;
                                        method.invoke(obj2, obj, null, null, 0, bool, null, null, bool, bool);
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    handler.post(new PostedRunnable(5, application, callbacks));
                                }
                                return;
                            }
                        }
                    } catch (Throwable th) {
                        // Reflective restart failed; fall back to a plain recreate.
                    }
                }
                activity.recreate();
                return;
            }
        }
    }

}
