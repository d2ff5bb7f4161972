// kotlin.jvm.functions.Function0 (a function reference, here the native release) under the name the shrunk code uses
package app.resource;

public interface ResourceLock extends kotlin.jvm.functions.Function0 {
    static void release(ResourceLock lock) {
        lock.invoke();
    }
}
