/*
 * Stand-in for the smart watch, which is a device and cannot be had here. It is the peer of the
 * app's GATT link (lenovo.thinkplus.module.device.work.DeviceManager): it gets every byte the app
 * writes (onWrite) and answers through notify, in the frame formats of DeviceOrder, FileTransferOrder
 * and FileTransferMgr, from state it holds:
 * - battery, firmware version, free space, network-share state, installed dial ids, installed apps,
 *   the songs and album photos pushed to it (listed on request), AI-album capacity, voice memos
 *   (pushed to the app one per request);
 * - every setting it is sent (time, time zone, language, units, user info, weather, alarms,
 *   contacts... keyed by group and command in `settings`), acknowledged with EA 00 04 00 g c 00;
 * - a sport started on it (startSport: asks the app to follow, 05 01 1 type(2)); the app's answer
 *   is kept in `sportAnswer` (2 followed, 0 not);
 * - the shutter button of its remote camera (pressShutter), which works while the app has it in
 *   camera mode (0A 01 01) and reports 0A 02;
 * - files the app pushes (0xA0/0xA1), kept in `files` once block and file CRCs check out
 *   (corruptNextBlock damages the next block as a bad radio link would);
 * - health/sport records it is given (`records`), handed over on sync (04 02 ...) then 04 03;
 * - audio it streams when the app starts a recording, photos it streams (sendStream), a log file
 *   it pushes on request (0xA0 with desc "log");
 * - the sentence of a one-tap translation (24 01, in settings), for which it asks the translation (26 01).
 * - named as the jacket (the name the backend's product list gives productId 4), the jacket's
 *   assistant key (pressAssistantKey), reported 01 14 key code.
 * The test side (lenovo.thinkplus.stubs.watch.WatchLink) puts it within the app's reach through
 * Robolectric's Bluetooth shadows.
 */
package lenovo.thinkplus.stubs.watch

import java.io.ByteArrayOutputStream
import java.io.File

import lenovo.thinkplus.common.temp.BleUtil

class StandInWatch(val mac: String = "C0:FF:EE:00:00:01", val name: String = "Lenovo Watch X") {

    var battery = 87
    var version = "1.2.3"
    var freeKb = 51200
    var networkShare = 0
    val dialIds = mutableListOf(1, 7)
    /** installed watch apps, "package|version" */
    val apps = mutableListOf<String>()
    var gallerySlots = 20
    /** how many AI-album photos it holds (answered to 11 07) */
    var aiAlbumMax = 6
    /** voice memos taken on it, "name.mp3" to audio, pushed one per 1F 01 request (desc "memorandum") */
    val memos = LinkedHashMap<String, ByteArray>()
    val settings = LinkedHashMap<Int, ByteArray>()
    val records = mutableListOf<ByteArray>()
    val files = LinkedHashMap<String, ByteArray>()
    val streamAcks = mutableListOf<Int>()
    var log = "watch log\nboot ok\n".toByteArray()
    var recordAudio = ByteArray(3200) { (it % 64).toByte() }
    var unbound = false
    var findCount = 0
    var recording = -1
    var corruptNextBlock = false
    var sportAnswer = -1

    /** ATT MTU the link negotiated; notifications carry at most mtu - 3 bytes */
    var mtu = 23
    /** delivers a notification to the app */
    var notifier: (ByteArray) -> Unit = {}

    private var frame = ByteArray(0)

    // file the app is pushing
    private var inName = ""
    private var inDesc = ""
    private var inSize = 0
    private var inCrc = 0
    private val inData = ByteArrayOutputStream()
    private val inBlock = ByteArrayOutputStream()
    private var inBlockLength = 0
    private var inBlockCrc = 0

    // file the watch is pushing
    private var outData = ByteArray(0)

    // streams the watch is sending, by id
    private val streams = HashMap<Int, Pair<Int, ByteArray>>()
    private var nextStreamId = 1

    fun onWrite(value: ByteArray) {
        val bytes = frame + value
        frame = ByteArray(0)
        when (bytes[0].toInt() and 0xFF) {
            0xEA -> {
                if (bytes.size < 3) { frame = bytes; return }
                val length = u16(bytes, 1) + 3
                if (bytes.size < length) { frame = bytes; return }
                onCommand(bytes[4].toInt() and 0xFF, bytes[5].toInt() and 0xFF, bytes.copyOfRange(6, length))
                // a frame finished by BleUtil.handleMessageBytes carries a CRC past its length
                if (bytes.size > length + 2 && bytes[length] == 0xEA.toByte()) onWrite(bytes.copyOfRange(length, bytes.size))
            }
            0xA0 -> {
                if (bytes.size < 9 || bytes.size < 9 + u16(bytes, 5)) { frame = bytes; return }
                onFileHead(bytes)
            }
            0xA1 -> onFileBlock(bytes)
            0xA3 -> onStreamCtrl(u32(bytes, 1), bytes[5].toInt() and 0xFF)
            0xB0 -> if ((bytes[3].toInt() and 0xFF) == 0) sendBlock(0)
            0xB1 -> if ((bytes[3].toInt() and 0xFF) == 0) sendBlock(u16(bytes, 1) + 1)
        }
    }

