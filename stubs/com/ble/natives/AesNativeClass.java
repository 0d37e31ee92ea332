// Stand-in for com.ble.natives.AesNativeClass, whose keys live in a native library this build cannot
// load. It hands out keys of its own (the stand-in backend shares them), not the app's:
//   aesStr "StandInJsonIv016" (json_iv), aesKey "StandInAesKey016", signKey "StandInSignKey01", tTsId "standin01".
package com.ble.natives;

public class AesNativeClass {
    /** Key and IV of the AES-CBC responses (cached as "json_iv"); 16 bytes. */
    public final String aesStr = "StandInJsonIv016";
    /** The speech (TTS) app id (cached as "ttsId"). */
    public final String tTsId = "standin01";
    /** Key of the AES request payloads (cached as "aesKey"); 16 bytes. */
    public final String aesKey = "StandInAesKey016";
    /** HMAC-SHA256 key of signed payloads (cached as "signKey"). */
    public final String signKey = "StandInSignKey01";
}
