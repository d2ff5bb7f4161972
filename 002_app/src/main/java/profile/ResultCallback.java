// androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback under the name the shrunk code uses (onResult = onResultReceived; the diagnostics half was shrunk away)
package profile;

import androidx.profileinstaller.ProfileInstaller;

public interface ResultCallback extends ProfileInstaller.DiagnosticsCallback {

    void onResult(int code, Object data);

    @Override
    default void onResultReceived(int code, Object data) {
        onResult(code, data);
    }

    @Override
    default void onDiagnosticReceived(int code, Object data) {
    }
}
