/*
 * Resolves a ProvidableCompositionLocal for the lifecycle owner once, during class initialisation.
 * It looks up getLocalLifecycleOwner by reflection in the Compose UI platform class and keeps the
 * result only when the getter is not marked kotlin.Deprecated and returns a
 * ProvidableCompositionLocal. Otherwise it builds a static composition local from a
 * DefaultProvider, so lifecycleOwner always ends up holding one of the two.
 */
package app.lifecycle;

import app.coroutine.DefaultProvider;

import app.kt.Intrinsics;

import androidx.lifecycle.compose.LocalLifecycleOwnerKt;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import app.result.ResultUtils;
import kotlin.Result.Failure;

/** Loads the Compose lifecycle owner local reflectively, then falls back to the static adapter. */
public abstract class LocalLifecycleOwnerHolder {
    public static final ProvidableCompositionLocal lifecycleOwner;

    static {
        Object created;
        try {
            ClassLoader classLoader = LocalLifecycleOwnerKt.class.getClassLoader();
            Intrinsics.checkNotNull(classLoader);
            Method method=
                    classLoader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
                            .getMethod("getLocalLifecycleOwner");
            boolean deprecated = false;
            for (Annotation annotation : method.getAnnotations()) {
                if (annotation instanceof kotlin.Deprecated) {
                    deprecated = true;
                    break;
                }
            }
            // A deprecated getter is not used.
            if (deprecated) {
                created = null;
            } else {
                Object value = method.invoke(null);
                created = value instanceof ProvidableCompositionLocal ? (ProvidableCompositionLocal) value : null;
            }
        } catch (Throwable th) {
            // Any throwable, such as a missing class or method, is wrapped as a Failure and then
            // treated like a null result.
            created = ResultUtils.createFailure(th);
        }
        // A Failure would not cast to ProvidableCompositionLocal, so it is turned into null before
        // the cast.
        ProvidableCompositionLocal owner = (ProvidableCompositionLocal) (created instanceof Failure ? null : created);
        if (owner == null) {
            DefaultProvider provider =new DefaultProvider(10);
            owner=CompositionLocalKt.staticCompositionLocalOf(provider);
        }
        lifecycleOwner = owner;
    }
}
