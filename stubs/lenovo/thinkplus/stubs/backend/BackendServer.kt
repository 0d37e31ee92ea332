/*
 * Replacement for the app's backend (the hosts in lenovo.thinkplus.common.network.host.Host and the
 * Retrofit interfaces in lenovo.thinkplus.common.network.api), which cannot be reached from here.
 * A small HTTP server on loopback (JDK com.sun.net.httpserver) that keeps what it is sent in memory
 * and answers from it in the app's {code, msg, data} shape. The app is pointed at it with the
 * system property "thinkplus.backend" (EvnMgr.LOCAL_BACKEND) set to url().
 * - The verification "SMS" and the picture captcha are stand-ins: the codes it makes are kept in
 *   smsCodes / captchas (and printed) for a run to read.
 * - Catalogue data (dials, music, messages, medals, mall items, ...) is what a run gives it with
 *   put(name, list).
 * - The sport sessions the app uploads are read from the object-storage replacement's bucket (oss).
 * - Device lists are AES-encrypted as AESUtils.decryptResponse expects, with the stand-in key of
 *   com.ble.natives.AesNativeClass; a watch to bind comes as AESUtils.encryptPayload makes it, signed
 *   with its sign key.
 */
package lenovo.thinkplus.stubs.backend

import com.ble.natives.AesNativeClass
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.Font
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.HexFormat
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO
import java.awt.image.BufferedImage
import lenovo.thinkplus.commponent.module.sport.SportTypeHelp

class BackendServer {

    class Fail(val code: Int, msg: String) : Exception(msg)

    class Account(val userId: String, var phone: String, var password: String, val openId: String) {
        val profile = ConcurrentHashMap<String, Any?>()
        val devices = mutableListOf<Map<String, Any?>>()
        var integralScore = 0
        var signCount = 0
        val integralRecords = mutableListOf<Map<String, Any?>>()
        val apTasks = mutableSetOf<Int>()
        var deleted = false
    }

    private class Req(val ex: HttpExchange, val query: Map<String, String>, val body: String) {
        val json: JsonObject get() = JsonParser.parseString(body).asJsonObject
        fun str(key: String) = json.get(key)?.takeIf { !it.isJsonNull }?.asString ?: ""
        fun q(key: String) = query[key] ?: ""
    }

    private val gson = Gson()
    private val random = SecureRandom()
    /** User IDs are not handed out again by a later server of the run: the object storage (sport/<uid>/) outlives it */
    private val firstUserId = 10001 + random.nextInt(9000) * 10000
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val routes = HashMap<String, (Req) -> Any?>()

    /** account (phone) -> last verification code sent to it */
    val smsCodes = ConcurrentHashMap<String, String>()
    /** account ("" when none given) -> last picture captcha */
    val captchas = ConcurrentHashMap<String, String>()
    val accounts = ConcurrentHashMap<String, Account>()
    private val sessions = ConcurrentHashMap<String, Account>()
    private val data = ConcurrentHashMap<String, List<Map<String, Any?>>>()
    private val musicTasks = ConcurrentHashMap<String, MutableMap<String, Any?>>()

    // Path prefixes of the hosts in Host.kt; what follows is the route.
    private val prefixes = listOf("/gateway/machine/v2/", "/base/", "/sport/", "/health/", "/fh/", "/appapi/", "/")

    fun start(): BackendServer = apply {
        server.createContext("/") { handle(it) }
        server.start()
    }

    fun stop() = server.stop(0)

    fun url() = "http://127.0.0.1:${server.address.port}/"

    /** url() of the object-storage replacement, whose bucket holds the sport sessions the app uploads. */
    var oss = ""

    /** Catalogue data the server answers with, e.g. put("medals", listOf(mapOf(...))). */
    fun put(name: String, items: List<Map<String, Any?>>) {
        data[name] = items
    }

    /** A file the server hands out at url() + path (firmware packages, ...). */
    fun putFile(path: String, bytes: ByteArray) {
        routes[path] = { bytes }
    }

    /** A device bound to the account with that phone (what the watch pairing stores server-side). */
    fun bindDevice(phone: String, device: Map<String, Any?>) {
        accounts.getValue(phone).devices.add(device)
    }

    private fun list(name: String) = data[name] ?: emptyList()

    private fun num(value: Any?) = (value as? Number)?.toInt()

    /** Dotted versions by their numbers: 1.10.0 is newer than 1.9.2. */
    private val versionOrder = Comparator<String> { a, b ->
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        (0 until maxOf(x.size, y.size)).map { x.getOrElse(it) { 0 }.compareTo(y.getOrElse(it) { 0 }) }.firstOrNull { it != 0 } ?: 0
    }

