// androidx.core.app.ActivityRecreator.LifecycleCheckCallbacks under the name the shrunk code uses
package app.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Wraps a LifecycleCheckCallbacks built by reflection for one activity and passes each activity
 * lifecycle callback to it unchanged. The wrapped object stays private to this class, so its
 * currentlyRecreatingToken field can only be set from outside through setRecreatingToken. Any
 * reflective failure, such as a missing class, constructor or field or refused access, is rethrown
 * as IllegalStateException with the cause attached.
 */
public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private final Application.ActivityLifecycleCallbacks callbacks;

    public LifecycleCallbacks(Activity activity) {
        try {
            // The nested class is found by its binary name, joined with '$';
            // getDeclaredConstructor also finds a constructor that is not public.
            Constructor constructor = Class.forName("androidx.core.app.ActivityRecreator$LifecycleCheckCallbacks").getDeclaredConstructor(Activity.class);
            // Without this, newInstance throws IllegalAccessException when the constructor is not
            // accessible from here.
            constructor.setAccessible(true);
            this.callbacks = (Application.ActivityLifecycleCallbacks) constructor.newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets currentlyRecreatingToken. */
    public void setRecreatingToken(Object token) {
        try {
            // getDeclaredField looks only at fields declared on the runtime class itself, not at
            // inherited ones.
            Field field = callbacks.getClass().getDeclaredField("currentlyRecreatingToken");
            field.setAccessible(true);
            field.set(callbacks, token);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        callbacks.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        callbacks.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        callbacks.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        callbacks.onActivityPaused(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        callbacks.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        callbacks.onActivityStopped(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        callbacks.onActivityDestroyed(activity);
    }
}
