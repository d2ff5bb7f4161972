package app.error;

/**
 * The JSON parser's error (bad, too large or too deeply nested JSON); the same type as the field
 * readers' errors of LaunchUtils, so one catch takes both.
 */
public class IllegalKindError extends B2.d_2 {
    public IllegalKindError(String message) {
        super(message);
    }
}
