/*
 * Stand-in for the passport sign-in server (passport.lenovo.com, OAuth 2 with PKCE), which the app
 * reaches with its own OkHttp calls (LenovoViewModel: oauth2/token, oauth2/me) after the authorize
 * page (LenovoLoginViewModel.getAuthCodeConfig) redirects with a code. No real account or credential:
 * signIn(authorizeUrl, userName) is what a person signing in on the authorize page does, and gives
 * the redirect URL with a one-time code. The token endpoint checks the code and the PKCE verifier
 * (S256 of it must be the challenge of the authorize URL), answers an access and a refresh token;
 * oauth2/me answers userName and userId for an access token.
 * Reaching it: an HTTPS server on loopback with a certificate for passport.lenovo.com made at start
 * by the JDK's keytool; the JVM's default ProxySelector sends that host through a CONNECT tunnel to
 * it, and the default trust store is that certificate's key store while it runs (stop() restores both).
 */
package lenovo.thinkplus.stubs.passport

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketAddress
import java.net.URI
import java.net.URLDecoder
import java.security.KeyStore
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlin.concurrent.thread

class PassportServer {

    private class Grant(val userName: String, val challenge: String)

    private val host = "passport.lenovo.com"
    private val loopback = InetAddress.getLoopbackAddress()
    private val pass = "standin".toCharArray()
    private val keyStoreFile = File.createTempFile("passport", ".p12").also { it.delete() }
    private val https = HttpsServer.create(InetSocketAddress(loopback, 0), 0)
    private val tunnel = ServerSocket(0, 50, loopback)
    private val previousSelector = ProxySelector.getDefault()
    private val trustProperties = listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType")
    private val previousTrust = trustProperties.associateWith { System.getProperty(it) }

    /** userName -> userId, one per name signed in */
    val users = ConcurrentHashMap<String, String>()
    private val codes = ConcurrentHashMap<String, Grant>()
    private val accessTokens = ConcurrentHashMap<String, String>()
    private val refreshTokens = ConcurrentHashMap<String, String>()

    fun start(): PassportServer = apply {
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val made = ProcessBuilder(keytool, "-J-Djava.security.egd=file:/dev/urandom", "-genkeypair", "-alias", "passport", "-keyalg", "RSA", "-keysize", "2048",
            "-dname", "CN=$host", "-ext", "SAN=dns:$host", "-validity", "2", "-storetype", "PKCS12",
            "-keystore", keyStoreFile.path, "-storepass", String(pass), "-keypass", String(pass))
            .redirectErrorStream(true).start().waitFor()
        check(made == 0) { "keytool failed" }
        val keyStore = KeyStore.getInstance("PKCS12").apply { keyStoreFile.inputStream().use { load(it, pass) } }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, pass) }
        https.httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) })
        https.createContext("/v1.0/utility/lenovoid/oauth2/") { handle(it) }
        https.start()
        thread(isDaemon = true) { acceptTunnels() }
        System.setProperty("javax.net.ssl.trustStore", keyStoreFile.path)
        System.setProperty("javax.net.ssl.trustStorePassword", String(pass))
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI): List<Proxy> =
                if (uri.host == host) listOf(Proxy(Proxy.Type.HTTP, tunnel.localSocketAddress))
                else previousSelector?.select(uri) ?: listOf(Proxy.NO_PROXY)

            override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) {}
        })
    }

    fun stop() {
        ProxySelector.setDefault(previousSelector)
        previousTrust.forEach { (k, v) -> if (v == null) System.clearProperty(k) else System.setProperty(k, v) }
        https.stop(0)
        tunnel.close()
        keyStoreFile.delete()
    }

    /** Signing in as userName on the authorize page at authorizeUrl: the redirect URL carrying the code. */
    fun signIn(authorizeUrl: String, userName: String): String {
        val query = form(URI(authorizeUrl).rawQuery)
        check(query["code_challenge_method"] == "S256") { "PKCE S256 expected" }
        users.computeIfAbsent(userName) { (users.size + 20001).toString() }
        val code = UUID.randomUUID().toString()
        codes[code] = Grant(userName, query.getValue("code_challenge"))
        return query.getValue("redirect_uri") + "?code=" + code
    }

    private fun handle(ex: HttpExchange) {
        val body = form(String(ex.requestBody.readBytes()))
        val answer: String? = when (ex.requestURI.path.substringAfterLast('/')) {
            "token" -> token(body)
            "me" -> accessTokens[body["access_token"]]?.let { """{"userName":"$it","userId":"${users[it]}"}""" }
            else -> null
        }
        val bytes = (answer ?: """{"error":"invalid_request"}""").toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(if (answer == null) 400 else 200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun token(body: Map<String, String>): String? {
        val userName = when (body["grant_type"]) {
            "authorization_code" -> {
                val grant = codes.remove(body["code"]) ?: return null
                val verifier = body["code_verifier"] ?: return null
                val challenge = Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII)))
                if (challenge != grant.challenge) return null
                grant.userName
            }
            "refresh_token" -> refreshTokens[body["refresh_token"]] ?: return null
            else -> return null
        }
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = userName
        refreshTokens[refresh] = userName
        return """{"access_token":"$access","refresh_token":"$refresh","token_type":"Bearer","expires_in":3600}"""
    }

    private fun form(text: String?): Map<String, String> = (text ?: "").split("&").filter { it.contains("=") }
        .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    /** CONNECT tunnels: the request head is answered with 200, then bytes are piped to the HTTPS server. */
    private fun acceptTunnels() {
        while (!tunnel.isClosed) {
            val client = try { tunnel.accept() } catch (e: IOException) { return }
            thread(isDaemon = true) {
                val input = client.getInputStream()
                var last = 0
                while (last != 0x0d0a0d0a) last = (last shl 8) or input.read().also { if (it < 0) return@thread }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray())
                val server = Socket(loopback, https.address.port)
                thread(isDaemon = true) { pipe(server.getInputStream(), client.getOutputStream(), client) }
                pipe(input, server.getOutputStream(), server)
            }
        }
    }

    private fun pipe(from: InputStream, to: OutputStream, closing: Socket) {
        try {
            from.copyTo(to.also { it.flush() }, 8192)
        } catch (_: IOException) {
        } finally {
            try { closing.close() } catch (_: IOException) {}
        }
    }
}
