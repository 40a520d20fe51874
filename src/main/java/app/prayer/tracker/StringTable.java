/*
 * Builds a HashMap from decoded string keys to integer values. The static initializer fills the
 * constants array first, because initStrings and every decoder index into it. It then decodes each
 * slot of strings with one of three schemes: AES or DES decryption keyed by a digest of the key
 * text, or Base64 followed by a repeating XOR. Each StringTable instance then copies chosen
 * strings and constants into itself as key/value pairs.
 */
package app.prayer.tracker;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class StringTable extends HashMap<String, Integer>
{
	/**
	 * Slots not assigned in initStrings stay null, and the array length comes from constants[35].
	 */
	private static String[] strings;
	private static int[] constants;

	static
	{
		// Must run before initStrings. If the order is swapped, constants is still null, and the
		// first index into it throws during class initialization.
		initConstants();
		initStrings();
	}

	private static String decryptAes(String encoded, String key) {
		try {
			// The key material is the digest of the key's UTF-8 bytes, so a key of any length
			// yields a fixed-size key.
			SecretKeySpec secretKeySpec = new SecretKeySpec(
					MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
					"");
			Cipher cipher = Cipher.getInstance("");
			// constants[3] is the cipher mode given to init, shared with decryptDes.
			cipher.init(constants[3], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean lessThan(int a, int b) {
		return (a < b);
	}
	private static String decryptDes(String encoded, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
							constants[10]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[3], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// As in decryptAes, failures are printed and yield null instead of propagating.
			e.printStackTrace();
			return null;
		}
	}

	// Base64-decodes the input, then XORs each char with the repeating key
	private static String xorDecode(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[0];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int index = constants[0];
		while (lessThan(index, length)) {
			// The modulo wraps the key position, so a short key repeats across the text. An empty
			// key makes the modulo throw ArithmeticException, which is not caught here. XOR
			// applies to the UTF-16 chars of the Base64-decoded text, not to raw bytes.
			sb.append((char) (chars[index] ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
			index++;
		}
		return String.valueOf(sb);
	}

	StringTable()
	{
		// Several keys share one value, for example the first four all map to constants[1]. If a
		// decoder returned null, the entry goes in under the null key, which HashMap allows. A
		// later null key then replaces the earlier value.
		this.put(strings[constants[0]], constants[1]);
		this.put(strings[constants[2]], constants[1]);
		this.put(strings[constants[3]], constants[1]);
		this.put(strings[constants[4]], constants[1]);
		this.put(strings[constants[5]], constants[6]);
		this.put(strings[constants[7]], constants[6]);
		this.put(strings[constants[8]], constants[6]);
		this.put(strings[constants[9]], constants[2]);
		this.put(strings[constants[10]], constants[11]);
		this.put(strings[constants[12]], constants[13]);
		this.put(strings[constants[14]], constants[15]);
		this.put(strings[constants[16]], constants[17]);
		this.put(strings[constants[18]], constants[19]);
		this.put(strings[constants[20]], constants[21]);
		this.put(strings[constants[22]], constants[23]);
		this.put(strings[constants[24]], constants[23]);
		this.put(strings[constants[25]], constants[23]);
		this.put(strings[constants[26]], constants[23]);
		this.put(strings[constants[27]], constants[23]);
		this.put(strings[constants[28]], constants[29]);
		this.put(strings[constants[30]], constants[29]);
		this.put(strings[constants[31]], constants[32]);
		this.put(strings[constants[33]], constants[34]);
	}

	private static void initConstants() {
		// Entries serve two roles: some index into strings, and others are the map values the
		// constructor puts. constants[35] sets the strings array length.
		constants = new int[36];
		constants[0] = (28 ^ 36) & ~(190 ^ 134);
		constants[1] = -1 & Integer.MAX_VALUE;
		constants[2] = 1;
		constants[3] = 2;
		constants[4] = 3;
		constants[5] = 79 ^ 75;
		constants[6] = ~1 & Integer.MAX_VALUE;
		constants[7] = 152 ^ 144 ^ 8 ^ 5;
		constants[8] = 47 ^ 119 ^ 52 ^ 106;
		constants[9] = 131 ^ 156 ^ 143 ^ 151;
		constants[10] = (184 ^ 196) ^ (200 ^ 188);
		constants[11] = 118000;
		constants[12] = 131 ^ 186 ^ 124 ^ 76;
		constants[13] = 99000;
		constants[14] = 54 ^ 47 ^ 45 ^ 62;
		constants[15] = 9999999;
		constants[16] = 56 ^ 51;
		constants[17] = 9999998;
		constants[18] = 49 ^ 36 ^ 15 ^ 22;
		constants[19] = 9999997;
		constants[20] = 74 ^ 121 ^ 179 ^ 141;
		constants[21] = 9999996;
		constants[22] = 14;
		constants[23] = 100000;
		constants[24] = 15;
		constants[25] = 16;
		constants[26] = 17;
		constants[27] = 18;
		constants[28] = 19;
		constants[29] = 130000;
		constants[30] = 20;
		constants[31] = 21;
		constants[32] = 117000;
		constants[33] = 22;
		constants[34] = 20000;
		constants[35] = 23;
	}
	private static void initStrings() {
		strings = new String[constants[35]];
		strings[constants[0]] = decryptAes("", "");
		strings[constants[2]] = decryptDes("", "");
		strings[constants[3]] = decryptDes("", "");
		strings[constants[4]] = decryptDes("", "");
		strings[constants[5]] = decryptDes("", "");
		strings[constants[7]] = decryptDes("", "");
		strings[constants[8]] = decryptAes("", "");
		strings[constants[9]] = decryptDes("", "");
		strings[constants[10]] = decryptDes("", "");
		strings[constants[12]] = xorDecode("", "");
		strings[constants[14]] = xorDecode("", "");
		strings[constants[16]] = decryptAes("", "");
		strings[constants[18]] = xorDecode("", "");
		strings[constants[20]] = xorDecode("", "");
		strings[constants[22]] = xorDecode("", "");
		strings[constants[24]] = decryptAes("", "");
		strings[constants[25]] = decryptAes("", "");
		strings[constants[26]] = decryptDes("", "");
		strings[constants[27]] = decryptDes("", "");
		strings[constants[28]] = decryptAes("", "");
		strings[constants[30]] = decryptAes("", "");
		strings[constants[31]] = decryptDes("", "");
		strings[constants[33]] = decryptDes("", "");
	}
}
