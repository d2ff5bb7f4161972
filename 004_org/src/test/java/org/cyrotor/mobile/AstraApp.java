/*
 * Holds the shared setup and helpers for the Robolectric tests. start() resets process-wide state
 * before each test, guest(), signIn() and profile() put an account, a session or a profile in
 * place, and launcher() builds the activity with the main looper drained. find, field and tap walk
 * the view tree depth first for visible text views matching by prefix, and await polls a condition
 * while advancing the main looper. DeviceKeys registers an in-memory provider under the name
 * "AndroidKeyStore", so code asking for that key store and its AES key generator gets keys held in
 * one static map.
 */
package org.cyrotor.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

import androidx.fragment.app.Fragment;

import net.telvira.pojavlaunch.LauncherActivity;
import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.PojavProfile;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.value.MinecraftAccount;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

import org.cyrotor.mobile.cloud.AstraGuest;
import org.cyrotor.mobile.cloud.AstraSessionStore;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.services.StubServices;

/** Astra's app as it starts here, with the cloud's stand-in and the device's key store. */
final class AstraApp {
    /**
     * Private so the class is used only through its static helpers.
     */
    private AstraApp() {
    }

    /** The stand-ins up, and what an earlier test's app left in Astra's static state cleared. */
    static void start() throws Exception {
        StubServices.start();
        // One per sandbox: a test in another graphics mode runs in a sandbox of its own classes.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new DeviceKeys());
        // Nulls the static sClient and sCache of AstraSessionStore by reflection, so the next
        // client or load call in this test starts without an earlier test's session. Renaming
        // those fields makes getDeclaredField throw and fails every setUp.
        for (String field : new String[] {"sClient", "sCache"}) {
            java.lang.reflect.Field cached = AstraSessionStore.class.getDeclaredField(field);
            cached.setAccessible(true);
            cached.set(null, null);
        }
        // sCacheValid is reset together with the cache it describes.
        java.lang.reflect.Field valid = AstraSessionStore.class.getDeclaredField("sCacheValid");
        valid.setAccessible(true);
        valid.set(null, false);
        // Grants POST_NOTIFICATIONS to the application through its shadow, so the app's permission
        // checks for notifications pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Signed in to the cloud as Nova, as the login screen does. */
    static void signIn() throws Exception {
        // Logs in as Nova through the same client the app uses, so the session is stored as after
        // a real login.
        AstraSessionStore.client(RuntimeEnvironment.getApplication()).login("Nova", "estrella2024");
    }

    /** Playing as a guest, with that local game account chosen (none for null). */
    static void guest(String account) throws Exception {
        AstraGuest.setGuest(RuntimeEnvironment.getApplication(), true);
        // With null the guest flag stays set but no game account is saved, the case in which Play
        // asks for an account.
        if (account == null) return;
        MinecraftAccount local = new MinecraftAccount();
        local.username = account;
        // The account is saved and then made current by its username, so the launcher finds it as
        // the chosen game account.
        local.save();
        PojavProfile.setCurrentProfile(RuntimeEnvironment.getApplication(), account);
    }

    /** A profile in its own instance folder, made the current one. */
    static MinecraftProfile profile(String key, String version, String renderer) {
        // Loads first so mainProfileJson is filled before the new entry is put into it; write()
        // then saves the whole set. Putting a key already present replaces that profile.
        LauncherProfiles.load();
        MinecraftProfile profile = new MinecraftProfile();
        profile.name = key;
        profile.lastVersionId = version;
        // The instance folder is relative to the game home: key "aurora" gives
        // ./custom_instances/aurora, the folder the tests write mods into under
        // Tools.DIR_GAME_HOME.
        profile.gameDir = "./custom_instances/" + key;
        profile.pojavRendererName = renderer;
        LauncherProfiles.mainProfileJson.profiles.put(key, profile);
        LauncherProfiles.write();
        // commit() writes the current-profile choice synchronously, so a launcher built right
        // after sees it.
        LauncherPreferences.DEFAULT_PREF.edit().putString("currentProfile", key).commit();
        return profile;
    }

    static LauncherActivity launcher() {
        // setup() drives the activity through create, start and resume; idle() then runs the
        // posted tasks so views are filled on return.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        idle();
        return launcher;
    }

    static void idle() {
        // Runs every task due now on the main looper without moving its clock; delayed tasks need
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 600 rounds, each sleeping 50 ms of real time for background threads and advancing
        // the looper's clock by 50 ms, so about 30 seconds of each before the final assertion
        // fails. A condition already true costs just two checks.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The shown view whose text or hint starts with the words, in the activity or a dialog's window. */
    static <T extends View> T find(View root, String words) {
        // A hidden view ends the search of its whole subtree, so text inside a gone container is
        // never matched.
        if (root.getVisibility() != View.VISIBLE) return null;
        // Matches on a prefix of the text or of the hint. The first match in depth-first child
        // order wins, so a short prefix can hit an earlier view than intended.
        if (root instanceof TextView && (((TextView) root).getText().toString().startsWith(words)
                || ((TextView) root).getHint() != null && ((TextView) root).getHint().toString().startsWith(words))) {
            // The cast is unchecked; a wrong T at the call site fails there with
            // ClassCastException.
            @SuppressWarnings("unchecked") T found = (T) root;
            return found;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), words);
                if (found != null) return found;
            }
        }
        // Null means nothing visible matched, which tests use to assert absence.
        return null;
    }

    static <T extends View> T find(Activity activity, String words) {
        return find(activity.getWindow().getDecorView(), words);
    }

    static void tap(View root, String words) {
        View view = find(root, words);
        // Fails with the searched words as the message, then clicks and idles so the click's
        // effects are visible to the next line.
        assertTrue(words, view != null);
        view.performClick();
        idle();
    }

    static void tap(Activity activity, String words) {
        tap(activity.getWindow().getDecorView(), words);
    }

    static String text(LauncherActivity launcher, int id) {
        // Idles first so text set by posted work is read.
        idle();
        return ((TextView) launcher.findViewById(id)).getText().toString();
    }

    /** The screen in the launcher's fragment container. */
    static Fragment shown(LauncherActivity launcher) {
        // Idles so pending fragment transactions are committed before the container is queried.
        idle();
        return launcher.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
    }

    /** The shown text field whose hint starts with the words. */
    static EditText field(View root, String hint) {
        // Works like find but matches only an EditText by its hint prefix and returns null when
        // none matches; type() calls setText on the result directly.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof EditText && ((EditText) root).getHint() != null && ((EditText) root).getHint().toString().startsWith(hint)) {
            return (EditText) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = field(((ViewGroup) root).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }

    static void type(Activity activity, String hint, String text) {
        field(activity.getWindow().getDecorView(), hint).setText(text);
    }

    /** The device's key store, which Robolectric does not have: AES keys kept in memory by alias. */
    static final class DeviceKeys extends Provider {
        /**
         * Static, shared by every Generator and Store instance; start() does not clear it, so
         * aliases stay for later tests in the same class loader.
         */
        static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

        DeviceKeys() {
            // The service entries map the key store type and the AES key generator to the nested
            // classes by class name, which the security framework instantiates reflectively
            // through their public no-argument constructors.
            super("AndroidKeyStore", "1", "Key store of the device");
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        public static final class Generator extends KeyGeneratorSpi {
            private KeyGenParameterSpec mSpec;

            @Override protected void engineInit(SecureRandom random) {}
            /**
             * Only this init records anything; generation reads the alias and size from the
             * KeyGenParameterSpec kept here.
             */
            @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) { mSpec = (KeyGenParameterSpec) spec; }
            @Override protected void engineInit(int size, SecureRandom random) {}

            @Override
            protected SecretKey engineGenerateKey() {
                try {
                    // Makes a real AES key through SunJCE at the spec's size and stores it under
                    // the spec's alias, so Store.engineGetKey later returns the same key.
                    // Generating again under an alias replaces the key.
                    KeyGenerator aes = KeyGenerator.getInstance("AES", "SunJCE");
                    aes.init(mSpec.getKeySize());
                    SecretKey key = aes.generateKey();
                    KEYS.put(mSpec.getKeystoreAlias(), key);
                    return key;
                } catch (java.security.GeneralSecurityException e) {
                    // The method cannot throw checked exceptions, so provider errors are wrapped.
                    throw new IllegalStateException(e);
                }
            }
        }

        public static final class Store extends KeyStoreSpi {
            /**
             * Keeps secret keys only: passwords are ignored, the certificate queries return null
             * or false, and load and store do nothing, so all state lives in KEYS.
             */
            @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
            @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
            @Override public Certificate engineGetCertificate(String alias) { return null; }
            @Override public Date engineGetCreationDate(String alias) { return null; }
            @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, (SecretKey) key); }
            /**
             * Entries given as raw bytes are ignored and never stored.
             */
            @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {}
            @Override public void engineSetCertificateEntry(String alias, Certificate cert) {}
            @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
            @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
            @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
            @Override public int engineSize() { return KEYS.size(); }
            @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
            @Override public boolean engineIsCertificateEntry(String alias) { return false; }
            @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
            @Override public void engineStore(OutputStream stream, char[] password) {}
            @Override public void engineLoad(InputStream stream, char[] password) {}
        }
    }
}
