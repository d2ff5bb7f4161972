/*
 * Keeps the Ely.by login on the device as AES-GCM encrypted files and talks to the auth server to
 * sign in, check and sign out. An instance built from the app owns a secrets directory and does
 * the file work (fileFor, readEncrypted, writeEncrypted). An instance built around such a store
 * does the session work (login, pick, wipe, readSession, writeSession) and reaches the files
 * through its storage field, so each method must be called on the matching kind. Every file is
 * sealed with one Android Keystore key, created on first use, plus associated data tied to the
 * secret's name. pick and wipe run SessionJob on the calling thread through runBlocking.
 */
package app.galravo;

import collections.Arrays2;
import collections.MapBuilders;
import kotlin.Result.Failure;
import util.AbstractSequenceBase;
import util.CollectionHashing;
import security.StrongBoxHelper;
import io.FileUtils;
import session.SelectedInstance;
import runtime.Intrinsics;
import encoding.Charsets;
import app.json.JsonParser;
import app.launch.LaunchUtils;
import result.ResultUtils;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.ProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import app.net.CdnClient;
import app.net.HttpResponse;
import java.util.UUID;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import session.InvalidSessionException;

import ru.galribex.android.GalravoApp;

public final class SessionStore {
    /**
     * Guards key lookup and creation so concurrent first uses don't each generate a key under the
     * same alias. Otherwise the later key would replace the earlier one and leave files written
     * with it undecryptable.
     */
    public static final Object KEY_LOCK = new Object();
    // Either the secrets directory or the underlying encrypted store.
    public final Object storage;

    public SessionStore(SessionStore secretStore) {
        this.storage = secretStore;
    }

    public SessionStore(GalravoApp galravoApp) {
        // The no-backup directory keeps these files out of device backups; the mkdirs result is
        // ignored.
        File file = new File(galravoApp.getNoBackupFilesDir(), "secrets");
        file.mkdirs();
        this.storage = file;
    }

    public static byte[] aadFor(String name) {
        // The associated data depends on the secret name, so a file copied under another name
        // fails the GCM tag check on read.
        String aad = CollectionHashing.concat("galravo/", name, "/v2");
        Charset charset = Charsets.UTF_8;
        byte[] bytes = aad.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue("getBytes(...)", bytes);
        return bytes;
    }

    public static final SelectedInstance readSession(SessionStore sessionStore) {
        Object result;
        try {
            // The session is kept as one JSON object with the short keys access, client, id and
            // name, as writeSession stores them.
            String encrypted = ((SessionStore) sessionStore.storage).readEncrypted("ely-session");
            if (encrypted == null) {
                return null;
            }
            Map jsonObject = JsonParser.parseObject(16384, encrypted);
            // The stored fields are rebuilt into the shape of an authenticate reply and passed to
            // parseResponse as status 200, so a stored session goes through the same parsing as a
            // fresh one. A missing key or a rejected reply lands in the catch.
            result = AbstractSequenceBase.parseResponse(200, LaunchUtils.toJsonObject(new kotlin.Pair[]{new kotlin.Pair("accessToken", LaunchUtils.getStringOrThrow(jsonObject, "access")), new kotlin.Pair("clientToken", LaunchUtils.getStringOrThrow(jsonObject, "client")), new kotlin.Pair("selectedProfile", MapBuilders.mapOf(new kotlin.Pair[]{new kotlin.Pair("id", LaunchUtils.getStringOrThrow(jsonObject, "id")), new kotlin.Pair("name", LaunchUtils.getStringOrThrow(jsonObject, "name"))}))}), LaunchUtils.getStringOrThrow(jsonObject, "client"), false);
        } catch (Throwable th) {
            result = ResultUtils.createFailure(th);
        }
        // Any failure, including a missing or unreadable file, yields null rather than an
        // exception.
        return (SelectedInstance) (!(result instanceof Failure) ? result : null);
    }

    /**
     * Writes the four fields under the keys readSession expects; the file is replaced through
     * writeEncrypted, and a failure there propagates.
     */
    public static final void writeSession(SessionStore sessionStore, SelectedInstance selectedInstance) {
        ((SessionStore) sessionStore.storage).writeEncrypted("ely-session", LaunchUtils.toJsonObject(new kotlin.Pair[]{new kotlin.Pair("access", selectedInstance.accessToken), new kotlin.Pair("client", selectedInstance.clientToken), new kotlin.Pair("id", selectedInstance.id), new kotlin.Pair("name", selectedInstance.name)}));
    }

