/*
 * Supplies a Cipher for fingerprint authentication, backed by an AES/CBC/PKCS7 key kept in the
 * Android keystore. The constructor loads the keystore, and each cipher request then fetches the
 * stored key, generating it first if absent. The cipher is initialised in wrap mode. If that
 * fails, the key is deleted and one more attempt is made with a new key.
 */
package com.dalraren.eyeguard.biometricprompt.uitls;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

public class CipherHelper {
    /**
     * KEYSTORE_NAME is a compile-time constant, so it is usable here even though it is declared
     * below.
     */
    private final KeyStore _keystore = KeyStore.getInstance(KEYSTORE_NAME);
    private static final String KEYSTORE_NAME = "AndroidKeyStore";
    private static final String TRANSFORMATION = KeyProperties.KEY_ALGORITHM_AES + "/" +
            KeyProperties.BLOCK_MODE_CBC + "/" +
            KeyProperties.ENCRYPTION_PADDING_PKCS7;
    private static final String KEY_NAME = "com.hailong.fingerprint.CipherHelper";

    public CipherHelper() throws Exception {
        // Loading must happen before any isKeyEntry, getKey or deleteEntry call on this keystore.
        _keystore.load(null);
    }


    public Cipher createCipher() {
        try {
            return createCipher(true);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Callers get null instead of an exception when both attempts fail.
            return null;
        }
    }

    /**
     * The retry flag caps the work at two attempts: the public call passes true, and the recursive
     * call passes false.
     */
    private Cipher createCipher(boolean retry) throws Exception {
        Key key = GetKey();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        try {
            cipher.init(Cipher.WRAP_MODE, key);
        } catch (Exception e) {
            // Drop the unusable key and try once more with a freshly generated one
            _keystore.deleteEntry(KEY_NAME);
            if (retry) {
                return createCipher(false);
            }
            // Reached only on the second attempt, after the replacement key also failed.
            throw new Exception("Could not create the cipher for fingerprint authentication.", e);
        }
        return cipher;
    }

    private Key GetKey() throws Exception {
        if (!_keystore.isKeyEntry(KEY_NAME)) {
            CreateKey();
        }

        // A null password is passed because keystore entries are not password protected.
        return _keystore.getKey(KEY_NAME, null);
    }

    private void CreateKey() throws Exception {
        KeyGenerator keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE_NAME);
        KeyGenParameterSpec keySpec = new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                .build();
        keyGen.init(keySpec);
        keyGen.generateKey();
    }
}
