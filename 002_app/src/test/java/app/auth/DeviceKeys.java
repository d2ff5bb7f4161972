/*
 * Registers a Java security provider named "AndroidKeyStore", so that key store and AES key
 * generator lookups by that name work in a Robolectric test. Generator makes each AES key with the
 * SunJCE provider and files it in the static KEYS map under the alias from its
 * KeyGenParameterSpec. Store reads, lists, replaces and deletes entries in that same map, so a key
 * made through Generator is found through Store. Since KEYS is static, keys stay across repeated
 * install calls in one class loader.
 */
package app.auth;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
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

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/** The device's key store, which Robolectric does not have: AES keys kept in memory by alias. */
public final class DeviceKeys extends Provider {
    /**
     * Shared by Generator and Store and keyed by alias, so a second key under the same alias
     * replaces the first.
     */
    static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    /** Installs it, once per sandbox. */
    public static void install() {
        // Security.addProvider adds nothing when a provider of the same name is already installed,
        // so the old one is removed first and this instance is the one found.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new DeviceKeys());
    }

    DeviceKeys() {
        super("AndroidKeyStore", "1", "Key store of the device");
        // The security framework creates these classes by reflection from their names, so both
        // must stay public with a no-argument constructor.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }
    public static final class Generator extends KeyGeneratorSpi {
        private KeyGenParameterSpec mSpec;

        @Override protected void engineInit(SecureRandom random) {}
        /**
         * Only this overload keeps a spec; any spec that is not a KeyGenParameterSpec throws
         * ClassCastException here.
         */
        @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) { mSpec = (KeyGenParameterSpec) spec; }
        @Override protected void engineInit(int size, SecureRandom random) {}

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                // Naming SunJCE keeps the lookup from resolving to this provider's own
                // KeyGenerator.AES; engineGenerateKey needs the spec-taking engineInit first, or
                // mSpec is still null.
                KeyGenerator aes = KeyGenerator.getInstance("AES", "SunJCE");
                aes.init(mSpec.getKeySize());
                SecretKey key = aes.generateKey();
                KEYS.put(mSpec.getKeystoreAlias(), key);
                return key;
            } catch (java.security.GeneralSecurityException e) {
                // engineGenerateKey cannot throw checked exceptions, so a missing provider or bad
                // key size comes out unchecked.
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            // An unknown alias gives null rather than an empty entry.
            return KEYS.containsKey(alias) ? new KeyStore.SecretKeyEntry(KEYS.get(alias)) : null;
        }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        /**
         * Password and chain are ignored, and a key that is not a SecretKey throws
         * ClassCastException.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, (SecretKey) key); }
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
        /**
         * Loading reads nothing, so KeyStore.load(null) only marks the store usable, and KEYS
         * keeps whatever is already in it.
         */
        @Override public void engineLoad(InputStream stream, char[] password) {}
    }
}
