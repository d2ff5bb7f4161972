package org.cyrotor.mobile.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;

import org.cyrotor.mobile.cloud.AstraApiException;
import org.cyrotor.mobile.cloud.AstraCloudClient;

/**
 * Inicio de sesión / vinculación con Google y Discord desde la app.
 *
 * Flujo:
 *   1. pedimos la URL de OAuth a la API;
 *   2. la abrimos en el navegador del sistema;
 *   3. hacemos polling hasta que el backend confirme el resultado.
 *
 * Todo va por hilos en segundo plano; los callbacks llegan en el hilo
 * principal.
 */
public final class AstraSocialLogin {

    public static final String GOOGLE = "google";
    public static final String DISCORD = "discord";

    /** Progreso de un inicio de sesión/vinculación en curso. Cancelable desde fuera. */
    public static final class Handle {
        /**
         * Volatile so the polling thread sees a cancel() made from the UI thread without further
         * locking.
         */
        volatile boolean cancelled;

        public void cancel() { cancelled = true; }
    }

    public interface Callback {
        /** La URL está lista: la app intentó abrirla en el navegador; {@code message}
         *  explica qué hacer y {@code url} es por si hay que copiarla a mano. */
        void onWaiting(String message, String url);

        /** Terminó con éxito: o bien se abrió sesión o bien se vinculó la red
         *  social a la cuenta actual. El llamador decide qué hacer a continuación. */
        void onDone();

        /** Error; {@code text} ya está listo para mostrarse al usuario. */
        void onError(String text);
    }

    private AstraSocialLogin() { }

    /** Etiqueta legible del proveedor, para los mensajes en español. */
    public static String label(String provider) {
        // Any value other than GOOGLE is labelled Discord.
        return GOOGLE.equals(provider) ? "Google" : "Discord";
    }

    /**
     * Inicia sesión con {@code provider}: abre el navegador y espera a que el
     * backend entregue la sesión o caduque el intento.
     */
    public static Handle signIn(final Activity activity, final AstraCloudClient client,
                                final String provider, final Callback callback) {
        final Handle handle = new Handle();
        new Thread(() -> {
            try {
                AstraCloudClient.SocialAttempt attempt = client.socialStart(provider);
                // The start request can take a while, so a cancel during it stops everything
                // before the browser opens.
                if (handle.cancelled) return;

                postToUi(activity, handle, () ->
                        callback.onWaiting(opened(activity, attempt.url, provider), attempt.url));

                // The loop ends at the server-given expiresAtMs, compared with the device clock,
                // or on cancel. It always sleeps before the first poll.
                while (!handle.cancelled && System.currentTimeMillis() < attempt.expiresAtMs) {
                    // The 1000L keeps the multiplication in long arithmetic, so a large
                    // intervalSec cannot overflow int.
                    Thread.sleep(attempt.intervalSec * 1000L);
                    if (handle.cancelled) return;
                    try {
                        // A non-null poll result counts as success. A null result means the
                        // backend has no answer yet, so polling continues.
                        if (client.socialPoll(attempt) != null) {
                            postToUi(activity, handle, callback::onDone);
                            return;
                        }
                    } catch (AstraApiException poll) {
                        // Errores de red o del servidor: se reintenta; cualquier otro fallo es fatal.
                        if (poll.status == 0 || poll.status >= 500) continue;
                        // Copied into a final local so the lambda can capture it.
                        final String failText = friendly(poll, provider);
                        postToUi(activity, handle, () -> callback.onError(failText));
                        return;
                    }
                }
                // A cancelled attempt ends silently. Only a real expiry reports the timeout.
                if (!handle.cancelled) {
                    postToUi(activity, handle, () -> callback.onError(
                            "Se agotó el tiempo para iniciar sesión con " + label(provider)
                                    + ". Vuelve a intentarlo."));
                }
            } catch (AstraApiException failure) {
                final String failText = friendly(failure, provider);
                postToUi(activity, handle, () -> callback.onError(failText));
            } catch (InterruptedException interrupted) {
                // The interrupted flag is restored and no callback is sent, since an interrupt is
                // treated like a cancel.
                Thread.currentThread().interrupt();
            } catch (RuntimeException saveFailure) {
                // Fallo al guardar la sesión; no debe morir en silencio.
                postToUi(activity, handle, () -> callback.onError(
                        "No se pudo guardar la sesión de forma segura."));
            }
        }, "astra-social").start();
        return handle;
    }

