/*
 * RSA-encrypts a string under a Base64 X.509 public key and returns Base64 text; any key or cipher
 * failure becomes an IllegalArgumentException.
 */
package com.tormerex.sdk.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class EncryptorEngine {

    // RSA (PKCS#1 v1.5) of data under a base64 X.509 public key, Base64 out. Data longer than one
    // block is encrypted block by block and the ciphertexts joined.
    public static String encryptData(String data, String base64PublicKey) {
        try {
            RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] plain = data.getBytes(StandardCharsets.UTF_8);
            // The block size is the modulus length in bytes minus the 11 bytes that PKCS#1 v1.5
            // padding needs, so a 2048-bit key gives 256 - 11 = 245 plain bytes per block.
            int block = (key.getModulus().bitLength() + 7) / 8 - 11;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The i == 0 test makes an empty string run the loop once, so it still yields one full
            // ciphertext block.
            for (int i = 0; i < plain.length || i == 0; i += block) {
                // doFinal resets the initialised cipher, so the same cipher serves every block.
                byte[] encrypted = cipher.doFinal(plain, i, Math.min(block, plain.length - i));
                out.write(encrypted, 0, encrypted.length);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("cannot encrypt with this key", e);
        }
    }
}
