package net.telvira.pojavlaunch.stellar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.widget.Toast;

import net.telvira.pojavlaunch.R;

/**
 * Recibe el estado de la instalación del APK del launcher (PackageInstaller).
 * Se registra en ejecución al instalar y se desregistra al recibir el primer
 * estado que no pide acción del usuario.
 */
public class StellarInstallReceiver extends BroadcastReceiver {

    static final String ACTION = "pro.stellarmc.launcher.INSTALL_STATUS";

    /**
     * A single shared instance guarded by the class lock; null means no install is being tracked.
     */
    private static StellarInstallReceiver sRegistered;

    static synchronized void register(Context context) {
        // A second install started while one is pending gets no second receiver.
        if (sRegistered != null) return; // ya instalando: un único receiver
        sRegistered = new StellarInstallReceiver();
        IntentFilter filter = new IntentFilter(ACTION);
        // Desde Android 13 se registra como no exportado.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            context.registerReceiver(sRegistered, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            context.registerReceiver(sRegistered, filter);
    }

    private static synchronized void unregister(Context context) {
        if (sRegistered == null) return;
        try {
            Context app = context.getApplicationContext();
            app.unregisterReceiver(sRegistered);
        } catch (IllegalArgumentException ignored) {
            // ya desregistrado
        }
        // Cleared even if unregistering threw, so a later register can succeed.
        sRegistered = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing status counts as failure and shows the failure toast.
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS,
                PackageInstaller.STATUS_FAILURE);
        // Sólo la espera de confirmación del usuario mantiene el receiver.
        if (status != PackageInstaller.STATUS_PENDING_USER_ACTION) unregister(context);
        // Unregistering first means a pending-user-action status is the only one that keeps
        // listening.
        switch (status) {
            case PackageInstaller.STATUS_PENDING_USER_ACTION:
                Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                if (confirm != null) {
                    // Needed because a receiver's context is not an activity.
                    confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(confirm); // diálogo de confirmación del sistema
                }
                break;
            case PackageInstaller.STATUS_SUCCESS:
            case PackageInstaller.STATUS_FAILURE_ABORTED:
                // Instalado o cancelado por el usuario: nada que mostrar.
                break;
            default:
                // Falls back to the numeric status when the system gives no message.
                String message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
                Toast.makeText(context,
                        context.getString(R.string.stellar_update_install_failed,
                                message != null ? message : String.valueOf(status)),
                        Toast.LENGTH_LONG).show();
                break;
        }
    }
}
