/*
 * Byte helpers for BLE transfers. splitMtu cuts a payload into chunks of at most mtu − 9 bytes,
 * and buildByteArray collects bytes written to a ByteArrayOutputStream.
 */
package lenovo.thinkplus.common.utils

import java.io.ByteArrayOutputStream

fun ByteArray.splitMtu(mtu: Int): List<ByteArray> {
    val length = this.size
    // For example, mtu 23 gives 14, so a 30-byte array splits into chunks of 14, 14 and 2 bytes.
    val maxChunkSize = mtu - 9
    return if (length <= maxChunkSize) {
        // An array that already fits is returned as is, inside a one-element list, without
        // copying.
        return listOf(this)
    } else {
        val result = mutableListOf<ByteArray>()
        var start = 0
        val fullChunks = length / maxChunkSize
        for (i in 0 until fullChunks) {
            val chunk = ByteArray(maxChunkSize)
            System.arraycopy(this, start, chunk, 0, maxChunkSize)
            result += chunk
            start += maxChunkSize
        }
        // The leftover bytes form a shorter final chunk, and none is added when the length divides
        // evenly.
        val remainder = length % maxChunkSize
        if (remainder > 0) {
            val lastChunk = ByteArray(remainder)
            System.arraycopy(this, start, lastChunk, 0, remainder)
            result += lastChunk
        }
        result
    }
}

/**
 * The action runs with the stream as receiver, so write(...) calls inside the lambda fill the
 * returned array.
 */
fun buildByteArray(action: ByteArrayOutputStream.() -> Unit): ByteArray {
    return ByteArrayOutputStream().apply(action).toByteArray()
}
