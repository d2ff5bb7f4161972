/*
 * Once, when the class loads, looks up Throwable's public addSuppressed method that takes exactly
 * one Throwable, plus its getSuppressed method, and stores each in a static field. A field stays
 * null when no public method matches, so callers must check it before invoking.
 */
package app.suppression;

import Q2.j_2;

import java.lang.reflect.Method;

public abstract class ThrowableSuppression {

    public static final Method addSuppressedMethod;
    public static final Method getSuppressedMethod;

    static {
        Method[] throwableMethods = Throwable.class.getMethods();
        j_2.b(throwableMethods);
        Method addSuppressedMethodCandidate = null;
        for (Method candidate : throwableMethods) {
            if (j_2.a(candidate.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = candidate.getParameterTypes();
                j_2.d("getParameterTypes(...)", parameterTypes);
                // Any parameter count other than one yields null here, which fails the Throwable
                // comparison, so that candidate is skipped.
                Class<?> firstParameterType = parameterTypes.length == 1 ? parameterTypes[0] : null;
                if (j_2.a(firstParameterType, Throwable.class)) {
                    addSuppressedMethodCandidate = candidate;
                    break;
                }
            }
        }
        addSuppressedMethod = addSuppressedMethodCandidate;
        Method getSuppressedMethodCandidate = null;
        for (Method candidate : throwableMethods) {
            if (j_2.a(candidate.getName(), "getSuppressed")) {
                getSuppressedMethodCandidate = candidate;
                break;
            }
        }
        getSuppressedMethod = getSuppressedMethodCandidate;
    }
}
