package app.galravo;

/** The user a successful sign-in hands back; the same user the account client then holds. */
public final class AuthUser extends GalravoUser {
    public AuthUser(String id, String nickname) {
        super(id, nickname);
    }
}
