/*
 * Stand-in for the vendor's native key library (com.ble.natives.AesNativeClass, a .so that a JVM
 * cannot load). The keys below were generated for this stand-in; they are not the product's keys.
 * The backend replacement (lenovo.thinkplus.stubs.backend.BackendServer) encrypts with the same
 * ones.
 */
package com.ble.natives

class AesNativeClass {
    /** 16 characters: AESUtils.encrypt/decrypt use it as both key and iv ("json_iv"). */
    val aesStr: String = "A6chVerYs6FkRwm8"

    /** Key for AESUtils.encryptPayload/decryptResponse. */
    val aesKey: String = "wN6SYqiiHrcTi1qfDOBOybDWauuAJ3op"

    /** HMAC-SHA256 key for payload signatures. */
    val signKey: String = "v5lDzCSGlLqm5V4XvGENO8i3vh2eaBfp"

    val tTsId: String = "nKR74XwEL0mTib2FM1z7IYsa"
}
