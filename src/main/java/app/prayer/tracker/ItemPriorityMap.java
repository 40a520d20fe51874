/*
 * Builds the fixed table of names and priorities that FoodSelector ranks food by. It fills the
 * table once, in the constructor, from names returned by three decoding helpers. FoodSelector
 * takes the minimum, so lower numbers are preferred.
 */
package app.prayer.tracker;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class ItemPriorityMap extends HashMap<String,Integer> {
	ItemPriorityMap(FoodSelector owner){
		super();
		put(decryptDefault("", ""), 22);

		put(decryptDes("", ""), 22);

		put(decryptBase64Xor("", ""), 22);

		// A later put with an equal decoded name overwrites the earlier value, since a HashMap
		// keeps one value per key.
		put(decryptDes("", ""), 20);
		put(decryptDes("", ""), 18);
		put(decryptDes("", ""), 16);
		put(decryptDefault("", ""), 14);
		put(decryptDefault("", ""), 11);
		put(decryptDes("", ""), 8);
	}
	
	private static boolean isLessThan(int a, int b) {
		return a < b ;
	}
	
	/**
	 * Hashes the key with the named digest and uses the whole hash as the secret key, then
	 * Base64-decodes the ciphertext and decrypts it. The mode 0xa ^ 0x8 evaluates to 2, the value
	 * of Cipher.DECRYPT_MODE. On any exception it prints the stack trace and returns null.
	 */
	private static String decryptDefault(String ciphertext, String key) {
	      try {
	          MessageDigest sha = MessageDigest.getInstance("");
	          SecretKeySpec secretKey = new SecretKeySpec(sha.digest(key.getBytes(StandardCharsets.UTF_8)),
						   "");
	          Cipher cipher = Cipher.getInstance("");
	          cipher.init(0xa ^ 0x8,secretKey);
	          return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	      } 
	      catch (Exception e) {
	          e.printStackTrace();
	      }
	      return null;
	};
	
	
	private static String decryptDes(String ciphertext, String key) {
	      try {
	          MessageDigest sha = MessageDigest.getInstance("");
	          // DES takes an 8-byte key, so only the first 8 bytes of the digest are kept.
	          SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(sha.digest(key.getBytes(StandardCharsets.UTF_8)),
						 8) ,
					   "DES");
	          Cipher cipher = Cipher.getInstance("DES");
	          cipher.init(Cipher.DECRYPT_MODE,secretKey);
	          return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	      } 
	      catch (Exception e) {
	          e.printStackTrace();
	      }
	      return null;
	};
	
	
	/**
	 * After Base64 decoding, each character is XORed with the key character at the same position
	 * modulo the key length, so with a 2-character key, characters 0, 2 and 4 use key[0].
	 */
	private static String decryptBase64Xor(String ciphertext, String key) {
		ciphertext = new String(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder output = new StringBuilder();
		char cKey[] = key.toCharArray();
		int i = 0;
		char cCipher[] = ciphertext.toCharArray();
		
		for (int ix = 0, cCipherLen = cCipher.length; isLessThan(ix, cCipherLen); ++ix) {
			char cCipherI = cCipher[ix];
			output.append((char) (cCipherI ^ cKey[i % cKey.length]));
			++i;
		}
		return String.valueOf(output);
	}
}
