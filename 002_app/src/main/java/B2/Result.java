// kotlin.Result's exceptionOrNull under the name the shrunk code uses
package B2;

public final class Result {
    private Result() {
    }

    public static Throwable a(Object result) {
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }
}
