// PackageInstaller.SessionParams.setRequireUserAction (API 31) under the name the shrunk code uses, an API-level outline
package app.install;

import android.content.pm.PackageInstaller;

public final class SessionParamsCompat {
    private SessionParamsCompat() {
    }

    public static void applyApi31(PackageInstaller.SessionParams params) {
        params.setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED);
    }
}