    /**
     * Signs in to Ely.by (the wrapping store's role, GalravoApp.getElyby): a session the server
     * hands out is stored as "ely-session"; an account with a second factor asks for its code,
     * which goes after the password as Ely.by's authenticate expects.
     */
    public LoginResult login(String name, String password, String totp) {
        // Limits are checked on the raw name, before trimming. A name that is blank or over 254
        // characters, or a password that is empty or over 128, returns the prompt without any
        // request.
        if (name == null || name.isBlank() || name.length() > 254 || password == null || password.isEmpty() || password.length() > 128) {
            return new LoginResult(null, false, "Введи логин и пароль Ely.by.");
        }
        // A new client token per login, a random UUID with its dashes removed (32 hex characters).
        // It is stored with the session and sent again by SessionJob on refresh and sign-out.
        String clientToken = UUID.randomUUID().toString().replace("-", "");
        // With a code, the password becomes password:code; for example, "pw" and " 123456 " give
        // "pw:123456". The code is trimmed but the password is not.
        String secret = totp == null ? password : password + ":" + totp.trim();
        HttpResponse response;
        try {
            response = CdnClient.sendRequest("https://authserver.ely.by/auth/authenticate", "POST", null,
                    "{\"username\":" + AbstractSequenceBase.quoteJson(name.trim()) + ",\"password\":" + AbstractSequenceBase.quoteJson(secret)
                    + ",\"clientToken\":" + AbstractSequenceBase.quoteJson(clientToken) + ",\"requestUser\":true}", 0, null, null, 116);
        } catch (Exception e) {
            // Any exception from the request is reported as the server being unreachable, and
            // nothing is stored.
            return new LoginResult(null, false, "Ely.by недоступен. Проверь интернет и повтори.");
        }
        // A 401 whose body mentions "two factor" means a code is needed. The message depends on
        // whether a code was already sent, so a wrong code gets its own text.
        if (response.code == 401 && response.body != null && response.body.contains("two factor")) {
            return new LoginResult(null, true, totp == null ? "Введи код из приложения-аутентификатора." : "Неверный код. Попробуй ещё раз.");
        }
        try {
            // Any other reply goes to parseResponse with the new client token. A rejected reply's
            // exception message becomes the user-facing text and nothing is stored.
            SelectedInstance session = AbstractSequenceBase.parseResponse(response.code, response.body, clientToken, true);
            // The session is persisted before the result is returned; a failed write throws out of
            // login instead of returning a LoginResult.
            writeSession(this, session);
            return new LoginResult(session, false, null);
        } catch (InvalidSessionException e) {
            return new LoginResult(null, false, e.getMessage());
        }
    }

