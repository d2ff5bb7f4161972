// androidx.browser.customtabs.CustomTabsIntent under the name the shrunk code uses (its Custom Tabs half: made from the built intent and start bundle; launch = launchUrl)
package e1;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsIntent;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class h_2 {

    public final CustomTabsIntent customTabsIntent;

    /** kind is the shrunk code's tag for this merged name; 5 is the Custom Tabs intent. */
    public h_2(int kind, Intent intent, Bundle startAnimationBundle) {
        try {
            Constructor<CustomTabsIntent> constructor = CustomTabsIntent.class.getDeclaredConstructor(Intent.class, Bundle.class);
            constructor.setAccessible(true);
            this.customTabsIntent = constructor.newInstance(intent, startAnimationBundle);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void launch(Context context, Uri url) {
        customTabsIntent.launchUrl(context, url);
    }

    public void launchUrl(Context context, Uri url) {
        customTabsIntent.launchUrl(context, url);
    }

    /** launchUrl under the shrunk name. */
    public void p(Context context, Uri url) {
        customTabsIntent.launchUrl(context, url);
    }
}
