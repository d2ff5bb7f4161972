// kotlin.jvm.functions.Function2 under the name the shrunk code uses
package app.functions;

public interface Action2 extends kotlin.jvm.functions.Function2 {
}
