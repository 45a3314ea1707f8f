/*
 * Derives the request sign. The text is padded with '0' characters to a multiple of five, some
 * characters are doubled, and the result is MD5-hashed into 32 uppercase hex digits. Empty input
 * yields an empty sign without hashing.
 */
package com.sollalix.SollalixSSP.d;

import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * *****************************************************************
 * 文件作用：sign加密算法类
 ******************************************************************
 */
public class SignUtil {
	public static String sign(String text) {
		if(TextUtils.isEmpty(text)){
			return "";
		}
		StringBuffer sb = new StringBuffer();
		StringBuffer sb2 = new StringBuffer();
		// n runs from 1 to 5 and is never 0: a length of 12 adds 3 zeros (15 characters), and a
		// length of 10 adds 5 (15 characters).
		int n = 5 - (text.length() % 5);
		sb2.append(text);
		for (int i = n; i > 0; i--) {
			sb2.append("0");
		}
		int length = sb2.length();
		for (int i = 0; i < length; i++) {
			char c = sb2.charAt(i);
			sb.append(c);
			if (shouldRepeat(i)) {
				sb.append(c);
			}
		}
		return md5Hex(sb.toString());
	}

	private static boolean shouldRepeat(int pos) {
		// True when pos % 7 is even (0, 2, 4 or 6), so "abc00" becomes "aabcc000".
		return ((pos % 7) & 1) != 1;
	}

	public static final String md5Hex(String text) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		try {
			// The bytes come from the default charset, so non-ASCII text hashes differently under
			// another charset.
			byte[] source = text.getBytes();
			MessageDigest md = MessageDigest
					.getInstance("MD5");
			md.update(source);
			byte[] digest = md.digest();
			char[] str = new char[16 * 2];
			int k = 0;
			for (int i = 0; i < 16; i++) {
				byte b = digest[i];
				// The masks split each byte into high and low nibbles, so 0xAB gives 'A' then 'B'.
				str[k++] = hexDigits[b >>> 4 & 0xf];
				str[k++] = hexDigits[b & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			return "";
		}
	}
}
