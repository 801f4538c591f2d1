package register;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cipher of the licence data exchanged with the licence server and kept in the registration file.
 * Format: Base64 (standard alphabet, no line breaks) of AES/ECB/PKCS5Padding over the UTF-8 text,
 * with the AES-128 key taken from the first 16 bytes of SHA-256 of SEED.
 */
public class SimpleCrypto {
	private static final String SEED = "BLTAB";

	public String Encrypt(String clear) throws Exception {
		byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(clear.getBytes("UTF-8"));
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public String Decrypt(String encrypted) throws Exception {
		// Base64.DEFAULT accepts line breaks, so both this class's NO_WRAP output and wrapped
		// input decode.
		byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encrypted, Base64.DEFAULT));
		return new String(data, "UTF-8");
	}

	private Cipher cipher(int mode) throws Exception {
		// The key is derived again on every call. SHA-256 gives 32 bytes and the first 16 make
		// AES-128. Changing SEED makes existing registration files unreadable.
		byte[] key = MessageDigest.getInstance("SHA-256").digest(SEED.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"));
		return cipher;
	}
}
