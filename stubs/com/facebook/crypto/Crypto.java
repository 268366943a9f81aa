// Stand-in for the Conceal library's Crypto: AES-GCM over javax.crypto, the Entity as associated data.
package com.facebook.crypto;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Crypto {
    private static final int IV = 12;
    private final SecretKeySpec key;
    private final SecureRandom random = new SecureRandom();

    public Crypto(byte[] key) {
        this.key = new SecretKeySpec(key, "AES");
    }

    /**
     * Output is the 12-byte IV, then the ciphertext with its 16-byte GCM tag; real Conceal also
     * writes version and cipher-id header bytes first, so the two formats differ.
     */
    public byte[] encrypt(byte[] plain, Entity entity) throws IOException {
        byte[] iv = new byte[IV];
        random.nextBytes(iv);
        byte[] body = run(Cipher.ENCRYPT_MODE, iv, entity, plain);
        byte[] out = Arrays.copyOf(iv, IV + body.length);
        System.arraycopy(body, 0, out, IV, body.length);
        return out;
    }

    public byte[] decrypt(byte[] data, Entity entity) throws IOException {
        if (data.length < IV) throw new IOException("data too short");
        return run(Cipher.DECRYPT_MODE, Arrays.copyOf(data, IV), entity, Arrays.copyOfRange(data, IV, data.length));
    }

    private byte[] run(int mode, byte[] iv, Entity entity, byte[] input) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(mode, key, new GCMParameterSpec(128, iv));
            cipher.updateAAD(entity.getBytes());
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
