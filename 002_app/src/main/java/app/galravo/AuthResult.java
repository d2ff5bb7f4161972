package app.galravo;

/** The outcome of a sign-in to the web account: AuthSuccess or AuthFailure. */
public interface AuthResult {
}
