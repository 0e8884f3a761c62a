package com.drabedex.android.songsEnglish.internal.util.codec;

import android.util.Base64;

/**
 * 云端key请求与应答的编码（Base64）
 */
public class ByteCodec {

	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}

	public byte[] decode(byte[] data) {
		return Base64.decode(data, Base64.DEFAULT);
	}
}