    private fun page(items: List<Any?>, pageNum: Int, pageSize: Int) =
        items.drop((pageNum - 1).coerceAtLeast(0) * pageSize).take(pageSize)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val query = (ex.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }
            .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val body = ex.requestBody.readBytes()
        val key = prefixes.filter { path.startsWith(it) }.map { path.removePrefix(it) }.firstOrNull { routes.containsKey(it) }
        val answer: Any? = try {
            val route = key?.let { routes[it] } ?: throw Fail(404, "no route $path")
            val result = route(Req(ex, query, if (key.startsWith("function/")) "" else String(body, if (key.startsWith("bj/")) Charsets.ISO_8859_1 else Charsets.UTF_8)))
            if (result is ByteArray) {
                ex.responseHeaders.add("Content-Type", "image/png")
                ex.sendResponseHeaders(200, result.size.toLong())
                ex.responseBody.use { it.write(result) }
                return
            }
            mapOf("code" to 200, "msg" to "success", "data" to result)
        } catch (e: Fail) {
            mapOf("code" to e.code, "msg" to e.message)
        } catch (e: Exception) {
            mapOf("code" to 500, "msg" to e.toString())
        }
        val bytes = gson.toJson(answer).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun user(r: Req): Account =
        sessions[r.ex.requestHeaders.getFirst("token") ?: ""] ?: throw Fail(401, "not logged in")

    /** A code is spent by the step it completes; verification only checks it (the next step sends it again). */
    private fun checkCode(account: String, code: String, spend: Boolean = true) {
        if (code.isEmpty() || smsCodes[account] != code) throw Fail(10004, "wrong verification code")
        if (spend) smsCodes.remove(account)
    }

    private fun sendCode(account: String): String {
        val code = (100000 + random.nextInt(900000)).toString()
        smsCodes[account] = code
        println("[backend] SMS to $account: $code")
        return ""
    }

    private fun newAccount(phone: String, password: String, openId: String = UUID.randomUUID().toString()): Account {
        if (accounts[phone]?.deleted == false) throw Fail(1005, "account exists")
        return Account((accounts.size + firstUserId).toString(), phone, password, openId).also {
            it.profile["nickname"] = phone
            accounts[phone] = it
        }
    }

    private fun find(phone: String) = accounts[phone]?.takeIf { !it.deleted } ?: throw Fail(1002, "no such account")

    private fun accountEntity(a: Account, token: String) =
        mapOf("open_id" to a.openId, "phone" to a.phone, "token" to token, "user_id" to a.userId, "username" to a.phone)

    /** Starts a session and answers the user model (profile with its identity and token). */
    private fun session(a: Account): Map<String, Any?> {
        val token = UUID.randomUUID().toString()
        sessions[token] = a
        return userModel(a) + ("token" to token)
    }

    private fun userModel(a: Account) = a.profile + mapOf(
        "uid" to a.userId, "phone" to a.phone, "openId" to a.openId,
        "integralScore" to a.integralScore, "signCount" to a.signCount
    )

