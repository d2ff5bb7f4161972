// androidx.core.app.ActivityRecreator's two posted runnables under the name the shrunk code uses (4: the recreating token, 5: the callbacks unregistered)
package app.posting;

import android.app.Application;

import app.activity.LifecycleCallbacks;

public final class PostedRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public PostedRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 4) {
            ((LifecycleCallbacks) first).setRecreatingToken(second);
        } else {
            ((Application) first).unregisterActivityLifecycleCallbacks((LifecycleCallbacks) second);
        }
    }
}
