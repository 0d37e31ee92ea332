package lenovo.thinkplus.common.temp

import java.io.File

/**
 * Byte helpers for the watch protocol: joining and cutting frames, big-endian numbers and the
 * CRC-16 (CCITT: polynomial 0x1021, start 0xFFFF) that frames and files are checked with.
 */
object BleUtil {
    private val CRC_TABLE = IntArray(256) { n ->
        var crc = n shl 8
        repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
        crc and 0xFFFF
    }

    @JvmStatic
    fun addBytes(first: ByteArray, second: ByteArray): ByteArray = first + second

    /** count bytes from start. */
    @JvmStatic
    fun subBytes(bytes: ByteArray, start: Int, count: Int): ByteArray = bytes.copyOfRange(start, start + count)

    /** Unsigned big-endian value of up to 4 bytes. */
    @JvmStatic
    fun bytesToInt(bytes: ByteArray): Int = bytes.fold(0) { acc, b -> (acc shl 8) or (b.toInt() and 0xFF) }

    /** 8 bytes, big-endian. */
    @JvmStatic
    fun longToBytes(value: Long): ByteArray = ByteArray(8) { i -> (value shr (56 - 8 * i)).toByte() }

    /** Each byte as an unsigned value 0..255. */
    @JvmStatic
    fun bytesToArrayList(bytes: ByteArray): MutableList<Int> = bytes.mapTo(ArrayList(bytes.size)) { it.toInt() and 0xFF }

    @JvmStatic
    fun crcTable(bytes: ByteArray): Int = crcUpdate(0xFFFF, bytes, bytes.size)

    private fun crcUpdate(start: Int, bytes: ByteArray, length: Int): Int {
        var crc = start
        for (i in 0 until length) {
            crc = ((crc shl 8) xor CRC_TABLE[((crc shr 8) xor (bytes[i].toInt() and 0xFF)) and 0xFF]) and 0xFFFF
        }
        return crc
    }

    /** The CRC of a file's content, read in blocks. */
    @JvmStatic
    fun crcFile(file: File): Int {
        var crc = 0xFFFF
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                crc = crcUpdate(crc, buffer, n)
            }
        }
        return crc
    }

    @JvmStatic
    fun crcFilePath(path: String): Int = crcFile(File(path))

    /** Finishes a frame for sending: its CRC is appended, high byte first. */
    @JvmStatic
    fun handleMessageBytes(frame: ByteArray): ByteArray {
        val crc = crcTable(frame)
        return frame + byteArrayOf((crc shr 8).toByte(), crc.toByte())
    }
}
