/*
 * Encrypts and decrypts strings with AES-CBC, using keys read from CacheManager, in two separate
 * pairs. encrypt and decrypt use the UTF-8 bytes of the cached "json_iv" value as both the key and
 * the IV; encrypt returns raw ciphertext, while decrypt expects that ciphertext as hex text.
 * encryptPayload and decryptResponse use the cached "aesKey" with a random 16-byte IV that travels
 * in Base64 beside the data. encryptPayload also signs the plaintext with HMAC-SHA256 under the
 * cached "signKey".
 */
package lenovo.thinkplus.common.utils

import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.storage.model.EncryptDevice

class AESUtils {

    fun decrypt(content: String): String {
        val jsonIv = CacheManager.getString("json_iv")
        // The ciphertext arrives as hex text and is turned into bytes before decryption.
        val input = ByteUtils.hexStringToBytes(content)
        val keyBytes = jsonIv.toByteArray(StandardCharsets.UTF_8)
        // A cached value of the wrong size fails here with an IllegalArgumentException, before any
        // cipher is built.
        validateKeyLength(keyBytes)

        val keySpec = SecretKeySpec(keyBytes, "AES")
        val iv = IvParameterSpec(keyBytes)

        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(Cipher.DECRYPT_MODE, keySpec, iv)

        // doFinal removes the padding, and it can throw when the key does not match or the data is
        // corrupted.
        val decrypted = cipher.doFinal(input)
        return String(decrypted, Charsets.UTF_8)
    }

    /**
     * The size counted is in UTF-8 bytes, not characters: a 10-character ASCII value gives 10
     * bytes and is rejected, while non-ASCII characters count as several bytes each.
     */
    private fun validateKeyLength(keyBytes: ByteArray) {
        val keyLength = keyBytes.size
        require(keyLength == 16 || keyLength == 24 || keyLength == 32) {
            "Invalid AES key length: $keyLength bytes. Must be 16/24/32 bytes."
        }
    }

    /**
     * The result is raw bytes, so a caller must hex-encode it before passing it back to decrypt.
     */
    fun encrypt(content: String): ByteArray {
        val jsonIv = CacheManager.getString("json_iv")
        val keyBytes = jsonIv.toByteArray(StandardCharsets.UTF_8)
        validateKeyLength(keyBytes)

        val keySpec = SecretKeySpec(keyBytes, "AES")
        val iv = IvParameterSpec(keyBytes)

        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv)

        return cipher.doFinal(content.toByteArray(StandardCharsets.UTF_8))
    }

    /**
     * 加密
     * @param json 明文字符串
     * @return 加密响应数据（data + iv + timestamp + nonce + signature）（全部使用Base64编码传输）
     */
    fun encryptPayload(json: String): EncryptDevice {
        val aesKey = CacheManager.getString("aesKey")      // 16/24/32字节密钥
        val signKey = CacheManager.getString("signKey")

        val timestamp = System.currentTimeMillis()
        // The six-digit nonce comes from Kotlin's default Random, not from SecureRandom.
        val nonce = (100000..999999).random().toString()

        // 生成随机 IV（AES-CBC 要求 16 字节）
        val ivBytes = ByteArray(16)
        // A fresh IV on each call makes the same json encrypt differently every time, so the IV
        // must be returned with the data.
        SecureRandom().nextBytes(ivBytes)
        val ivBase64 = Base64.getEncoder().encodeToString(ivBytes)

        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(aesKey.toByteArray(Charsets.UTF_8), "AES"), IvParameterSpec(ivBytes))
        val encryptedBytes = cipher.doFinal(json.toByteArray(Charsets.UTF_8))
        val data = Base64.getEncoder().encodeToString(encryptedBytes)
        // 生成签名
        val signContent = "$json|$timestamp|$nonce"
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(signKey.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        val signature = Base64.getEncoder().encodeToString(mac.doFinal(signContent.toByteArray(Charsets.UTF_8)))

        return EncryptDevice(data, ivBase64, timestamp, nonce, signature)
    }

    /**
     * 解密响应数据
     */
    fun decryptResponse(data: String, iv: String): String {
        // This reverses encryptPayload with the same cached aesKey, but it checks no signature,
        // timestamp or nonce.
        val aesKey = CacheManager.getString("aesKey")

        val encryptedBytes = Base64.getDecoder().decode(data)
        // Base64 decoding throws an IllegalArgumentException on malformed input.
        val ivBytes = Base64.getDecoder().decode(iv)

        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(aesKey.toByteArray(Charsets.UTF_8), "AES"), IvParameterSpec(ivBytes))

        val decryptedBytes = cipher.doFinal(encryptedBytes)
        return String(decryptedBytes, Charsets.UTF_8)
    }
}
