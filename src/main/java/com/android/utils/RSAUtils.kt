/*
 * Wraps JDK RSA operations for Android: parsing Base64 keys, SHA1withRSA signing and verification,
 * RSA/ECB/PKCS1Padding encryption and decryption with either key, and SHA hashing to hex. Keys
 * come in two ways. They can be parsed from strings by loadPublicKey/loadPrivateKey, or generated
 * into the publicKey/privateKey fields by genKeyPair. Every cipher method then takes its key as a
 * parameter. The block methods cut input into 117-byte plaintext chunks or 128-byte ciphertext
 * chunks, run one doFinal per chunk on a single Cipher, and join the outputs, so their chunk sizes
 * match a 1024-bit key.
 */
package com.android.utils

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

object RSAUtils {
    /**
     * Every cipher method reads this var at call time, so reassigning it changes the
     * transformation for all later calls.
     */
    var ECB_PKCS1_PADDING: String = "RSA/ECB/PKCS1Padding"
    /**
     * Set only by genKeyPair; none of the methods here read it, since they take keys as
     * parameters.
     */
    var publicKey: RSAPublicKey? = null
    var privateKey: RSAPrivateKey? = null
    /**
     * The block sizes below assume this length; with a 2048-bit key each ciphertext block is 256
     * bytes, so 128-byte decryption chunks would fail.
     */
    private var KEYSIZE = 1024

    // 1024bit密钥下 PKCS1Padding 单次加密的明文最大117byte
    private val ENCRYPT_BLOCK = 117

    // 128byte，解密数据最大不能超过128byte
    private val DECRYPT_BLOCK = 128

    var MAX_ENCRYPT_BLOCK = 117 // 最大加密大小

    /**
     * 解析Base64编码的公钥
     */
    @Throws(Exception::class)
    fun loadPublicKey(publicKeyStr: String?): PublicKey {
        // Each checked failure is replaced by a plain Exception carrying only a message; the
        // original cause is dropped.
        try {
            // A null string throws NullPointerException here, which the last catch maps to the
            // empty-data message. Malformed Base64 throws IllegalArgumentException, which no catch
            // handles, so it propagates as is.
            val buffer = Base64.decode(publicKeyStr, Base64.NO_WRAP)
            val keyFactory = KeyFactory.getInstance("RSA")
            val keySpec = X509EncodedKeySpec(buffer)
            return keyFactory.generatePublic(keySpec)
        } catch (e: NoSuchAlgorithmException) {
            throw Exception("无此算法")
        } catch (e: InvalidKeySpecException) {
            throw Exception("公钥非法")
        } catch (e: NullPointerException) {
            throw Exception("公钥数据为空")
        }
    }

    /**
     * 解析Base64编码的私钥
     */
    @Throws(Exception::class)
    fun loadPrivateKey(privateKeyStr: String?): PrivateKey {
        try {
            // The decoded bytes must be a DER PKCS#8 key; a PKCS#1 RSA key body is rejected with
            // InvalidKeySpecException.
            val buffer = Base64.decode(privateKeyStr, Base64.NO_WRAP)
            val keySpec = PKCS8EncodedKeySpec(buffer)
            val keyFactory = KeyFactory.getInstance("RSA")

            return keyFactory.generatePrivate(keySpec)
        } catch (e: NoSuchAlgorithmException) {
            throw Exception("无此算法")
        } catch (e: InvalidKeySpecException) {
            throw Exception("私钥非法")
        } catch (e: NullPointerException) {
            throw Exception("私钥数据为空")
        }
    }


