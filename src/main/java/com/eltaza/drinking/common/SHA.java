/*
 * Hashes a byte array with SHA-1 and returns the 20-byte digest as a 40-character hex string, two
 * characters per byte.
 */
package com.eltaza.drinking.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA {
	/**
	 * SHA-1 digest of data as lower-case hex.
	 */
	public static String encrypt(byte[] data) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("SHA-1").digest(data);
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			// Masking with 0xff keeps negative bytes from sign-extending, so 0xAB prints as "ab"
			// rather than "ffffffab".
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
