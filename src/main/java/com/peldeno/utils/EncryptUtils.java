/*
 * Encrypts and decrypts strings with SM4 in ECB mode with PKCS5 padding, using the Bouncy Castle
 * provider and the UTF-8 bytes of a key string. Encryption returns the ciphertext as Base64, and
 * decryption expects that Base64 form back. Either method prints the stack trace and returns null
 * on any exception.
 */
package com.peldeno.utils;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.Security;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * SM4加解密
 */
public class EncryptUtils {

    static {
        // Runs once when the class loads so that Cipher.getInstance can find SM4, which the
        // default JDK providers do not supply.
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * 加密，失败时返回null
     */
    public static String sm4Encrypt(String data, String ranSecretKey) {
        // SM4 takes a 128-bit key, so the key string must encode to exactly 16 UTF-8 bytes, such
        // as 16 ASCII characters; otherwise init throws and null is returned.
        String cipherText = null;
        try {
            //生成指定的秘钥对象
            Key secretKey = new SecretKeySpec(ranSecretKey.getBytes(StandardCharsets.UTF_8), "SM4");

            //创建加解密对象
            Cipher encryptCipher = Cipher.getInstance("SM4/ECB/PKCS5Padding");

            //初始化加密模式和密钥
            encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey);

            //加密(将字符串作为字节串传入)
            byte[] cipherByte = encryptCipher.doFinal(data.getBytes(StandardCharsets.UTF_8));

            //把 byte 数组转换为 base64，传输用
            cipherText = Base64.getEncoder().encodeToString(cipherByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cipherText;
    }

    /**
     * 解密，失败时返回null
     */
    public static String sm4Decrypt(String cipherText, String ranSecretKey) {
        // Invalid Base64, a wrong key or bad padding each throw inside the try, which leaves
        // result null.
        String result = null;
        try {
            //秘钥对象
            Key secretKey = new SecretKeySpec(ranSecretKey.getBytes(StandardCharsets.UTF_8), "SM4");

            //创建解密对象
            Cipher decryptCipher = Cipher.getInstance("SM4/ECB/PKCS5Padding");

            //初始化解密模式,秘钥
            decryptCipher.init(Cipher.DECRYPT_MODE, secretKey);

            //解密
            byte[] bytes = decryptCipher.doFinal(Base64.getDecoder().decode(cipherText));

            //转换成字符串
            result = new String(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
