// Stand-in for the device's AndroidKeyStore provider: it holds AES keys in memory; the host installs it, as the platform does on a phone.
package unnamed;

import android.security.keystore.KeyGenParameterSpec;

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
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class MemoryKeyStore extends Provider {
    /** The keys by alias, shared by every keystore instance, as the device's store is. */
    public static final ConcurrentHashMap<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    public MemoryKeyStore() {
        super("AndroidKeyStore", "1.0", "Keys held in memory");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    /** Installs the provider once, as the platform does at start. */
    public static void install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new MemoryKeyStore());
        }
    }

    public static final class Store extends KeyStoreSpi {
        public Key engineGetKey(String alias, char[] password) {
            return KEYS.get(alias);
        }

        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        public Date engineGetCreationDate(String alias) {
            return null;
        }

        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            KEYS.put(alias, (SecretKey) key);
        }

        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        public int engineSize() {
            return KEYS.size();
        }

        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        /**
         * Storing does nothing here, whereas AndroidKeyStore throws UnsupportedOperationException.
         */
        public void engineStore(OutputStream stream, char[] password) {
        }

        public void engineLoad(InputStream stream, char[] password) {
        }
    }

    /** Makes an AES key under the spec's alias and keeps it in the store. */
    public static final class AesGenerator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;
        private SecureRandom random = new SecureRandom();

        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("A KeyGenParameterSpec is needed");
        }

        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // Any other spec type fails here with ClassCastException, whereas AndroidKeyStore
            // throws InvalidAlgorithmParameterException.
            this.spec = (KeyGenParameterSpec) params;
            if (random != null) {
                this.random = random;
            }
        }

        protected void engineInit(int keySize, SecureRandom random) {
            throw new IllegalStateException("A KeyGenParameterSpec is needed");
        }

        protected SecretKey engineGenerateKey() {
            // An unset size becomes 256 bits, whereas AndroidKeyStore defaults AES keys to 128.
            // The spec's purposes, block modes and paddings are never read.
            int size = this.spec.getKeySize() > 0 ? this.spec.getKeySize() : 256;
            byte[] bytes = new byte[size / 8];
            this.random.nextBytes(bytes);
            // The key bytes stay readable through getEncoded, unlike a key held by
            // AndroidKeyStore.
            SecretKey key = new SecretKeySpec(bytes, "AES");
            KEYS.put(this.spec.getKeystoreAlias(), key);
            return key;
        }
    }
}