    /**
     * sign
     */
    fun sign(str: String, privateKey: PrivateKey): String {
        var s: String = ""
        try {
            val signature = Signature.getInstance("SHA1withRSA")
            signature.initSign(privateKey)
            signature.update(str.toByteArray(Charset.forName("UTF-8")))

            // DEFAULT wraps lines and appends a newline: a 1024-bit key gives a 128-byte
            // signature, which becomes 172 Base64 characters split over lines.
            s = Base64.encodeToString(signature.sign(), Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
            // The exception is logged and rethrown, so callers never receive the empty initial
            // string.
            throw e
        }
        return s
    }

    @Throws(Exception::class)
    fun verify(signStr: String?, verStr: String, publicKey: PublicKey): Boolean {
        // Any failure, such as bad Base64 or an unusable key, is logged and reported as false, so
        // false does not tell a mismatch apart from an error.
        var flag = false
        try {
            val certificateFactory = CertificateFactory.getInstance("x509")

            // DEFAULT decoding ignores the line breaks that sign inserts, so its output can be
            // passed straight in.
            val signData: ByteArray = android.util.Base64.decode(signStr, android.util.Base64.DEFAULT)

            val signature = Signature.getInstance("SHA1withRSA")
            signature.initVerify(publicKey)
            signature.update(verStr.toByteArray(Charset.forName("UTF-8")))

            flag = signature.verify(signData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return flag
    }


    /**
     * ECB/PKCS1Padding 公钥加密
     */
    @Throws(Exception::class)
    fun encrypt(publicKey: PublicKey?, plainTextData: ByteArray?): String? {
        // A null key is rejected before any cipher is created.
        if (publicKey == null) {
            throw Exception("加密公钥为空, 请设置")
        }
        var cipher: Cipher? = null
        try {
            cipher = Cipher.getInstance(ECB_PKCS1_PADDING)
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            cipher.doFinal(plainTextData)
            // Only one block is encrypted, so plaintext is limited to 117 bytes for a 1024-bit
            // key. Longer input raises IllegalBlockSizeException, which is reported as an illegal
            // plaintext length.
            val output = cipher.doFinal(plainTextData)
            return Base64.encodeToString(output, Base64.NO_WRAP)
        } catch (e: NoSuchAlgorithmException) {
            throw Exception("无此加密算法")
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
            // Unlike the other failures, a missing padding scheme yields null, so callers must
            // handle a null result.
            return null
        } catch (e: InvalidKeyException) {
            throw Exception("加密公钥非法,请检查")
        } catch (e: IllegalBlockSizeException) {
            throw Exception("明文长度非法")
        } catch (e: BadPaddingException) {
            throw Exception("明文数据已损坏")
        }
    }

    /**
     * 公钥分段加密
     */
    @Throws(
        IOException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Encrypts input of any length. Each chunk is padded separately and becomes one 128-byte
     * block, which is why output grows by about 11 bytes per 117 input bytes.
     */
    fun encryptWithPublicKeyBlock(data: ByteArray, publicKey: PublicKey?): String {
        var outputSize = 0
        if (data.size % ENCRYPT_BLOCK == 0) {
            outputSize = data.size / ENCRYPT_BLOCK
        } else if (data.size % ENCRYPT_BLOCK != 0) {
            outputSize = data.size / ENCRYPT_BLOCK + 1
        }
        // The capacity is the input length rounded up to a whole number of 117-byte chunks: 300
        // bytes gives 2 remainder 66, so 3 chunks and 351. This is only a starting size; the real
        // output is 3 × 128 = 384 bytes, and the stream grows to fit.
        outputSize = outputSize * ENCRYPT_BLOCK
        val bos = ByteArrayOutputStream(outputSize)

        val cipher: Cipher = Cipher.getInstance(ECB_PKCS1_PADDING)
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)

        // splicing encryption splits the original into a number of small content
        var i = 0
        while (i < data.size) {
            val len = if (data.size - i > ENCRYPT_BLOCK) ENCRYPT_BLOCK else data.size - i
            // doFinal resets the cipher, so the same instance encrypts the next chunk. For 300
            // bytes the chunks start at 0, 117 and 234, with lengths 117, 117 and 66.
            val bytes = cipher.doFinal(data, i, len)
            bos.write(bytes, 0, bytes.size)
            i += ENCRYPT_BLOCK
        }

        bos.close()
        // DEFAULT inserts line breaks, unlike the NO_WRAP output of encrypt.
        return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)
    }

    @Throws(Exception::class)
    fun encryptWithPrivateKeyBlock(data: ByteArray, privateKey: PrivateKey?): ByteArray {

        var outputSize = 0

        if (data.size % ENCRYPT_BLOCK == 0) {
            outputSize = data.size / ENCRYPT_BLOCK
        } else if (data.size % ENCRYPT_BLOCK != 0) {
            outputSize = data.size / ENCRYPT_BLOCK + 1
        }
        outputSize = outputSize * ENCRYPT_BLOCK

        val bos = ByteArrayOutputStream(outputSize)

        val cipher: Cipher = Cipher.getInstance(ECB_PKCS1_PADDING)

        cipher.init(Cipher.ENCRYPT_MODE, privateKey)

        // splicing encryption splits the original into a number of small content
        var i = 0
        while (i < data.size) {
            val len = if (data.size - i > ENCRYPT_BLOCK) ENCRYPT_BLOCK else data.size - i
            val bytes = cipher.doFinal(data, i, len)
            bos.write(bytes, 0, bytes.size)
            i += ENCRYPT_BLOCK
        }

        bos.close()
        return bos.toByteArray()
    }

    /**
     * Input is expected as whole 128-byte blocks; each block yields at most 117 plaintext bytes.
     */
    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    fun decryptWithPublicKeyBlock(data: ByteArray, publicKey: PublicKey?): ByteArray? {

        var outputSize = 0
        if (data.size % DECRYPT_BLOCK == 0) {
            outputSize = data.size / DECRYPT_BLOCK
        } else if (data.size % DECRYPT_BLOCK != 0) {
            outputSize = data.size / DECRYPT_BLOCK + 1
        }
        outputSize = outputSize * DECRYPT_BLOCK
        val bos = ByteArrayOutputStream(outputSize)

        val cipher: Cipher = Cipher.getInstance(ECB_PKCS1_PADDING)
        cipher.init(Cipher.DECRYPT_MODE, publicKey)
        var i = 0

        // Only the chunk loop is guarded. A failing block makes the method return null, while
        // failures in creating or initialising the cipher still throw.
        try {
            while (i < data.size) {
                val len = if (data.size - i > DECRYPT_BLOCK) DECRYPT_BLOCK else data.size - i

                val bytes = cipher.doFinal(data, i, len)
                bos.write(bytes, 0, bytes.size)
                i += DECRYPT_BLOCK
            }
            bos.close()
            return bos.toByteArray()
        } catch (e: Exception ) {
            e.printStackTrace()
            return null
        }


    }

    /**
     * Mirror of decryptWithPublicKeyBlock using the private key. Here a bad block throws instead
     * of returning null.
     */
    @Throws(Exception::class)
    fun decryptWithPrivateKeyBlock(data: ByteArray, privateKey: PrivateKey?): ByteArray {

        var outputSize = 0
        if (data.size % DECRYPT_BLOCK == 0) {
            outputSize = data.size / DECRYPT_BLOCK
        } else if (data.size % DECRYPT_BLOCK != 0) {
            outputSize = data.size / DECRYPT_BLOCK + 1
        }
        outputSize = outputSize * DECRYPT_BLOCK
        val bos = ByteArrayOutputStream(outputSize)

        val cipher: Cipher = Cipher.getInstance(ECB_PKCS1_PADDING)
        cipher.init(Cipher.DECRYPT_MODE, privateKey)
        var i = 0

        while (i < data.size) {
            val len = if (data.size - i > DECRYPT_BLOCK) DECRYPT_BLOCK else data.size - i

            val bytes = cipher.doFinal(data, i, len)
            bos.write(bytes, 0, bytes.size)
            i += DECRYPT_BLOCK
        }
        bos.close()
        return bos.toByteArray()
    }

    // Generate key pair
    fun genKeyPair() {
        // KeyPairGenerator class is used to generate public and private key pairs, objects of this class are reusable
        var keyPairGen: KeyPairGenerator? = null
        try {
            keyPairGen = KeyPairGenerator.getInstance("RSA")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        // Initialize the key pair generator with the key length
        keyPairGen?.initialize(KEYSIZE, SecureRandom())
        val keyPair = keyPairGen?.generateKeyPair()
        privateKey = keyPair?.private as RSAPrivateKey
        publicKey = keyPair.public as RSAPublicKey
    }

    /**
     * The public key performs block decryption
     */
    @Throws(
        IOException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Same 128-byte chunking as decryptWithPublicKeyBlock, but errors propagate and the joined
     * plaintext is decoded with the platform default charset.
     */
    fun DecryptPublicKey(generatePublic: PublicKey, bytes: ByteArray): String {
        val cipher = Cipher.getInstance(ECB_PKCS1_PADDING)
        cipher.init(Cipher.DECRYPT_MODE, generatePublic)
        val startPosition = 0
        val length = bytes.size
        val baos = ByteArrayOutputStream()
        var offset = startPosition//偏移位置
        var i = 0//加密的byte[]的块数
        while (length - offset > 0) {
            val doFinal = if (length - offset > DECRYPT_BLOCK) {
                cipher.doFinal(bytes, offset, DECRYPT_BLOCK)//按密文块大小分段解密
            } else {
                cipher.doFinal(bytes, offset, length - offset)
            }
            i++
            baos.write(doFinal)
            // The offset is recomputed from the block count, so after two blocks it is 256.
            offset = i * DECRYPT_BLOCK
        }
        baos.close()
        return String(baos.toByteArray())
    }

    /**
     * shaEncode
     */
    @Throws(Exception::class)
    fun shaEncode(inStr: String): String {
        var sha: MessageDigest? = null
        try {
            // "SHA" selects SHA-1, giving a 20-byte digest and therefore 40 hex characters. If the
            // algorithm is unavailable, the method returns an empty string.
            sha = MessageDigest.getInstance("SHA")
        } catch (e: Exception) {
            println(e.toString())
            e.printStackTrace()
            return ""
        }

        val byteArray = inStr.toByteArray(charset("UTF-8"))

        val md5Bytes = sha?.digest(byteArray)
        val hexValue = StringBuilder()

        if (md5Bytes == null) {
            return ""
        }

        for (i in md5Bytes.indices) {
            // Masking with 0xff turns the signed byte into 0..255. Values below 16 get a leading
            // zero, so each byte is exactly two lowercase characters; byte 0x0a gives "0a".
            val `val` = md5Bytes[i].toInt() and 0xff
            if (`val` < 16) {
                hexValue.append("0")
            }
            hexValue.append(Integer.toHexString(`val`))
        }

        return hexValue.toString()
    }

    /**
     * 由私钥加密
     */
    @Throws(Exception::class)
    fun encryptByPrivateKey(data: ByteArray?, privateKey: ByteArray?): ByteArray {
        //私钥对象
        val key: Key
        // Takes raw PKCS#8 bytes, not Base64, and parses the key again on every call.
        val encodedKeySpec =
            PKCS8EncodedKeySpec(privateKey)
        //指定加密算法
        val factory: KeyFactory = KeyFactory.getInstance("RSA")
        //取私钥
        key = factory.generatePrivate(encodedKeySpec)
        //对数据加密
        val cipher: Cipher =
            Cipher.getInstance(ECB_PKCS1_PADDING)
        cipher.init(
            Cipher.ENCRYPT_MODE,
            key
        )

        // A single block is encrypted, so data is limited to 117 bytes for a 1024-bit key. The
        // ciphertext is returned raw.
        return cipher.doFinal(data)
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Like encryptByPrivateKey, but takes a key object and returns NO_WRAP Base64.
     */
    fun encryptprivate(data: ByteArray?, privateKey: PrivateKey?): String {
        //对数据加密
        val cipher: Cipher =
            Cipher.getInstance(ECB_PKCS1_PADDING)
        cipher.init(
            Cipher.ENCRYPT_MODE,
            privateKey
        )

        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP)
    }
}