    private fun aes(plain: String): Map<String, String> {
        val iv = ByteArray(16).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(AesNativeClass().aesKey.toByteArray(), "AES"), IvParameterSpec(iv))
        val enc = Base64.getEncoder()
        return mapOf("data" to enc.encodeToString(cipher.doFinal(plain.toByteArray())), "iv" to enc.encodeToString(iv))
    }

    /** The JSON of a payload made by AESUtils.encryptPayload, once its HMAC-SHA256 signature checks out. */
    private fun payload(r: Req): String {
        val dec = Base64.getDecoder()
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(AesNativeClass().aesKey.toByteArray(), "AES"), IvParameterSpec(dec.decode(r.str("iv"))))
        val json = String(cipher.doFinal(dec.decode(r.str("data"))))
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(AesNativeClass().signKey.toByteArray(), "HmacSHA256"))
        val sign = mac.doFinal("$json|${r.str("timestamp")}|${r.str("nonce")}".toByteArray())
        if (!sign.contentEquals(dec.decode(r.str("signature")))) throw Fail(401, "bad signature")
        return json
    }

    /**
     * The sport records {categoryId, typeId, dayNo, distance, time, filePath}: those given with put("sport"), and the
     * sessions the signed-in user uploaded (HiDataManager.execUploadDeviceSportData: sport/<uid>/<type>_<start>.txt,
     * the hex of the AES-encrypted JSON of a SportOssUploadBean), read from the bucket.
     */
    private fun sport(r: Req): List<Map<String, Any?>> {
        val a = sessions[r.ex.requestHeaders.getFirst("token") ?: ""]
        if (oss.isEmpty() || a == null) return list("sport")
        val bucket = "$oss/shenzhen-thinkplus-file/"
        val keys = Regex("<Key>(.*?)</Key>").findAll(URL("${bucket}?prefix=sport/${a.userId}/").readText()).map { it.groupValues[1] }.toList()
        return list("sport") + keys.map { key ->
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val iv = AesNativeClass().aesStr.toByteArray()
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(iv, "AES"), IvParameterSpec(iv))
            val session = JsonParser.parseString(String(cipher.doFinal(HexFormat.of().parseHex(URL(bucket + key).readText())))).asJsonObject
            val type = session.get("sportType").asInt
            mapOf("categoryId" to SportTypeHelp.getSportCategoryID(type), "typeId" to type,
                "dayNo" to SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(session.get("startingTime").asLong * 1000)).toInt(),
                "distance" to session.get("distance").asInt, "time" to session.get("totalTime").asInt, "filePath" to key)
        }
    }

    /** A PNG of the prompt's words, a line each, on a plain picture of the style's colour. */
    private fun dialPicture(style: String, prompt: String): ByteArray {
        val img = BufferedImage(480, 480, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color.getHSBColor((style.hashCode() and 0xFFFF) / 65536f, 0.5f, 0.9f)
        g.fillRect(0, 0, img.width, img.height)
        g.color = Color.BLACK
        g.font = Font(Font.SANS_SERIF, Font.BOLD, 48)
        val words = prompt.split(" ").filter { it.isNotEmpty() }
        words.forEachIndexed { i, word ->
            g.drawString(word, (img.width - g.fontMetrics.stringWidth(word)) / 2, (img.height - words.size * 56) / 2 + 48 + i * 56)
        }
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    /** A PNG of the captcha digits in a 3x5 block font, scaled up. */
    private fun captchaImage(code: String): ByteArray {
        val font = listOf("7555757", "2622227", "7517447", "7517177", "5557111", "7547177", "7447577", "7511111", "7557577", "7557177")
        val scale = 6
        val img = BufferedImage((code.length * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB)
        code.forEachIndexed { i, c ->
            font[c - '0'].forEachIndexed { row, bits ->
                for (col in 0 until 3) if ((bits - '0') shr (2 - col) and 1 == 1)
                    for (dx in 0 until scale) for (dy in 0 until scale)
                        img.setRGB(((i * 4 + 1 + col) * scale) + dx, row * scale + dy, 0xFFFFFF)
            }
        }
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    init {
        // accounts
        routes["account/sendCode"] = { sendCode(it.str("account")) }
        routes["account/verification"] = {
            checkCode(it.str("account"), it.str("code"), spend = false)
            val token = UUID.randomUUID().toString()
            sessions[token] = accounts[it.str("account")] ?: Account("", it.str("account"), "", "")
            mapOf("token" to token)
        }
        routes["account/register"] = {
            checkCode(it.str("account"), it.str("code"))
            val a = newAccount(it.str("account"), it.str("password"))
            accountEntity(a, "")
        }
        routes["account/preLogin"] = {
            val a = find(it.str("account"))
            if (a.password != it.str("password")) throw Fail(1003, "wrong password")
            accountEntity(a, "")
        }
        routes["account/login"] = {
            val a = find(it.str("account"))
            if (a.password != it.str("password")) throw Fail(1003, "wrong password")
            session(a)
        }
        val platformLogin: (Req) -> Any? = { r ->
            val openId = r.str("openId")
            val a = accounts.values.firstOrNull { it.openId == openId && !it.deleted }
                ?: newAccount(r.str("phoneNumber").ifEmpty { openId }, "", openId)
            if (r.str("nickname").isNotEmpty()) a.profile["nickname"] = r.str("nickname")
            session(a)
        }
        routes["account/platformLogin"] = platformLogin
        routes["account/platformLoginV2"] = platformLogin
        routes["account/oneKeyLoginCache"] = { session(find(it.str("phone"))) }
        routes["account/oneKeyLogin"] = { throw Fail(1006, "one-key login needs the carrier, which is not here") }
        routes["account/rePassword"] = {
            val s = sessions[it.ex.requestHeaders.getFirst("Authorization") ?: ""] ?: throw Fail(401, "not verified")
            val a = find(s.phone)
            if (it.str("password") != it.str("rePassword")) throw Fail(1004, "passwords differ")
            a.password = it.str("password")
            ""
        }
        routes["account/setPassword"] = {
            checkCode(it.str("phone"), it.str("code"))
            find(it.str("phone")).password = it.str("pwd1")
            ""
        }
        routes["account/updatePwd"] = { r ->
            val a = user(r)
            checkCode(a.phone, r.str("code"))
            a.password = r.str("newPwd")
            ""
        }
        // 1 when the stored password meets the app's rule (8-16 letters and digits, both kinds);
        // the app only sends a SHA-256 hex digest of a password that passed the rule, so one counts.
        routes["account/passwordPolicy"] = {
            val stored = find(it.q("username")).password
            val ok = Regex("^[0-9A-Fa-f]{64}$").matches(stored) || Regex("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$").matches(stored)
            mapOf("passwordPolicy" to if (ok) 1 else 0)
        }
        routes["account/captcha"] = {
            val code = (1000 + random.nextInt(9000)).toString()
            captchas[it.q("account")] = code
            println("[backend] captcha for '${it.q("account")}': $code")
            captchaImage(code)
        }
        routes["account/modifyPhone"] = { r ->
            val a = user(r)
            val old = r.str("oldPhone")
            val new = r.str("newPhone")
            // The captcha may have been asked for with either number.
            if (r.str("captcha") !in listOf(captchas.remove(old), captchas.remove(new))) throw Fail(10003, "wrong captcha")
            checkCode(if (r.json.get("type").asInt == 1) old else new, r.str("code"))
            if (r.json.get("type").asInt == 2) {
                if (accounts[new]?.deleted == false) throw Fail(10005, "phone already bound")
                accounts.remove(a.phone)
                a.phone = new
                accounts[new] = a
            }
            ""
        }
        routes["account/platformBindPhone"] = { r ->
            val a = accounts.values.firstOrNull { it.openId == r.str("openId") } ?: throw Fail(1002, "no such account")
            val phone = r.str("phone")
            if (phone.isNotEmpty()) {
                checkCode(phone, r.str("code"))
                accounts.remove(a.phone)
                a.phone = phone
                accounts[phone] = a
            }
            ""
        }
        routes["account/forceBinding"] = { r ->
            user(r).profile["boundPhone"] = r.str("phoneNumber")
            ""
        }
        routes["account/logoutSendCode"] = { r ->
            val a = user(r)
            if (captchas.remove("") != r.str("verifyCode")) throw Fail(10003, "wrong captcha")
            sendCode(a.phone)
        }
        routes["account/logoff"] = { r ->
            val a = user(r)
            if (a.phone != r.q("phone")) throw Fail(1002, "not this account")
            a.deleted = true
            ""
        }
        routes["account/logout"] = { r ->
            val a = user(r)
            if (r.str("code").isNotEmpty()) checkCode(a.phone, r.str("code"))
            a.deleted = true
            sessions.values.removeIf { it === a }
            ""
        }
        routes["account/country"] = { list("countries") }

        // user's profile and settings
        routes["user/info"] = { userModel(user(it)) }
        routes["user/members/info"] = { userModel(user(it)) }
        routes["user/update"] = { r ->
            val a = user(r)
            r.json.entrySet().forEach { (k, v) -> a.profile[k] = gson.fromJson(v, Any::class.java) }
            ""
        }
        routes["user/members/kinds"] = { list("vipKinds") }
        routes["user/members/agreement"] = { list("memberAgreement").firstOrNull()?.get("url") ?: throw Fail(404, "none") }
        routes["user/grade"] = { r -> list("grades").firstOrNull { (it["type"] as Number).toInt() == r.q("type").toInt() } ?: throw Fail(404, "none") }
        // phones from the user's contacts -> the accounts registered under them
        routes["user/registered"] = { r ->
            user(r)
            JsonParser.parseString(r.body).asJsonArray.mapNotNull { accounts[it.asString]?.takeIf { a -> !a.deleted } }.map {
                mapOf("phone" to it.phone, "userId" to it.userId.toLong(), "avatar" to it.profile["avatar"], "nickname" to it.profile["nickname"])
            }
        }
        routes["user/feedback/submit"] = { r ->
            user(r)
            val issueNo = "FB%06d".format(list("feedback").size + 1)
            data["feedback"] = listOf(mapOf("issueNo" to issueNo, "problemDesc" to r.json.get("problemDesc").asString, "logFile" to r.str("logFile"))) + list("feedback")
            issueNo
        }
        routes["user/feedback"] = { page(list("feedback"), it.q("pageNum").toInt(), it.q("pageSize").toInt()) }
        routes["user/integral/info"] = { r -> user(r).let { mapOf("integralScore" to it.integralScore, "signCount" to it.signCount) } }
        routes["integral/records"] = { r ->
            val records = user(r).integralRecords.sortedByDescending { it["appTime"] as Long }
            mapOf("recordList" to page(records, r.json.get("pageNum").asInt, r.json.get("pageSize").asInt))
        }
        routes["user/integral/save"] = { r ->
            val a = user(r)
            JsonParser.parseString(r.body).asJsonArray.map { it.asJsonObject }.forEach { record ->
                val task = list("integralTasks").firstOrNull { (it["id"] as Number).toInt() == record.get("taskId").asInt }
                a.integralScore += record.get("score").asInt
                a.integralRecords.add(mapOf("taskName" to task?.get("taskName"), "appTime" to record.get("appTime").asLong, "taskScore" to record.get("score").asInt))
            }
            ""
        }
        // "signRewards": {day, score}
        routes["user/integral/sign"] = { r ->
            val a = user(r)
            val day = r.q("day").toInt()
            if (day != a.signCount + 1) throw Fail(1010, "sign day $day does not follow ${a.signCount}")
            val score = list("signRewards").firstOrNull { (it["day"] as Number).toInt() == day }?.get("score") as Number? ?: 0
            a.signCount = day
            a.integralScore += score.toInt()
            a.integralRecords.add(mapOf("taskName" to "sign", "appTime" to System.currentTimeMillis() / 1000, "taskScore" to score.toInt()))
            a.integralScore
        }
        routes["user/integral/tasks"] = {
            val tasks = list("integralTasks")
            fun kind(k: String) = tasks.filter { it["kind"] == k }
            mapOf("noviceTaskList" to kind("novice"), "everyDayTaskList" to kind("everyDay"), "otherTaskList" to kind("other"))
        }
        routes["user/integral/agreement"] = { list("integralAgreement").firstOrNull()?.get("url") ?: throw Fail(404, "none") }
        routes["ap/totalScore"] = { user(it).integralScore }
        routes["ap/task/complete"] = { r -> user(r).apTasks.add(r.q("taskId").toInt()); "" }
        routes["user/registered"] = { r ->
            val phones = JsonParser.parseString(r.body).asJsonArray.map(JsonElement::getAsString).toSet()
            accounts.values.filter { !it.deleted && it.phone in phones }
                .map { mapOf("phone" to it.phone, "userId" to it.userId.toLong(), "avatar" to it.profile["avatar"], "nickname" to it.profile["nickname"]) }
        }

        // devices bound to the user
        routes["device/list"] = { user(it).devices }
        routes["device/listV2"] = { aes(gson.toJson(user(it).devices)) }
        // a connected watch bound to the account: its DeviceModel as AESUtils.encryptPayload sends it, completed
        // by the product it is (products {bleName, productId, supportList, url}); answers the bound device
        routes["device/bind"] = { r ->
            @Suppress("UNCHECKED_CAST")
            val device = gson.fromJson(payload(r), Map::class.java) as Map<String, Any?>
            val product = list("products").firstOrNull { it["bleName"] == device["bluetoothName"] } ?: emptyMap()
            val bound = device + product.filterKeys { it != "bleName" }
            user(r).devices.removeIf { it["mac"] == bound["mac"] }
            user(r).devices.add(bound)
            bound
        }
        routes["device/delete"] = { r ->
            if (!user(r).devices.removeIf { it["mac"] == r.q("mac") }) throw Fail(30104, "device not bound")
            ""
        }
        // firmware {bleName and/or productId (neither: every watch), version, url, desc}: the newest for the
        // asked watch (checkFirmware asks by bleName, getFirmware by productId), when newer than its version
        routes["device/firmware"] = { r ->
            list("firmware").filter { f -> listOf("bleName", "productId").all { f[it] == null || f[it].toString() == r.q(it) } }
                .maxWithOrNull(compareBy(versionOrder) { it["version"].toString() })
                ?.takeIf { versionOrder.compare(it["version"].toString(), r.q("version")) > 0 } ?: throw Fail(404, "no update")
        }
        // WeChat calls of a watch {mac, wxAvatar (empty until WeChat is bound), shareUrl, deepLink}
        routes["wechat/calls/activate"] = { r -> list("wechatCalls").firstOrNull { it["mac"] == r.q("mac") } ?: throw Fail(404, "device not activated") }
        routes["device/bluetoothNames"] = { list("bluetoothNames").map { it["name"] } }
        routes["device/appMarket"] = { list("appMarket") }
        // app market categories {kind, labelId, labelName, apps}; banners {kind, img, jumpVo}
        routes["device/appMarket/list"] = { r -> list("appMarketCategories").filter { num(it["kind"]) == r.q("kind").toInt() } }
        routes["device/appMarket/label"] = { r ->
            list("appMarketCategories").filter { num(it["labelId"]) == r.q("labelId").toInt() }
                .map { it + ("apps" to page(it["apps"] as List<*>, r.q("page").toInt(), 30)) }
        }
        routes["device/appMarket/banner"] = { r -> list("appMarketBanners").filter { num(it["kind"]) == r.q("kind").toInt() } }
        routes["dial/market"] = { page(list("dials"), it.q("page").toInt(), 30) }
        routes["ebook/list"] = { page(list("eBooks"), it.q("page").toInt(), 20) }
        routes["ebook/detail"] = { r -> list("eBooks").firstOrNull { num(it["id"]) == r.q("id").toInt() } ?: throw Fail(404, "no such book") }

        // system
        routes["system/forceLogout"] = { user(it); "" }
        routes["system/notifyOther"] = { list("notifyOther") }
        routes["system/checkApk"] = { r ->
            list("apk").maxByOrNull { (it["apkVersionCode"] as Number).toInt() }
                ?.takeIf { (it["apkVersionCode"] as Number).toInt() > r.q("versionCode").toInt() }
                ?: throw Fail(1008, "no update")
        }
        routes["system/menstruation"] = { r -> user(r).profile["menstruation"] ?: throw Fail(404, "none") }

        // sport records: those given and those uploaded (sport(r))
        routes["total"] = { r ->
            val records = sport(r).filter {
                (it["categoryId"] as Number).toInt() == r.q("categoryId").toInt() &&
                    (r.q("typeId").isEmpty() || (it["typeId"] as Number?)?.toInt() == r.q("typeId").toInt())
            }
            mapOf("totalDistance" to records.sumOf { (it["distance"] as Number).toInt() }, "totalTime" to records.sumOf { (it["time"] as Number).toInt() })
        }
        routes["days"] = { r ->
            val days = sport(r).filter { (it["categoryId"] as Number).toInt() == r.q("categoryId").toInt() }
                .map { (it["dayNo"] as Number).toInt() }.filter { it / 100 == r.q("month").toInt() }.distinct().sortedDescending()
            mapOf("data" to page(days.map { mapOf("dayNo" to it) }, r.q("pageNum").toInt(), r.q("pageSize").toInt()))
        }
        routes["history"] = { r ->
            sport(r).filter { (it["categoryId"] as Number).toInt() == r.q("categoryId").toInt() && (it["dayNo"] as Number).toInt() == r.q("dayNo").toInt() }
        }
        routes["goal/count"] = { list("goalCount") }

        // catalogue-style data
        routes["opts/homeCard"] = { list("homeCards") }
        // AI dial picture "drawn" for the style and prompt (dialPicture), handed out as a file named by both
        routes["aigc/dial"] = { r ->
            val path = "aigc/" + Integer.toHexString((r.q("style") + "\n" + r.q("prompt")).hashCode()) + ".png"
            putFile(path, dialPicture(r.q("style"), r.q("prompt")))
            listOf(mapOf("icon" to url() + path, "name" to r.q("prompt")))
        }
        routes["opts/messages"] = { r ->
            val items = list("messages").filter { it["createTime"].toString().toLong() >= r.q("registerTime").toLong() }
                .sortedByDescending { it["createTime"].toString().toLong() }
            page(items, r.q("pageNum").toInt(), r.q("pageSize").toInt())
        }
        routes["guard/healthWarning"] = { r -> user(r).profile["guard"] ?: emptyMap<String, Any>() }
        routes["guard/packages"] = { list("guardPackages") }
        routes["guard/totalCount"] = { list("guardTotal").firstOrNull() ?: throw Fail(404, "none") }
        routes["guard/open"] = { r -> user(r).profile["guard"] = mapOf("state" to 1, "contactNumber" to user(r).phone); "" }
        routes["guard/warningHistory"] = { r -> page(list("guardWarnings").sortedByDescending { it["warnTime"].toString().toLong() }, r.q("page").toInt(), 20) }
        routes["opts/ads"] = { r -> list("ads").filter { it["position"].toString() == r.q("position") } }
        routes["share/stepImages"] = { list("stepShareImages") }
        routes["guard/delete"] = { r -> user(r).profile.remove("guard"); "" }
        routes["medal/mine"] = { list("medals") }
        routes["mall/memberInterests"] = { list("memberInterests") }
        routes["mall/integral"] = { list("integralMall") }
        // exchange codes are given with put("exchangeCodes", [{code, type}]); each works once, a membership code (type 2) makes the account VIP
        routes["mall/exchange"] = { r ->
            val account = user(r)
            val entry = list("exchangeCodes").firstOrNull { it["code"] == r.q("code") && num(it["type"]) == r.q("type").toInt() }
                ?: throw Fail(1010, "invalid exchange code")
            data["exchangeCodes"] = list("exchangeCodes") - entry
            if (r.q("type") == "2") account.profile["isVip"] = 1
            "ok"
        }
        routes["music/local"] = { page(list("localMusic"), it.q("page").toInt(), 20) }
        // Breath server: put("breathMusic", ...) items carry id, typeId, musicCategoryId, pageId; -1 or no value matches any.
        fun matches(m: Map<String, Any?>, r: Req, keys: List<String>) =
            keys.all { r.q(it).isEmpty() || r.q(it) == "-1" || num(m[it]) == r.q(it).toInt() }
        fun music(id: String) = list("breathMusic").firstOrNull { num(it["id"]).toString() == id } ?: throw Fail(404, "no such music")
        routes["music/list"] = { r -> page(list("breathMusic").filter { matches(it, r, listOf("typeId", "musicCategoryId")) }, r.q("page").toInt(), 20) }
        routes["music/detail"] = { r -> music(r.q("id")) + ("collect" to if (list("breathCollect").any { it["id"] == music(r.q("id"))["id"] }) 1 else 0) }
        routes["music/collect"] = { r ->
            val item = music(r.q("id"))
            data["breathCollect"] = list("breathCollect").filter { it["id"] != item["id"] } + if (r.q("collect") == "1") listOf(item) else emptyList()
            ""
        }
        routes["music/collect/list"] = { r -> page(list("breathCollect").reversed().filter { matches(it, r, listOf("pageId", "musicCategoryId")) }, r.q("page").toInt(), 20) }
        routes["music/collect/tab"] = { r -> list("collectTabs").filter { it["type"].toString() == r.q("type") } }
        routes["breath/train/list"] = { r -> page(list("breathTrains"), r.q("page").toInt(), 20) }
        routes["breath/train/detail"] = { r -> list("breathTrains").firstOrNull { num(it["id"]).toString() == r.q("id") } ?: throw Fail(404, "no such course") }
        routes["breath/sound/list"] = { r -> page(list("breathSounds"), r.q("page").toInt(), 20) }
        routes["tts/voice"] = { r -> list("tts").firstOrNull { it["text"] == r.str("text") }?.get("audio") ?: throw Fail(1009, "no voice for this text") }

        // AI gateway (full URLs from DeviceChannel)
        // the "transcript" says how many bytes of audio the upload's file part carried
        routes["bj/stt/v1/getSpeechToText"] = { r ->
            val audio = r.body.substringAfter("name=\"file\"").substringAfter("\r\n\r\n").substringBeforeLast("\r\n--")
            if (audio.isEmpty()) throw Fail(100018, "no speech in the audio")
            mapOf("status" to 0, "result" to "${audio.length} bytes of audio", "message" to "success")
        }
        // the translation languages {languageId, languageZhName, languageEnName, languageCode, ruleContentType…}
        // of the asked rule content type
        routes["ms/translate/v1/getTransLateDict"] = { r ->
            list("aiLanguages").filter { num(it["ruleContentType"]).toString() == r.ex.requestHeaders.getFirst("Rule-Content-Type") }
        }
        routes["function/imageTranslate"] = { throw Fail(1009, "image translation is not available here") }
        routes["aiatoms/v1/getTextToMusic"] = { r ->
            val task = mutableMapOf<String, Any?>("id" to UUID.randomUUID().toString(), "status" to "queued", "des" to r.str("des"))
            musicTasks[task["id"] as String] = task
            listOf(task)
        }
        routes["sound/ttm/v1/getTextToMusicById"] = { r ->
            r.q("ids").split(",").mapNotNull { musicTasks[it] }.onEach {
                it["status"] = if (it["status"] == "queued") "streaming" else "complete"
            }
        }

        // weather service (Host.WEATHER_DATA_URL): "weather" items {lat, lng, code, temp, low, high, humidity},
        // the one nearest the asked position
        routes["weather/now"] = { r ->
            fun far(it: Map<String, Any?>) = Math.hypot((it["lat"] as Number).toDouble() - r.q("lat").toDouble(), (it["lng"] as Number).toDouble() - r.q("lng").toDouble())
            list("weather").minByOrNull(::far) ?: throw Fail(404, "no weather")
        }
        // custom-dial time styles {topImage, middleImage, bottomImage}
        routes["dial/customStyles"] = { list("customStyles") }
        // menu wallpapers by style {styleId, styleName, voList: [{id, imgUrl, wallpaperName, setupStatus, type, price, dollar}]}
        routes["menuWallpaper/home"] = { list("menuWallpapers") }
    }

    // User area: friends added by ID, annual goals, orders, step ranking, medal wall.
    /** userId -> the userIds of that user's friends (adding by ID befriends both ways) */
    private val friendIds = ConcurrentHashMap<String, MutableSet<String>>()
    /** userId -> goalType (1 run km, 2 steps, 3 workouts, 4 ride km, 5 weight kg) -> this year's goal */
    private val goals = ConcurrentHashMap<String, MutableMap<Int, MutableMap<String, Any?>>>()

    private fun friendsOf(a: Account) = friendIds.getOrPut(a.userId) { mutableSetOf() }

    private fun byUserId(id: String) = accounts.values.firstOrNull { it.userId == id && !it.deleted } ?: throw Fail(1011, "no user with ID $id")

    /** Orders are given with put("orders", [{phone, type, orderId, orderNo, orderName, orderTime, androidOrderPrice, orderStatus, orderPayType}]). */
    private fun orders(a: Account) = list("orders").filter { it["phone"] == a.phone }

    init {
        routes["friend/home"] = { r ->
            val infos = friendsOf(user(r)).map { byUserId(it) }.map {
                mapOf("userId" to it.userId.toLong(), "userAvatar" to it.profile["avatar"], "userName" to it.profile["nickname"])
            }
            mapOf("userInfos" to list("friends") + infos)
        }
        routes["friend/search"] = { r ->
            val me = user(r)
            val found = byUserId(r.q("userId"))
            if (found === me) throw Fail(1012, "this is your own ID")
            listOf(mapOf("avatar" to found.profile["avatar"], "nickname" to found.profile["nickname"], "userId" to found.userId,
                "status" to if (found.userId in friendsOf(me)) 1 else 2))
        }
        routes["friend/add"] = { r ->
            val me = user(r)
            val found = byUserId(r.q("userId"))
            if (found === me) throw Fail(1012, "this is your own ID")
            friendsOf(me).add(found.userId)
            friendsOf(found).add(me.userId)
            ""
        }

        routes["goal/list"] = { r -> goals[user(r).userId]?.values?.toList() ?: emptyList<Any>() }
        routes["goal/set"] = { r ->
            val type = r.q("goalType").toInt()
            val goal = goals.getOrPut(user(r).userId) { ConcurrentHashMap() }.getOrPut(type) {
                mutableMapOf("goalType" to type, "initialValue" to r.q("currentValue").toFloat(), "since" to System.currentTimeMillis())
            }
            goal["goalValue"] = r.q("goalValue").toFloat()
            goal["currentValue"] = r.q("currentValue").toFloat()
            goal["keepNum"] = ((System.currentTimeMillis() - goal["since"] as Long) / 86_400_000L).toInt() + 1
            ""
        }
        // this year's total so far: the current value of the goal of that type (0 before one is set)
        routes["goal/statistics"] = { r ->
            val current = (goals[user(r).userId]?.get(r.q("goalType").toInt())?.get("currentValue") as Float?) ?: 0f
            mapOf("lastData" to current, "currentData" to current)
        }

        routes["order/list"] = { r ->
            val items = orders(user(r)).filter { num(it["type"]) == r.q("type").toInt() }.sortedByDescending { (it["orderTime"] as Number).toLong() }
            page(items, r.q("pageNum").toInt(), r.q("pageSize").toInt())
        }
        routes["order/detail"] = { r ->
            orders(user(r)).firstOrNull { (it["orderId"] as Number).toLong() == r.q("orderId").toLong() } ?: throw Fail(404, "no such order")
        }
        // The payment provider is a stand-in that never completes a payment, so a re-check finds the status unchanged.
        routes["order/sync"] = { r ->
            val order = orders(user(r)).firstOrNull { it["orderNo"] == r.q("orderNo") } ?: throw Fail(404, "no such order")
            order["orderStatus"] ?: "0"
        }

        // rows of put("rank") ranked by steps, most first
        routes["rank/step"] = { r ->
            val ranked = list("rank").sortedByDescending { num(it["stepCount"]) ?: 0 }.mapIndexed { i, row -> row + ("rankingNumber" to i + 1) }
            mapOf("list" to page(ranked, r.q("page").toInt(), 20))
        }
        // the medals of put("medals") grouped by their typeTitle
        routes["medal/list"] = { list("medals").groupBy { it["typeTitle"] }.map { (title, items) -> mapOf("typeTitle" to title, "medalInfoVoList" to items) } }
    }
}