    private fun onCommand(group: Int, cmd: Int, data: ByteArray) {
        if (report(group shl 8 or cmd)) return
        when (group shl 8 or cmd) {
            0x0301 -> answer(0x03, 0x01, battery.toByte())
            0x0302 -> answer(0x03, 0x02, *version.toByteArray())
            0x010D -> answer(0x01, 0x0D, data[0], networkShare.toByte())
            0x010E -> answer(0x01, 0x0E, data[0], *int32(freeKb))
            0x010F -> answer(0x01, 0x0F, dialIds.size.toByte(), *ByteArray(dialIds.size) { dialIds[it].toByte() })
            0x0401 -> {
                records.forEach { answer(0x04, 0x02, *it) }
                records.clear()
                answer(0x04, 0x03)
            }
            0x0601 -> {
                recording = data[0].toInt()
                sendStream(1, recordAudio)
                ack(group, cmd)
            }
            0x0602 -> { recording = -1; ack(group, cmd) }
            // one-tap translation: the sentence recognised from its recording (function 6, code 1) is
            // kept and shown, and the watch asks the app for its translation (26 01)
            0x2401 -> {
                settings[0x2401] = data
                ack(group, cmd)
                if (data[0].toInt() == 6 && data[1].toInt() == 1) answer(0x26, 0x01)
            }
            // music list: "name|size KB" of each pushed song; gallery: free slots, next position;
            // installed apps
            0x1801 -> answer(0x18, 0x01, *texts(files.filterKeys { it.startsWith("music/") }
                .map { (k, v) -> k.removePrefix("music/") + "|" + v.size / 1024 }))
            0x1A01 -> answer(0x1A, 0x01, (gallerySlots - album()).toByte(), album().toByte())
            0x1B01 -> answer(0x1B, 0x01, *texts(apps))
            0x1107 -> answer(0x11, 0x07, aiAlbumMax.toByte())
            0x1F01 -> memos.keys.firstOrNull()?.let { pushFile(it, "memorandum", memos.remove(it)!!) } ?: ack(group, cmd)
            0x0701 -> { ack(group, cmd); pushFile("watch.log", "log", log) }
            0x0105 -> { settings.clear(); records.clear(); files.clear(); ack(group, cmd) }
            0x0106 -> { findCount++; ack(group, cmd) }
            0x0501 -> sportAnswer = data[0].toInt()
            else -> {
                settings[group shl 8 or cmd] = data
                if (group == 0x01 && cmd == 0x09) unbound = data[0].toInt() == 2
                // group 0x23 carries the app's answers to the watch's own socket requests
                if (group != 0x23) ack(group, cmd)
            }
        }
    }

    fun startSport(type: Int) = answer(0x05, 0x01, 1, *int16(type))

    fun pressShutter() {
        if (settings[0x0A01]?.get(0)?.toInt() == 1) answer(0x0A, 0x02)
    }

    /** key code 2 swap languages, 3 start a recording, 4 stop it, 5 open the translation page */
    fun pressAssistantKey(code: Int) = answer(0x01, 0x14, code.toByte())

    private fun ack(group: Int, cmd: Int) = answer(group, cmd, 0)

    private fun album() = files.keys.count { it.startsWith("album/") }

    private fun texts(list: List<String>) =
        list.fold(ByteArray(0)) { all, it -> all + byteArrayOf(it.toByteArray().size.toByte()) + it.toByteArray() }

    private fun answer(group: Int, cmd: Int, vararg data: Byte) {
        val length = data.size + 3
        val bytes = byteArrayOf(0xEA.toByte(), (length shr 8).toByte(), length.toByte(), 0, group.toByte(), cmd.toByte()) + data
        bytes.toList().chunked(mtu - 3).forEach { notifier(it.toByteArray()) }
    }

    // ---- what it is and does with what it is sent: asked 03 03, it answers its kind (platform, -,
    // support bits, type 2, OTA type) then reports its audio link (01 0C supported, paired); a dial
    // file it keeps joins its dial list; a firmware image ("ota"/"siche_ota", named by its version)
    // is applied once its transfer ends

    var audioPaired = false

    private fun report(command: Int): Boolean {
        if (command != 0x0303) return false
        answer(0x03, 0x03, 0, 0, 0x20, 2, 0)
        answer(0x01, 0x0C, 1, if (audioPaired) 1 else 0)
        return true
    }

    private fun kept(desc: String, name: String) {
        if (desc == "dial") name.substringBefore('.').toIntOrNull()?.takeIf { it !in dialIds }?.let { dialIds.add(it) }
        if (desc == "ota" || desc == "siche_ota") version = name.substringBeforeLast('.')
    }

    // ---- files the app pushes: A0 head, A1 blocks; answers B0 00 00 result, B1 block result

