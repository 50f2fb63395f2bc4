/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding and passes ciphertext
 * around as Base64. Keys come from getSecretKey, which fits a string to 32 bytes. The IV is always
 * the first 16 bytes of password. encrypt derives its key from password, while decrypt derives its
 * key from the app signature.
 */
package com.torrino.zhuanzhuan.utils;

import android.annotation.SuppressLint;
import android.util.Base64;

import com.garleria.base.utils.SignatureUtils;
import com.garleria.base.utils.Utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint("NewApi")
public class AES256Encryption {

    // 算法名称：使用 AES 算法
    public static final String AES_KEY_ALGORITHM = "AES";

    // 算法加密模式/填充模式：使用 CBC 模式 以及 PKCS5Padding（PKCS7Padding） 填充模式
    public static final String AES_CIPHER_ALGORITHM = "AES/CBC/PKCS5PADDING";

    // 密钥长度：256 bit
    public static final int KEY_SIZE = 256;

    // 偏移量长度：128 bit
    public static final int IV_LENGTH = 16;

    /**
     * 根据密码生成密钥对象（不足 32 字节补 0，超出部分截断）
     */
    public static SecretKeySpec getSecretKey(String password) {
        // Example: a 10-byte UTF-8 password fills bytes 0 to 9 and leaves bytes 10 to 31 as zero;
        // bytes past the 32nd are dropped.
        byte[] keyBytes = new byte[KEY_SIZE/8];
        byte[] pwd = password.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(pwd, 0, keyBytes, 0, Math.min(pwd.length, KEY_SIZE/8));
        return new SecretKeySpec(keyBytes, AES_KEY_ALGORITHM);
    }

    /**
     * 将字符串进行加密
     * @param plainText 明文
     * @return 返回 AES256 加密后 Base64 编码文本
     * @throws Exception 抛出异常
     */
    public static String encrypt(String plainText) throws Exception {
        SecretKeySpec secretKeySpec = getSecretKey(password);
        // IvParameterSpec throws if password encodes to fewer than 16 bytes.
        IvParameterSpec ivParameterSpec = new IvParameterSpec(password.getBytes(StandardCharsets.UTF_8), 0, IV_LENGTH);

        Cipher cipher = Cipher.getInstance(AES_CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);

        byte[] bytes = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));

        // The DEFAULT flag inserts line breaks into longer output.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    private static String password = "YOUR_AES_KEY_16B";

    /**
     * 将字符串进行解密
     * @param encryptText 密文
     * @return 返回 AES256 解密后文本
     */
    public static String decrypt(String encryptText) {
        try {
            // Newlines are stripped from the signature string before it becomes key material.
            SecretKeySpec secretKeySpec = getSecretKey(SignatureUtils.getSignature(Utils.getContext()).replace("\n", ""));
            IvParameterSpec ivParameterSpec = new IvParameterSpec(password.getBytes(StandardCharsets.UTF_8), 0, IV_LENGTH);

            byte[] bytes = Base64.decode(encryptText, Base64.DEFAULT);

            Cipher cipher = Cipher.getInstance(AES_CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);

            byte[] finalBytes = cipher.doFinal(bytes);
            return new String(finalBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure returns the input unchanged, so callers cannot tell a failed decrypt
            // from text that was never encrypted.
            return encryptText;
        }
    }
}
