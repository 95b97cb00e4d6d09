package com.cybelor.easyparking.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import android.util.Base64;

/**
 * DES加密工具类
 */

public class DesUtil {

    /**
     * DES加密
     * @param ender - 将要加密的字符串
     * @param key - 加密密钥
     * @return 加密后的字符串（as String)
     * @exception InvalidKeyException - 无效的密钥
     * @exception NoSuchAlgorithmException - 无效的算法
     * @exception InvalidKeySpecException - 无效的密钥规范
     * @exception BadPaddingException - 不正确的填充
     * @exception NoSuchPaddingException - 不确定填充
     * @exception IllegalBlockSizeException - 未指定块大小
     */
    public static String desEncrypt(String ender, String key) throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        byte[] bt = encryptBytes(ender.getBytes(), key.getBytes());
        return Base64.encodeToString(bt, Base64.DEFAULT);
    }

    /**
     * DES加密字节数组
     * @param encryptData - 将要加密的字节数组
     * @param encryptKey - 加密密钥
     * @return 加密后的字节数组
     * @exception InvalidKeyException - 无效的密钥
     * @exception NoSuchAlgorithmException - 无效的算法
     * @exception InvalidKeySpecException - 无效的密钥规范
     * @exception BadPaddingException - 不正确的填充
     * @exception NoSuchPaddingException - 不确定填充
     * @exception IllegalBlockSizeException - 未指定块大小
     */
    private static byte[] encryptBytes(byte[] encryptData, byte[] encryptKey)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecureRandom sr = new SecureRandom();

        DESKeySpec dks = new DESKeySpec(encryptKey);

        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

        SecretKey key = keyFactory.generateSecret(dks);

        Cipher cipher = Cipher.getInstance("DES");

        cipher.init(Cipher.ENCRYPT_MODE, key, sr);

        return cipher.doFinal(encryptData);
    }
}
