/*
 * Hashes bytes with MD5 and formats the 16-byte digest as lowercase hex.
 */
package com.baidu.appx.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 计算数据的 MD5，返回 32 位小写十六进制字符串
 */
public class HashUtil {

    public static String hash(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes a negative byte print as two digits, e.g. -1 becomes ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
