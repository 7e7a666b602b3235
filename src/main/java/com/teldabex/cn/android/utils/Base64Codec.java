/*
 * Standard Base64 encoder and decoder using the A–Z, a–z, 0–9, '+', '/' alphabet with '=' padding.
 * A static block fills ENCODE_TABLE with the 64 characters and DECODE_TABLE with their 6-bit
 * values, with -1 for every other ASCII code. encode turns each 3-byte group into 4 characters and
 * pads a 1- or 2-byte tail. decode strips spaces, tabs, CR and LF, then reverses this, returning
 * null for a length not divisible by 4, a non-alphabet character, misplaced padding or nonzero
 * leftover bits.
 */
package com.teldabex.cn.android.utils;

/**
 * 提供BASE64编码/解码方法
 */
public final class Base64Codec {

	private static final int BLOCK_BITS = 24;
	private static final int QUARTET_BITS = 4;
	private static final int PAIR_BITS = 16;
	private static final int BYTE_BITS = 8;
	/**
	 * -128 is 0x80 as a byte; it tests the top bit so negative bytes can be shifted without sign
	 * fill.
	 */
	private static final int SIGN_BIT_MASK = -128;
	private static final int ALPHABET_SIZE = 64;
	private static final int TABLE_SIZE = 128;
	private static char PAD_CHAR = '=';

	private static byte[] DECODE_TABLE = new byte[TABLE_SIZE];
	private static char[] ENCODE_TABLE = new char[ALPHABET_SIZE];