    private fun onFileHead(bytes: ByteArray) {
        val head = bytes.copyOfRange(9, 9 + u16(bytes, 5))
        if (BleUtil.crcTable(head) != u16(bytes, 7)) {
            notifier(byteArrayOf(0xB0.toByte(), 0, 0, 1))
            return
        }
        var i = 1
        val nameLength = head[i++].toInt() and 0xFF
        inName = String(head, i, nameLength); i += nameLength
        val descLength = head[i++].toInt() and 0xFF
        inDesc = String(head, i, descLength); i += descLength
        inSize = u32(head, i)
        inCrc = u16(head, i + 4)
        inData.reset()
        inBlock.reset()
        notifier(byteArrayOf(0xB0.toByte(), 0, 0, if (inSize > 0 && inSize <= freeKb * 1024) 0 else 1))
    }

    private fun onFileBlock(bytes: ByteArray) {
        val block = u16(bytes, 1)
        var start = 5
        if (u16(bytes, 3) == 0) {
            inBlock.reset()
            inBlockLength = u16(bytes, 5)
            inBlockCrc = u16(bytes, 7)
            start = 9
        }
        inBlock.write(bytes, start, bytes.size - start)
        if (inBlock.size() < inBlockLength) return
        val data = inBlock.toByteArray()
        inBlock.reset()
        if (corruptNextBlock) {
            corruptNextBlock = false
            data[0] = (data[0].toInt() xor 0xFF).toByte()
        }
        if (BleUtil.crcTable(data) != inBlockCrc) {
            notifier(byteArrayOf(0xB1.toByte(), (block shr 8).toByte(), block.toByte(), 1))
            return
        }
        inData.write(data)
        if (inData.size() < inSize) {
            notifier(byteArrayOf(0xB1.toByte(), (block shr 8).toByte(), block.toByte(), 0))
            return
        }
        val file = inData.toByteArray()
        val ok = file.size == inSize && crcOf(file) == inCrc
        if (ok) files["$inDesc/$inName"] = file
        if (ok) kept(inDesc, inName)
        notifier(byteArrayOf(0xB1.toByte(), (block shr 8).toByte(), block.toByte(), if (ok) 3 else 2))
    }

    // ---- files the watch pushes: the same frames in the other direction

    fun pushFile(name: String, desc: String, data: ByteArray) {
        outData = data
        val head = byteArrayOf(0, name.length.toByte()) + name.toByteArray() + byteArrayOf(desc.length.toByte()) +
                desc.toByteArray() + int32(data.size) + int16(crcOf(data))
        val crc = BleUtil.crcTable(head)
        notifier(byteArrayOf(0xA0.toByte(), 0, 0, 0, 0) + int16(head.size) + int16(crc) + head)
    }

    private fun sendBlock(block: Int) {
        val start = block * BLOCK
        if (start >= outData.size) return
        val data = outData.copyOfRange(start, minOf(outData.size, start + BLOCK))
        var offset = 0
        var pkg = 0
        while (offset < data.size) {
            val prefix = byteArrayOf(0xA1.toByte()) + int16(block) + int16(pkg) +
                    if (pkg == 0) int16(data.size) + int16(BleUtil.crcTable(data)) else ByteArray(0)
            val count = minOf(data.size - offset, mtu - 3 - prefix.size)
            notifier(prefix + data.copyOfRange(offset, offset + count))
            offset += count
            pkg++
        }
    }

    // ---- streams: A2 id(4) type(2) packageSize(2) fileSize(4); the app accepts with A3 id 01;
    // data A4 id(4) index(2) kind(1) data, kind 1 on the last packet; the app ends with A3 id 02/05

    fun sendStream(type: Int, data: ByteArray): Int {
        val id = nextStreamId++
        streams[id] = type to data
        val packageSize = mtu - 3 - 8
        notifier(byteArrayOf(0xA2.toByte()) + int32(id) + int16(type) + int16(packageSize) + int32(data.size))
        return id
    }

    private fun onStreamCtrl(id: Int, ctrl: Int) {
        if (ctrl != 1) {
            streamAcks.add(ctrl)
            return
        }
        val (_, data) = streams.remove(id) ?: return
        val packageSize = mtu - 3 - 8
        var index = 0
        var offset = 0
        while (offset < data.size) {
            val count = minOf(packageSize, data.size - offset)
            val last = offset + count == data.size
            notifier(byteArrayOf(0xA4.toByte()) + int32(id) + int16(index++) + byteArrayOf(if (last) 1 else 0) +
                    data.copyOfRange(offset, offset + count))
            offset += count
        }
    }

    private fun crcOf(data: ByteArray): Int {
        val file = File.createTempFile("watch", ".bin")
        file.writeBytes(data)
        return BleUtil.crcFile(file).also { file.delete() }
    }

    private fun u16(b: ByteArray, i: Int) = (b[i].toInt() and 0xFF shl 8) or (b[i + 1].toInt() and 0xFF)

    private fun u32(b: ByteArray, i: Int) = (u16(b, i) shl 16) or u16(b, i + 2)

    private fun int16(v: Int) = byteArrayOf((v shr 8).toByte(), v.toByte())

    private fun int32(v: Int) = byteArrayOf((v shr 24).toByte(), (v shr 16).toByte(), (v shr 8).toByte(), v.toByte())

    companion object {
        const val BLOCK = 4096
    }
}
