/*
 * Encrypts image bytes with AES-GCM and decrypts them again, prefixing ciphertext with a fixed
 * magic header so that readers can tell it apart from plain data. `encryptIfEnabled` writes the
 * header, then a random 12-byte IV, then the ciphertext with its 16-byte tag. `decryptIfNeeded`
 * returns headerless input unchanged and otherwise splits that layout apart. Both directions share
 * one key, derived lazily from a SHA-256 hash of the seed constant.
 */
package com.belrivio.me.util

import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * COS 图片对象静态加密工具（AES/GCM）
 *
 * 说明：
 * 1) 密钥由固定 seed 经 SHA-256 派生。
 * 2) 解密阶段会根据 MAGIC_HEADER 判断是否已加密。
 */
object CosImageCrypto {

    // 总开关：关闭后维持原行为（不加密、不解密）。
    private const val ENABLED = true

    // 密钥种子。
    private const val KEY_SEED = "REPLACE_WITH_KEY_SEED"

    // 魔术头用于识别密文格式。
    private val MAGIC_HEADER = "OLDME_AES_V1".toByteArray(Charsets.UTF_8)

    // GCM 加密参数。
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    private const val AES_MODE = "AES"
    private const val GCM_IV_LENGTH_BYTES = 12
    private const val GCM_TAG_LENGTH_BITS = 128

    private val secureRandom = SecureRandom()

    /**
     * Derived on first use and then reused by every encrypt and decrypt call.
     */
    private val secretKeySpec: SecretKeySpec by lazy {
        deriveSecretKeySpec()
    }

    @JvmStatic
    fun isEnabled(): Boolean = ENABLED

    @JvmStatic
    fun encryptIfEnabled(plainBytes: ByteArray): ByteArray {
        // Empty input is returned as is, so it never gains a header, and `decryptIfNeeded` passes
        // it back unchanged as well.
        if (!ENABLED || plainBytes.isEmpty()) return plainBytes
        return encrypt(plainBytes)
    }

    @JvmStatic
    fun decryptIfNeeded(bytes: ByteArray): ByteArray {
        if (!ENABLED || bytes.isEmpty()) return bytes
        // Input without the header is treated as plaintext; with the header, a failed GCM tag
        // check makes `doFinal` throw instead of returning bytes.
        if (!hasMagicHeader(bytes)) return bytes
        return decrypt(bytes)
    }

    private fun encrypt(plainBytes: ByteArray): ByteArray {
        val iv = ByteArray(GCM_IV_LENGTH_BYTES)
        secureRandom.nextBytes(iv)

        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(
            Cipher.ENCRYPT_MODE,
            secretKeySpec,
            GCMParameterSpec(GCM_TAG_LENGTH_BITS, iv)
        )

        val encrypted = cipher.doFinal(plainBytes)
        // The output length is 12 header bytes plus 12 IV bytes plus the ciphertext, which carries
        // a 16-byte tag, so a 1,000-byte image becomes 1,040 bytes.
        val result = ByteArray(MAGIC_HEADER.size + iv.size + encrypted.size)

        // [MAGIC_HEADER][IV][ENCRYPTED_WITH_TAG]
        System.arraycopy(MAGIC_HEADER, 0, result, 0, MAGIC_HEADER.size)
        System.arraycopy(iv, 0, result, MAGIC_HEADER.size, iv.size)
        System.arraycopy(encrypted, 0, result, MAGIC_HEADER.size + iv.size, encrypted.size)
        return result
    }

    private fun decrypt(bytes: ByteArray): ByteArray {
        val ivStart = MAGIC_HEADER.size
        // The IV sits directly after the header, and everything from here to the end, including
        // the trailing tag, goes to `doFinal`.
        val encryptedStart = ivStart + GCM_IV_LENGTH_BYTES

        val iv = bytes.copyOfRange(ivStart, encryptedStart)
        val encrypted = bytes.copyOfRange(encryptedStart, bytes.size)

        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(
            Cipher.DECRYPT_MODE,
            secretKeySpec,
            GCMParameterSpec(GCM_TAG_LENGTH_BITS, iv)
        )
        return cipher.doFinal(encrypted)
    }

    @JvmStatic
    fun hasMagicHeader(bytes: ByteArray): Boolean {
        // Requires at least one byte beyond the header and IV, so a 24-byte array is rejected even
        // when it starts with the header.
        if (bytes.size <= MAGIC_HEADER.size + GCM_IV_LENGTH_BYTES) return false
        for (i in MAGIC_HEADER.indices) {
            if (bytes[i] != MAGIC_HEADER[i]) return false
        }
        return true
    }

    private fun deriveSecretKeySpec(): SecretKeySpec {
        val digest = MessageDigest.getInstance("SHA-256")
        val keyBytes = digest.digest(KEY_SEED.toByteArray(Charsets.UTF_8))
        // AES-128 使用 32 字节 SHA-256 的前 16 字节。
        return SecretKeySpec(keyBytes.copyOf(16), AES_MODE)
    }
}
