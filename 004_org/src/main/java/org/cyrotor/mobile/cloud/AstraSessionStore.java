package org.cyrotor.mobile.cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.google.gson.Gson;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Persistencia segura (Android Keystore AES-GCM) + cliente conectado al backend.
 * Los tokens NUNCA van en texto plano.
 *
 * La sesion vive en memoria ({@link #sCache}) tras un unico acceso al Keystore.
 * Las escrituras escriben tambien a disco (via Keystore) para sobrevivir reinicios.
 */
public final class AstraSessionStore implements AstraCloudClient.TokenStore {

    private static final String PREFS = "astra_session";
    private static final String PREF_BLOB = "blob";
    private static final String KEYSTORE = "AndroidKeyStore";
    private static final String KEY_ALIAS = "astra_session_key_v1";
    private static final Gson GSON = new Gson();
    /**
     * The cache fields are static, so one shared lock guards them and the prefs blob across all
     * instances.
     */
    private static final Object LOCK = new Object();

    /** Cliente compartido. */
    private static volatile AstraCloudClient sClient;

    /** Cache en memoria de la sesion. Un unico acceso al Keystore por sesion de proceso. */
    private static volatile AstraTokens sCache;
    /** true una vez resuelto el cache (incluye el caso null tras un fallo de lectura). */
    private static volatile boolean sCacheValid;

    private final SharedPreferences prefs;

    public AstraSessionStore(Context ctx) {
        this.prefs = ctx.getApplicationContext()
            .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked creation. Only the first caller's context is used; later contexts are
     * ignored.
     */
    public static AstraCloudClient client(Context context) {
        AstraCloudClient c = sClient;
        if (c == null) {
            synchronized (AstraSessionStore.class) {
                c = sClient;
                if (c == null) {
                    c = new AstraCloudClient("https://cloud.example/api/v1",
                        new AstraSessionStore(context),
                        Build.MANUFACTURER + " " + Build.MODEL);
                    sClient = c;
                }
            }
        }
        return c;
    }

    /**
     * Si la app abre con sesion restaurada, asegura que exista la cuenta offline
     * sembrada con el username Astra y la selecciona si no hay ninguna. Idempotente.
     */
    public static void ensureOfflineAccount(Context ctx) {
        // Goes through the shared cache, so this reads the Keystore at most once per process.
        AstraTokens t = new AstraSessionStore(ctx).load();
        if (t != null) {
            AstraGuest.ensureOfflineAccountFor(ctx, t.username);
        }
    }

    @Override
    public AstraTokens load() {
        synchronized (LOCK) {
            return loadLocked();
        }
    }

    private AstraTokens loadLocked() {
        // sCacheValid separates "not read yet" from "read and empty", so a missing or unreadable
        // blob is not decrypted again.
        if (sCacheValid) return sCache;
        AstraTokens fromDisk = loadFromDisk();
        sCache = fromDisk; // puede ser null
        sCacheValid = true;
        return fromDisk;
    }

    private AstraTokens loadFromDisk() {
        String blob = prefs.getString(PREF_BLOB, null);
        if (blob == null) return null;
        try {
            byte[] all = Base64.decode(blob, Base64.NO_WRAP);
            // Blob layout is a 12-byte GCM IV followed by the ciphertext with its 128-bit tag. A
            // blob shorter than 12 bytes throws here and lands in the catch.
            byte[] iv = new byte[12];
            System.arraycopy(all, 0, iv, 0, 12);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // A missing key is an error here rather than a reason to create one, because a new key
            // could not decrypt the existing blob.
            cipher.init(Cipher.DECRYPT_MODE, key(false), new GCMParameterSpec(128, iv));
            byte[] plain = cipher.doFinal(all, 12, all.length - 12);
            return GSON.fromJson(new String(plain, "UTF-8"), AstraTokens.class);
        } catch (Exception e) {
            // Any failure (bad Base64, missing key, tag mismatch, bad JSON) deletes the blob.
            // clear() takes LOCK again, which is allowed because Java monitors are reentrant.
            clear();
            return null;
        }
    }

    @Override
    public void save(AstraTokens t) {
        synchronized (LOCK) {
            saveLocked(t);
        }
    }

    /** Cifra y escribe en disco y actualiza el cache; si falla, borra la sesion guardada. */
    private void saveLocked(AstraTokens t) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // No IV is supplied; the cipher generates one, which is read back after doFinal and
            // stored in front of the ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, key(true));
            byte[] ct = cipher.doFinal(GSON.toJson(t).getBytes("UTF-8"));
            byte[] iv = cipher.getIV();
            byte[] all = new byte[iv.length + ct.length];
            System.arraycopy(iv, 0, all, 0, iv.length);
            System.arraycopy(ct, 0, all, iv.length, ct.length);
            String blob = Base64.encodeToString(all, Base64.NO_WRAP);
            // apply() writes asynchronously, so the cache is updated at once to keep readers in
            // this process current.
            prefs.edit().putString(PREF_BLOB, blob).apply();
            sCache = t;
            sCacheValid = true;
        } catch (Exception e) {
            // On failure the previous blob is removed and the cache emptied, so an older session
            // never looks current; the error still propagates.
            prefs.edit().remove(PREF_BLOB).apply();
            sCache = null;
            sCacheValid = true;
            throw new IllegalStateException("No se pudo guardar la sesión de forma segura", e);
        }
    }

    @Override
    public void clear() {
        synchronized (LOCK) {
            clearLocked();
        }
    }

    private void clearLocked() {
        prefs.edit().remove(PREF_BLOB).apply();
        sCache = null;
        sCacheValid = true;
    }

    private static SecretKey key(boolean createIfMissing) throws Exception {
        KeyStore ks = KeyStore.getInstance(KEYSTORE);
        // The Android Keystore must be loaded with null before aliases can be queried.
        ks.load(null);
        if (ks.containsAlias(KEY_ALIAS)) {
            return (SecretKey) ks.getKey(KEY_ALIAS, null);
        }
        if (!createIfMissing) {
            throw new IllegalStateException("Clave de sesión ausente");
        }
        KeyGenerator gen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE);
        // 256-bit AES key limited to GCM without padding, matching the "AES/GCM/NoPadding"
        // transform.
        gen.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256).build());
        return gen.generateKey();
    }
}
