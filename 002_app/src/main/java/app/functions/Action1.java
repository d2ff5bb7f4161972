// kotlin.jvm.functions.Function1 under the name the shrunk code uses
package app.functions;

public interface Action1 extends kotlin.jvm.functions.Function1 {
}
