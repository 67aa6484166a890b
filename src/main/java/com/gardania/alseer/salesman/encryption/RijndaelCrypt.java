package com.gardania.alseer.salesman.encryption;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (Rijndael, 128-bit block) in CBC mode with PKCS5 padding, as the login checks use it to send
 * a password when the server asks for encryption (IsEncrypt). The key is SHA-256 of the pass
 * phrase, the IV the MD5 of it (the stand-in server decrypts with the same); the result is Base64 text.
 */
public class RijndaelCrypt {

	public static final String APP_PASS_PHRASE = "van-sales-login";

	private final SecretKeySpec key;
	private final IvParameterSpec iv;

	public RijndaelCrypt() {
		try {
			byte[] phrase = APP_PASS_PHRASE.getBytes("UTF-8");
			key = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(phrase), "AES");
			iv = new IvParameterSpec(MessageDigest.getInstance("MD5").digest(phrase));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public String encrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, iv);
			return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
