/*
 * loadOrCreateStateKey either unseals the stored key with the keystore key or, when either is
 * missing, makes a fresh 32-byte key, seals it with a new or existing keystore key, overwrites the
 * file and sets startedOver. Calls are synchronized, so two threads never make two keys at once.
 */
package unnamed;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * The app's state key: 32 random bytes made once and kept in "state.key" under the files dir,
 * sealed with the AES key "sealwire.state.wrap" that AndroidKeyStore holds, so the file alone does
 * not give the key away.
 */
public final class KeystoreStateKey {
    /** True when the last load had to make the key anew, because the file or its wrapping key was gone. */
    public static volatile Boolean startedOver = Boolean.FALSE;

    private KeystoreStateKey() {
    }

    public static synchronized byte[] loadOrCreateStateKey(Context context) throws Exception {
        File file = new File(context.getFilesDir(), "state.key");
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // AndroidKeyStore must be loaded, with a null parameter, before any key can be read from
        // it.
        keyStore.load(null);
        SecretKey wrap = (SecretKey) keyStore.getKey("sealwire.state.wrap", null);
        if (wrap != null && file.exists()) {
            // The file holds the 12-byte GCM nonce, then the sealed key.
            byte[] sealed = Files.readAllBytes(file.toPath());
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, wrap, new GCMParameterSpec(128, sealed, 0, 12));
            // Decryption also checks the GCM tag, so a changed file or a different wrapping key
            // throws instead of returning a wrong key, and startedOver stays as it was.
            byte[] key = cipher.doFinal(sealed, 12, sealed.length - 12);
            startedOver = Boolean.FALSE;
            return key;
        }
        if (wrap == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // 3 is KeyProperties.PURPOSE_ENCRYPT | PURPOSE_DECRYPT.
            generator.init(new KeyGenParameterSpec.Builder("sealwire.state.wrap", 3)
                    .setBlockModes("GCM")
                    .setEncryptionPaddings("NoPadding")
                    .setKeySize(256)
                    .build());
            wrap = generator.generateKey();
        }
        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // No IV is passed: the cipher makes its own, which getIV then returns so it can be stored
        // in front of the sealed bytes.
        cipher.init(Cipher.ENCRYPT_MODE, wrap);
        byte[] nonce = cipher.getIV();
        byte[] body = cipher.doFinal(key);
        // With a 12-byte nonce, the 32-byte key and its 16-byte tag, the file is 12 + 48 = 60
        // bytes.
        byte[] sealed = Arrays.copyOf(nonce, nonce.length + body.length);
        System.arraycopy(body, 0, sealed, nonce.length, body.length);
        Files.write(file.toPath(), sealed);
        startedOver = Boolean.TRUE;
        return key;
    }
}
