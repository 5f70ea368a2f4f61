/*
 * Provides RSA helpers with PKCS#1 v1.5 padding. One encrypts text with a Base64 X.509 public key,
 * another decrypts Base64 ciphertext with a Base64 PKCS#8 private key, and a third generates
 * 2048-bit key pairs in that same Base64 form. Plain text travels as UTF-8 bytes and ciphertext as
 * single-line Base64. Both cipher methods print and swallow any exception and return null.
 */
package com.peldeno.utils

import android.util.Base64
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object RsaUtils {
    /**
     * RSA公钥
     */
      const val PUBLIC_KEY =
           "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDea2ZBzLF0REgd08uqdcobZy3ni+RyKHFy3yy7ZlEjAigk5oRoV1ONcVb+w/0HkhbW5kvt0J5R5vS1fcZC4eIDwjukVMaRwevNycbT7dALJQ5hsdmDJUUXsg9ZiDZ5zB+yD6jxAcwujM7Vs7IghqGY79TurqGKsifkHDamU41i+wIDAQAB"


    /**
     * RSA加密算法
     */
    const val KEY_ALGORITHM_KEY = "RSA"
    /**
     * Cipher.doFinal accepts at most one block: the key size in bytes minus 11, for example 245
     * bytes for a 2048-bit key; longer input throws, so encryptByPublicKey returns null.
     */
    const val KEY_ALGORITHM = "RSA/ECB/PKCS1Padding"

    /**
     * 公钥加密
     *
     * @param text 待加密数据
     * @return 密文
     */
    fun encryptByPublicKey(publicKeyString: String?, text: String): String? {
        try {
            // Base64.DEFAULT tolerates line breaks in the key text; a malformed key throws and
            // ends in the catch, which yields null.
            var keyBytes = Base64.decode(publicKeyString, Base64.DEFAULT)
            val x509KeySpec = X509EncodedKeySpec(keyBytes)
            val keyFactory = KeyFactory.getInstance(KEY_ALGORITHM_KEY)
            val keys = keyFactory.generatePublic(x509KeySpec)
            // 对数据加密
            val cipher = Cipher.getInstance(KEY_ALGORITHM)
            cipher.init(Cipher.ENCRYPT_MODE, keys)
            // Kotlin's toByteArray encodes as UTF-8, so each multi-byte character uses more than
            // one byte of the block limit.
            val output = cipher.doFinal(text.toByteArray())
            // NO_WRAP keeps the ciphertext on one line, matching the NO_WRAP decode in
            // decryptByPrivateKey.
            val result = Base64.encode(output, Base64.NO_WRAP)

            return String(result)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 生成密钥对
     */
    @Throws(NoSuchAlgorithmException::class)
    fun generateKeyPair(): RsaKeyPair {
        val kpg = KeyPairGenerator.getInstance(KEY_ALGORITHM_KEY)
        // 初始化RSA
        kpg.initialize(2048)
        val keyPair = kpg.generateKeyPair()
        val publicKey = keyPair.public as RSAPublicKey
        val privateKey = keyPair.private as RSAPrivateKey
        // Keys are exported in their standard encodings, X.509 for the public key and PKCS#8 for
        // the private key, which are the formats the two cipher methods read back.
        val publicKeyString = String(Base64.encode(publicKey.encoded, Base64.NO_WRAP), Charsets.UTF_8)
        val privateKeyString = String(Base64.encode(privateKey.encoded, Base64.NO_WRAP), Charsets.UTF_8)

        return RsaKeyPair(publicKeyString, privateKeyString)
    }

    /**
     * RSA密钥对对象
     */
    class RsaKeyPair(var publicKey: String, var privateKey: String)

    /**
     * Reverses encryptByPublicKey: text must be the NO_WRAP Base64 of one RSA block, and a wrong
     * key, altered data or bad input throws and returns null.
     */
    fun decryptByPrivateKey(privateKeyString: String?, text: String?): String? {
        try {

            val keyBytes = Base64.decode(privateKeyString, Base64.DEFAULT)
            val pkcs8KeySpec = PKCS8EncodedKeySpec(keyBytes)

            val keyFactory = KeyFactory.getInstance("RSA")
            val privateKey = keyFactory.generatePrivate(pkcs8KeySpec)
            val cipher = Cipher.getInstance(KEY_ALGORITHM)
            cipher.init(Cipher.DECRYPT_MODE, privateKey)
            val decryptByte = cipher.doFinal(Base64.decode(text, Base64.NO_WRAP))
            // Decoded as UTF-8, matching the encoding used when encrypting.
            return String(decryptByte)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return null
        }
    }

}
