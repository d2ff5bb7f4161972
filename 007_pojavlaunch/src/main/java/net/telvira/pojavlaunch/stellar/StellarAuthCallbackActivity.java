package net.telvira.pojavlaunch.stellar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import net.telvira.pojavlaunch.PojavApplication;
import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;

/**
 * Recibe el regreso del login web por el enlace stellarlauncher://auth,
 * termina el login en segundo plano y vuelve a la app.
 * No tiene IU propia: completa el canje, regresa al menu y cierra.
 */
public class StellarAuthCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the application context because the activity finishes right away while the
        // exchange is still running in the background.
        Context context = getApplicationContext();
        // A missing intent yields a null link, which handleCallback rejects.
        Uri callback = getIntent() == null ? null : getIntent().getData();
        PojavApplication.sExecutorService.execute(() -> {
            boolean logged = StellarAuth.handleCallback(context, callback);
            Tools.runOnUiThread(() -> Toast.makeText(context,
                    logged ? R.string.stellar_discord_login_ok : R.string.stellar_discord_login_failed,
                    Toast.LENGTH_LONG).show());
        });
        // The launcher reopens without waiting for the exchange. The result arrives later as a
        // toast, and screens registered through registerListener refresh once the token is
        // written.
        Intent launcher = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launcher != null) {
            launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(launcher);
        }
        finish();
    }
}