    /** The stored Ely.by session, checked with the server (validate, then refresh); null when none. */
    public SelectedInstance pick() {
        try {
            // Runs the validate-and-refresh case of SessionJob and blocks until it finishes; the
            // result is the kept session, a refreshed one, or null.
            return (SelectedInstance) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new SessionJob(this, null, 1));
        } catch (InterruptedException e) {
            // An interrupted check keeps the stored session, as a check without an answer does.
            Thread.currentThread().interrupt();
            // This fallback reads the file directly and does not contact the server.
            return readSession(this);
        }
    }

    /** Signs the stored Ely.by session out at the server and deletes it. */
    public void wipe() {
        try {
            // Sign-out case: the server call is best effort, and the local file is deleted
            // whatever the server answers.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new SessionJob(this, null, 0));
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers higher up still see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    public File fileFor(String name) {
        // Allows only 1 to 40 lowercase letters, digits, '_' or '-', so no '/' or '.' can move the
        // file out of the directory. For example, "ely-session" maps to ely-session.bin.
        Pattern pattern = Pattern.compile("[a-z0-9_-]{1,40}");
        Intrinsics.checkNotNullExpressionValue("compile(...)", pattern);
        if (pattern.matcher(name).matches()) {
            return new File((File) this.storage, name.concat(".bin"));
        }
        throw new IllegalArgumentException("Неверное имя секрета.");
    }

    // File layout: version byte, IV length byte, IV, ciphertext. Version 1 has no AAD and is rewritten as version 2.
    public String readEncrypted(String name) {
        int ivLength;
        File file = fileFor(name);
        // A missing entry, a directory or a file over 65536 bytes returns null and is left in
        // place.
        if (file.isFile() && file.length() <= 65536) {
            byte[] bytes = FileUtils.readBytes(file);
            Byte version = bytes.length > 0 ? Byte.valueOf(bytes[0]) : null;
            Byte ivLengthByte = 1 < bytes.length ? Byte.valueOf(bytes[1]) : null;
            if (ivLengthByte != null) {
                ivLength = ivLengthByte.byteValue();
            } else {
                ivLength = -1;
            }
            // Needs version 1 or 2, an IV of 12 to 16 bytes, and room for the 2 header bytes, the
            // IV and a 16-byte tag; with a 12-byte IV, anything under 30 bytes is rejected. The IV
            // length is a signed byte, so values above 127 read as negative and fail.
            if (((version != null && version.byteValue() == 2) || (version != null && version.byteValue() == 1)) && 12 <= ivLength && ivLength < 17 && bytes.length >= ivLength + 18) {
                try {
                    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                    // Mode 2 is decrypt; the IV is taken right after the two header bytes and the
                    // tag is 128 bits.
                    cipher.init(2, getOrCreateKey(), new GCMParameterSpec(128, Arrays2.copyOfRange(bytes, 2, ivLength + 2)));
                    // Only version 2 files were sealed with the name-bound data, so version 1
                    // decrypts without it.
                    if (version.byteValue() == 2) {
                        cipher.updateAAD(aadFor(name));
                    }
                    byte[] decrypted = cipher.doFinal(Arrays2.copyOfRange(bytes, ivLength + 2, bytes.length));
                    Intrinsics.checkNotNullExpressionValue("doFinal(...)", decrypted);
                    Charset charset = Charsets.UTF_8;
                    String value = new String(decrypted, charset);
                    if (version.byteValue() == 1) {
                        // A version 1 file is rewritten at once as version 2. An Exception from
                        // that write is caught below, and null is returned even though decryption
                        // worked.
                        writeEncrypted(name, value);
                    }
                    return value;
                } catch (AEADBadTagException e) {
                    // A failed tag means a wrong key, changed bytes or a file under another name.
                    // Such a file can never be read, so it is removed.
                    file.delete();
                } catch (Exception e) {
                }
                // Other errors, such as a keystore problem, return null but keep the file for a
                // later try.
                return null;
            }
            // A file with a bad header is removed.
            file.delete();
        }
        return null;
    }

    public void writeEncrypted(String name, String value) {
        try {
            File file = fileFor(name);
            // A null value deletes the secret; a missing file is not an error here.
            if (value == null) {
                file.delete();
                return;
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Mode 1 is encrypt. No IV is passed, so the provider picks a fresh random one on each
            // call, as the key requires, and getIV reads it back.
            cipher.init(1, getOrCreateKey());
            cipher.updateAAD(aadFor(name));
            byte[] iv = cipher.getIV();
            Charset charset = Charsets.UTF_8;
            byte[] bytes = value.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue("getBytes(...)", bytes);
            byte[] encrypted = cipher.doFinal(bytes);
            // The data goes to a hidden temporary file first and is then renamed over the target,
            // so a failed write leaves the old file in place.
            File tempFile = new File((File) this.storage, CollectionHashing.concat(".", name, ".tmp"));
            // The header is version 2, then the IV length. For example, a 12-byte IV and 100 bytes
            // of UTF-8 text give 2 + 12 + (100 + 16 tag) = 130 bytes.
            byte[] header = {2, (byte) iv.length};
            int length = iv.length;
            byte[] headerWithIv = Arrays.copyOf(header, length + 2);
            System.arraycopy(iv, 0, headerWithIv, 2, length);
            Intrinsics.checkNotNull(headerWithIv);
            Intrinsics.checkNotNull(encrypted);
            int headerLength = headerWithIv.length;
            int encryptedLength = encrypted.length;
            byte[] content = Arrays.copyOf(headerWithIv, headerLength + encryptedLength);
            System.arraycopy(encrypted, 0, content, headerLength, encryptedLength);
            Intrinsics.checkNotNull(content);
            FileUtils.writeBytes(tempFile, content);
            if (tempFile.renameTo(file)) {
                return;
            }
            tempFile.delete();
            // If the rename fails, the temp file is removed and the error reaches the caller.
            throw new IllegalStateException("Не удалось сохранить вход.");
        } catch (Throwable thrown) {
            // Everything, including checked keystore and cipher exceptions and the name check, is
            // rethrown unchanged.
            throw rethrow(thrown);
        }
    }

    public static SecretKey createKey(boolean strongBox) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        // Purpose 3 is encrypt plus decrypt. Randomized encryption means callers cannot supply
        // their own IV when encrypting.
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("galravo-secrets-v1", 3).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).setRandomizedEncryptionRequired(true);
        Intrinsics.checkNotNullExpressionValue("setRandomizedEncryptionRequired(...)", builder);
        // StrongBox is requested only on API 28 and above; the caller handles a device that
        // refuses it.
        if (strongBox && Build.VERSION.SDK_INT >= 28) {
            StrongBoxHelper.setStrongBox(builder);
        }
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        keyGenerator.init(builder.build());
        SecretKey secretKey = keyGenerator.generateKey();
        Intrinsics.checkNotNullExpressionValue("generateKey(...)", secretKey);
        return secretKey;
    }

    public static SecretKey getOrCreateKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException {
        synchronized (KEY_LOCK) {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // This is the same alias createKey uses, and an existing key is reused so earlier
            // files stay readable.
            KeyStore.Entry entry = keyStore.getEntry("galravo-secrets-v1", null);
            SecretKey secretKey = null;
            KeyStore.SecretKeyEntry secretKeyEntry = entry instanceof KeyStore.SecretKeyEntry ? (KeyStore.SecretKeyEntry) entry : null;
            if (secretKeyEntry != null) {
                secretKey = secretKeyEntry.getSecretKey();
                Intrinsics.checkNotNullExpressionValue("getSecretKey(...)", secretKey);
            } else {
                if (Build.VERSION.SDK_INT >= 28) {
                    try {
                        // The first choice is a StrongBox-backed key; a ProviderException, as
                        // thrown when StrongBox is unavailable, leaves secretKey null.
                        secretKey = createKey(true);
                    } catch (ProviderException e) {
                        // Fall back to a key without StrongBox.
                    }
                }
                if (secretKey == null) {
                    // Below API 28 this is the only path.
                    return createKey(false);
                }
            }
            return secretKey;
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred at the call site, so the cast is unchecked and the original throwable
        // leaves unchanged. The declared RuntimeException return only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