	// 编解码参照表
	static {
		int i, j;
		for (i = 0; i < TABLE_SIZE; i++)
			DECODE_TABLE[i] = -1;
		for (i = 'Z'; i >= 'A'; i--)
			DECODE_TABLE[i] = (byte) (i - 'A');
		for (i = 'z'; i >= 'a'; i--)
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		for (i = '9'; i >= '0'; i--)
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;

		for (i = 0; i <= 25; i++)
			ENCODE_TABLE[i] = (char) ('A' + i);
		for (i = 26, j = 0; i <= 51; i++, j++)
			ENCODE_TABLE[i] = (char) ('a' + j);
		for (i = 52, j = 0; i <= 61; i++, j++)
			ENCODE_TABLE[i] = (char) ('0' + j);
		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	// 检查是否是空格
	private static boolean isWhitespace(char character) {
		return character == ' ' || character == '\r' || character == '\n'
				|| character == '\t';
	}

	// 检查是否是填充字符
	private static boolean isPadChar(char character) {
		return character == PAD_CHAR;
	}

	// 检查是否是BASE64字符
	private static boolean isBase64Char(char character) {
		// The < 128 check keeps non-ASCII chars from indexing past DECODE_TABLE.
		return (character < 128) && (DECODE_TABLE[character] != -1);
	}

	/**
	 * 对字节数据进行BASE64编码
	 * 
	 * @param binaryData
	 *            字节数组
	 * @return 返回对应BASE64字符串
	 */
	public static String encode(byte[] binaryData) {
		if (binaryData == null)
			return null;

		int lengthDataBits = binaryData.length * BYTE_BITS;
		if (lengthDataBits == 0) {
			return "";
		}

		int fewerThan24bits = lengthDataBits % BLOCK_BITS;
		int numberTriplets = lengthDataBits / BLOCK_BITS;
		// A partial group still takes a full quartet; for example 4 bytes give 32 bits, 1 triplet
		// plus an 8-bit remainder, so 8 characters.
		int numberQuartet = fewerThan24bits != 0 ? numberTriplets + 1
				: numberTriplets;
		char encodedData[] = null;

		encodedData = new char[numberQuartet * 4];

		byte k, l, b1, b2, b3;

		int encodedIndex = 0;
		int dataIndex = 0;

		// For example 'M','a','n' (77, 97, 110) split into 6-bit indices 19, 22, 5, 46, giving
		// "TWFu".
		for (int i = 0; i < numberTriplets; i++) {
			b1 = binaryData[dataIndex++];
			b2 = binaryData[dataIndex++];
			b3 = binaryData[dataIndex++];

			l = (byte) (b2 & 0x0f);
			k = (byte) (b1 & 0x03);

			// >> on a negative byte sign-extends, and XOR with 0xc0 clears the copied high bits:
			// b1 = -1 gives -1 >> 2 = -1, then ^ 0xc0 leaves 0x3F = 63.
			byte val1 = (b1 & SIGN_BIT_MASK) == 0 ? (byte) (b1 >> 2)
					: (byte) ((b1) >> 2 ^ 0xc0);
			byte val2 = (b2 & SIGN_BIT_MASK) == 0 ? (byte) (b2 >> 4)
					: (byte) ((b2) >> 4 ^ 0xf0);
			byte val3 = (b3 & SIGN_BIT_MASK) == 0 ? (byte) (b3 >> 6)
					: (byte) ((b3) >> 6 ^ 0xfc);

			encodedData[encodedIndex++] = ENCODE_TABLE[val1];
			// Joins b1's low 2 bits (k) with b2's high nibble; the next char takes b2's low nibble
			// (l) plus b3's top 2 bits.
			encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
			encodedData[encodedIndex++] = ENCODE_TABLE[(l << 2) | val3];
			encodedData[encodedIndex++] = ENCODE_TABLE[b3 & 0x3f];
		}

		// A single leftover byte fills two characters and two '=' pads, so "M" encodes to "TQ==".
		if (fewerThan24bits == BYTE_BITS) {
			b1 = binaryData[dataIndex];
			k = (byte) (b1 & 0x03);
			byte val1 = (b1 & SIGN_BIT_MASK) == 0 ? (byte) (b1 >> 2)
					: (byte) ((b1) >> 2 ^ 0xc0);
			encodedData[encodedIndex++] = ENCODE_TABLE[val1];
			encodedData[encodedIndex++] = ENCODE_TABLE[k << 4];
			encodedData[encodedIndex++] = PAD_CHAR;
			encodedData[encodedIndex++] = PAD_CHAR;
		} else if (fewerThan24bits == PAIR_BITS) {
			b1 = binaryData[dataIndex];
			b2 = binaryData[dataIndex + 1];
			l = (byte) (b2 & 0x0f);
			k = (byte) (b1 & 0x03);

			byte val1 = (b1 & SIGN_BIT_MASK) == 0 ? (byte) (b1 >> 2)
					: (byte) ((b1) >> 2 ^ 0xc0);
			byte val2 = (b2 & SIGN_BIT_MASK) == 0 ? (byte) (b2 >> 4)
					: (byte) ((b2) >> 4 ^ 0xf0);

			encodedData[encodedIndex++] = ENCODE_TABLE[val1];
			encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
			encodedData[encodedIndex++] = ENCODE_TABLE[l << 2];
			encodedData[encodedIndex++] = PAD_CHAR;
		}

		return new String(encodedData);
	}

	/**
	 * 对BASE64编码的字符串解码
	 * 
	 * @param encoded
	 *            BASE64编码的字符串
	 * @return 返回对应的字节数组
	 */
	public static byte[] decode(String encoded) {
		if (encoded == null)
			return null;

		// toCharArray gives a new array, so removeWhitespace can compact it in place.
		char[] base64Data = encoded.toCharArray();
		// remove white spaces
		int len = removeWhitespace(base64Data);

		if (len % 4 != 0) {
			return null;
		}

		int numberQuadruple = (len / 4);

		// Empty or whitespace-only input decodes to an empty array.
		if (numberQuadruple == 0)
			return new byte[0];

		byte decodedData[] = null;
		byte b1 = 0, b2 = 0, b3 = 0, b4 = 0;
		char d1, d2, d3, d4;

		int i = 0;
		int encodedIndex = 0;
		int dataIndex = 0;
		decodedData = new byte[(numberQuadruple) * 3];

		// Every quad except the last must be pure alphabet; padding is accepted only in the final
		// quad handled below.
		for (; i < numberQuadruple - 1; i++) {
			if (!isBase64Char((d1 = base64Data[dataIndex++]))
					|| !isBase64Char((d2 = base64Data[dataIndex++]))
					|| !isBase64Char((d3 = base64Data[dataIndex++]))
					|| !isBase64Char((d4 = base64Data[dataIndex++]))) {
				return null;// if found "no data" just return null
			}
			b1 = DECODE_TABLE[d1];
			b2 = DECODE_TABLE[d2];
			b3 = DECODE_TABLE[d3];
			b4 = DECODE_TABLE[d4];
			// Four 6-bit values rejoin as 3 bytes from 6+2, 4+4 and 2+6 bits; the byte cast drops
			// the bits the left shifts push past 8.
			decodedData[encodedIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
			decodedData[encodedIndex++] = (byte) ((b2 & 0xf) << 4 | ((b3 >> 2) & 0xf));
			decodedData[encodedIndex++] = (byte) ((b3 << 6) | b4);
		}

		if (!isBase64Char(d1 = base64Data[dataIndex++])
				|| !isBase64Char(d2 = base64Data[dataIndex++])) {
			return null;
		}

		b1 = DECODE_TABLE[d1];
		b2 = DECODE_TABLE[d2];

		d3 = base64Data[dataIndex++];
		d4 = base64Data[dataIndex++];
		if (!isBase64Char(d3) || !isBase64Char(d4)) {
			
			// "xx==" carries one byte, and the second char's low 4 bits must be zero: "TQ=="
			// decodes to 'M' but "TR==" is rejected.
			if (isPadChar(d3) && isPadChar(d4)) {
				if ((b2 & 0xf) != 0)
					return null;

				// i counts the full quads already written, so encodedIndex equals i*3 here.
				byte[] tmp = new byte[i * 3 + 1];
				System.arraycopy(decodedData, 0, tmp, 0, i * 3);
				tmp[encodedIndex] = (byte) (b1 << 2 | b2 >> 4);
				return tmp;
			}
			
			// "xxx=" carries two bytes, and the third char's low 2 bits must be zero.
			if (!isPadChar(d3) && isPadChar(d4)) {
				b3 = DECODE_TABLE[d3];
				if ((b3 & 3) != 0)
					return null;
				byte[] tmp = new byte[i * 3 + 2];
				System.arraycopy(decodedData, 0, tmp, 0, i * 3);
				tmp[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
				tmp[encodedIndex] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
				return tmp;
			}
			return null;
		}

		b3 = DECODE_TABLE[d3];
		b4 = DECODE_TABLE[d4];
		decodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
		decodedData[encodedIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
		decodedData[encodedIndex++] = (byte) (b3 << 6 | b4);

		return decodedData;
	}

	// 除去BASE64字节数组中的空格
	private static int removeWhitespace(char[] base64Data) {
		// Shifts kept chars left and returns their count; entries past that count are stale and
		// decode ignores them.
		if (base64Data == null)
			return 0;

		int len = 0;

		int length = base64Data.length;
		for (int i = 0; i < length; i++) {
			if (!isWhitespace(base64Data[i])) {
				base64Data[len++] = base64Data[i];
			}
		}
		return len;
	}

}
