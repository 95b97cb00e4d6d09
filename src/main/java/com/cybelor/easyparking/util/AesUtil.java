package com.cybelor.easyparking.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

/**
 * 加密工具类：AES-GCM，每次随机生成IV并置于密文之前
 */

public class AesUtil {

    /**
     * AES-GCM加密
     * @param plainText - 将要加密的字符串
     * @param key - 加密密钥（16、24或32字节）
     * @return 加密后的字符串（as String)
     * @exception InvalidKeyException - 无效的密钥
     * @exception NoSuchAlgorithmException - 无效的算法
     * @exception InvalidKeySpecException - 无效的密钥规范
     * @exception BadPaddingException - 不正确的填充
     * @exception NoSuchPaddingException - 不确定填充
     * @exception IllegalBlockSizeException - 未指定块大小
     * @exception InvalidAlgorithmParameterException - 无效的IV
     */
    public static String encrypt(String plainText, String key) throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, InvalidAlgorithmParameterException {
        // Text and key go through the platform default charset. The key must come out as 16, 24 or
        // 32 bytes, or init throws InvalidKeyException.
        byte[] bt = encryptBytes(plainText.getBytes(), key.getBytes());
        // Base64.DEFAULT adds line breaks. Example: a 5-byte text gives 12 + 5 + 16 = 33 bytes,
        // which encode to 44 characters plus a newline.
        return Base64.encodeToString(bt, Base64.DEFAULT);
    }

    /**
     * AES-GCM加密字节数组
     * @param encryptData - 将要加密的字节数组
     * @param encryptKey - 加密密钥
     * @return 12字节IV后接密文
     * @exception InvalidKeyException - 无效的密钥
     * @exception NoSuchAlgorithmException - 无效的算法
     * @exception InvalidKeySpecException - 无效的密钥规范
     * @exception BadPaddingException - 不正确的填充
     * @exception NoSuchPaddingException - 不确定填充
     * @exception IllegalBlockSizeException - 未指定块大小
     * @exception InvalidAlgorithmParameterException - 无效的IV
     */
    private static byte[] encryptBytes(byte[] encryptData, byte[] encryptKey)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException,
            InvalidAlgorithmParameterException {
        // A fresh random IV on every call keeps a key from ever reusing a GCM nonce; identical
        // inputs therefore give different outputs.
        SecureRandom sr = new SecureRandom();

        byte[] iv = new byte[12];
        sr.nextBytes(iv);

        SecretKey key = new SecretKeySpec(encryptKey, "AES");

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

        // 128-bit tag: the ciphertext is 16 bytes longer than the input and is checked on
        // decryption.
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));

        byte[] encrypted = cipher.doFinal(encryptData);
        byte[] result = new byte[iv.length + encrypted.length];
        // The IV goes in front so the decrypting side can read the first 12 bytes before
        // decrypting the rest.
        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
        return result;
    }
}
