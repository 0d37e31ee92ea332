package lenovo.thinkplus.common.network.entity.aes

/**
 * AES 加密的响应：Base64 密文与 iv（AESUtils.decryptResponse 解密）
 */
class AesResult(val data: String, val iv: String)
