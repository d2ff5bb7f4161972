// kotlin.jvm.internal.Lambda under the name the shrunk code uses
package Q2;

public abstract class Lambda extends kotlin.jvm.internal.Lambda {
    public Lambda(int arity) {
        super(arity);
    }
}