    /**
     * Vincula {@code provider} a la cuenta con la que ya se inició sesión: abre
     * el navegador y vigila el estado de la vinculación hasta que se confirme
     * o se agote el tiempo.
     */
    public static Handle link(final Activity activity, final AstraCloudClient client,
                              final String provider, final Callback callback) {
        final Handle handle = new Handle();
        new Thread(() -> {
            try {
                final String url = client.socialLinkUrl(provider);
                if (handle.cancelled) return;
                postToUi(activity, handle, () ->
                        callback.onWaiting(opened(activity, url, provider), url));

                // Vigilamos un rato hasta que el backend confirme la vinculación.
                long deadline = System.currentTimeMillis() + 10 * 60 * 1000L;
                while (!handle.cancelled && System.currentTimeMillis() < deadline) {
                    Thread.sleep(3000L);
                    if (handle.cancelled) return;
                    try {
                        JsonObject status = client.socialStatus(provider);
                        // Only an explicit linked=true finishes. A missing field or false keeps
                        // polling.
                        if (status.has("linked") && status.get("linked").getAsBoolean()) {
                            postToUi(activity, handle, callback::onDone);
                            return;
                        }
                    } catch (AstraApiException poll) {
                        // Errores de red o del servidor: seguimos vigilando; cualquier otro fallo es fatal.
                        if (poll.status == 0 || poll.status >= 500) continue;
                        final String failText = friendly(poll, provider);
                        postToUi(activity, handle, () -> callback.onError(failText));
                        return;
                    }
                }
                if (!handle.cancelled) {
                    postToUi(activity, handle, () -> callback.onError(
                            "Se agotó el tiempo. Vuelve a pulsar «Vincular " + label(provider) + "»."));
                }
            } catch (AstraApiException failure) {
                final String failText = friendly(failure, provider);
                postToUi(activity, handle, () -> callback.onError(failText));
            } catch (InterruptedException interrupted) {
                Thread.currentThread().interrupt();
            }
        }, "astra-social-link").start();
        return handle;
    }

    private static String opened(Activity activity, String url, String provider) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return "Se abrió tu navegador: termina el inicio de sesión con "
                    + label(provider) + " allí.";
        } catch (ActivityNotFoundException noBrowser) {
            // The message carries the URL so the user can copy it. onWaiting also receives the URL
            // separately.
            return "No hay navegador. Abre esta dirección a mano: " + url;
        }
    }

    /** Entrega en el hilo principal sin tocar una UI ya cerrada. */
    private static void postToUi(Activity activity, Handle handle, Runnable action) {
        activity.runOnUiThread(() -> {
            // Checked again when the runnable runs on the main thread, because a cancel or
            // activity shutdown can happen after posting and before execution.
            if (handle.cancelled || activity.isFinishing() || activity.isDestroyed()) return;
            action.run();
        });
    }

    /** Traduce errores conocidos a texto claro; el resto cae al mensaje del servidor. */
    static String friendly(AstraApiException failure, String provider) {
        String name = label(provider);
        switch (failure.code) {
            case "discord_already_linked":
            case "google_already_linked":
                return "Tu cuenta ya tiene " + name + " vinculado.";
            case "discord_not_configured":
            case "google_not_configured":
                return "El inicio de sesión con " + name
                        + " no está disponible en este servidor.";
            case "account_suspended":
                return "Esta cuenta está suspendida.";
            case "rate_limited":
                return "Demasiados intentos. Espera un minuto.";
            case "network_error":
                return "Sin conexión con AstraCloud. Revisa tu internet.";
            default:
                // Unknown codes fall back to the server message, or a generic text when that is
                // null or empty.
                return failure.getMessage() != null && !failure.getMessage().isEmpty()
                        ? failure.getMessage() : "Error de AstraCloud";
        }
    }
}
