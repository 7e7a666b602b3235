/*
 * Computes MD5 hashes of strings, byte arrays, streams and files, returning raw bytes or 32-digit
 * lowercase hex. The hashing methods share one MessageDigest created in the static block. They are
 * synchronized because each call feeds the digest with update and then calls digest, which also
 * resets it for the next caller. checkFileMd5 streams a file through md5OfStream and compares the
 * result with an expected hash.
 */
package com.teldabex.cn.android.utils;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Md5字符串函数 {@link Md5Utils}.
 */
public class Md5Utils {
	private static final int BUFFER_SIZE = 1024 * 128; // bytes of chunk to read
														// in
	private static String ALGORITHM = "MD5";

	/**
	 * Its state lasts from update to digest, so it is used only inside the synchronized methods
	 * below.
	 */
	private static MessageDigest digest = null;

	static {
		try {
			digest = MessageDigest.getInstance(ALGORITHM);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	// Preconverted HEX_CHARS eliminates char[] -> byte[] conversion in
	// md5OfHexChars().
	// All chars must be 7-bit clean (ASCII).
	private static final byte[] HEX_CHARS = new byte[] { '0', '1', '2', '3',
			'4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	public static synchronized String md5OfHexChars(byte[] s) {
		if (s == null) {
			return null;
		}

		// Hashes the uppercase hex text of the input, two ASCII characters per byte, not the bytes
		// themselves. For example, the byte 0x3A contributes '3' and 'A'.
		byte[] chars = new byte[s.length * 2];
		for (int i = 0; i < s.length; i++) {
			chars[i * 2] = HEX_CHARS[(s[i] & 0xF0) >> 4];
			chars[i * 2 + 1] = HEX_CHARS[s[i] & 0xF];
		}
		byte[] results = digest.digest(chars);
		StringBuffer buffer = new StringBuffer();
		// 转换为标准16进制字符串
		for (int j = 0; j < results.length; j++) {
			int a = results[j] & 0xff;
			// Pads values below 16 so that each byte gives exactly two lowercase hex digits.
			if (a < 16) {
				buffer.append("0");
			}
			buffer.append(Integer.toHexString(a));
		}
		return buffer.toString();
	}

	public static synchronized String md5OfStream(InputStream in) throws IOException {
		byte[] buffer = new byte[BUFFER_SIZE];

		// Reads 128 KiB chunks until read returns -1, and leaves the stream open for the caller to
		// close.
		int chunkLen = in.read(buffer, 0, BUFFER_SIZE);
		while (chunkLen > -1) {
			digest.update(buffer, 0, chunkLen);
			chunkLen = in.read(buffer, 0, BUFFER_SIZE);
		}
		return toHex(digest.digest());
	}

	public static synchronized String md5OfStreamWithBuffer(InputStream in, byte[] buffer)
			throws IOException {
		// The buffer must have a nonzero length, because a read of length 0 returns 0 and would
		// never reach the end of the stream.
		int chunkLen = in.read(buffer, 0, buffer.length);
		while (chunkLen > -1) {
			digest.update(buffer, 0, chunkLen);
			chunkLen = in.read(buffer, 0, buffer.length);
		}
		return toHex(digest.digest());
	}

	public static synchronized String md5OfString(String str) throws IOException {
		// getBytes uses the platform default charset, so the hash of non-ASCII text depends on
		// that charset.
		digest.update(str.getBytes());
		return toHex(digest.digest());
	}

	public static synchronized byte[] md5Raw(byte[] str) throws IOException {
		digest.update(str);
		return digest.digest();
	}

	public static synchronized String md5HexOfBytes(byte[] data) throws IOException {
		digest.update(data);
		return toHex(digest.digest());
	}

	private static String toHex(byte[] ba) {
		// Signum 1 keeps the value non-negative, and %032x restores the leading zeros that
		// BigInteger drops. The result is therefore always 32 characters for a 16-byte MD5.
		return String.format("%032x", new BigInteger(1, ba));
	}

	public static boolean checkFileMd5(String filePath, String fileMd5,
			StringBuilder md5OfRealFile) {
		FileInputStream fis = null;
		boolean result = false;
		File file = new File(filePath);
		BufferedInputStream bis = null;
		try {
			String md5Str = "";
			fis = new FileInputStream(file);
			bis = new BufferedInputStream(fis);
			md5Str = md5OfStream(bis);
			
			// The comparison ignores case, so an uppercase expected hash still matches the
			// lowercase hex from md5OfStream. The computed hash is appended to md5OfRealFile
			// whether or not it matches.
			if (null != md5Str && md5Str.equalsIgnoreCase(fileMd5)) {
				result = true;
				if (md5OfRealFile != null)
					md5OfRealFile.append(md5Str);
			} else {
				if (md5OfRealFile != null) {
					if(TextUtils.isEmpty(md5Str))
						md5OfRealFile.append("empty");
					else
						md5OfRealFile.append(md5Str);
				}
			}
		} catch (FileNotFoundException e) {
			// A missing or unreadable file returns false and leaves md5OfRealFile unchanged.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public static synchronized String md5HexOfText(String aString) {
		byte[] aByte = aString.getBytes();
		// Unlike md5OfHexChars, this hashes the raw default-charset bytes of the text.
		byte[] results = digest.digest(aByte);
		StringBuffer buffer = new StringBuffer();
		// 转换为标准16进制字符串
		for (int j = 0; j < results.length; j++) {
			int a = results[j] & 0xff;
			if (a < 16) {
				buffer.append("0");
			}
			buffer.append(Integer.toHexString(a));
		}
		return buffer.toString();
	}
}
