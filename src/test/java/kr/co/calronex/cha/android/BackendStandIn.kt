package kr.co.calronex.cha.android

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.TimeUnit

/**
 * The backend stand-in (stubs/backend/BackendServer.java, the README command) started for a test class on a
 * free loopback port, with Bouncy Castle on its class path and the JVM options given (e.g. -Dbackend.uploads=...), and stopped after it.
 */
class BackendStandIn private constructor(private val process: Process, val port: Int) {

    /** http://127.0.0.1:port/ */
    val baseUrl get() = "http://127.0.0.1:$port/"

    fun stop() {
        process.destroy()
        process.waitFor(10, TimeUnit.SECONDS)
    }

    companion object {
        /** Logs a member in at the stand-in on base directly (as another device would) and answers its Set-Cookie values. */
        @JvmStatic
        fun loginCookies(base: String, loginId: String, password: String): List<String> {
            val c = java.net.URL(base + "rest/public/auth/login/v4/process").openConnection() as java.net.HttpURLConnection
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.write("{\"mapData\":{\"loginId\":\"$loginId\",\"loginPass\":\"$password\"}}".toByteArray())
            return c.headerFields.filterKeys { it.equals("Set-Cookie", true) }.values.flatten()
        }

        /** Logs a member in at base and keeps the session in the app's cookie store, as the app's login does. */
        @JvmStatic
        fun logIn(base: String, loginId: String, password: String) =
            loginCookies(base, loginId, password).forEach { android.webkit.CookieManager.getInstance().setCookie(base, it) }

        /**
         * The integrity check's inspect stand-in on the port of the app's setting (jaltatix_new_domain), knowing this
         * app's signing certificate, which is set to the one it registers or (a faked app) another.
         */
        @JvmStatic
        @JvmOverloads
        fun inspectServer(genuine: Boolean = true): com.ixvivia.jaltatix.server.JaltaTixServer {
            val app = org.robolectric.RuntimeEnvironment.getApplication()
            val signature = android.content.pm.Signature("308201a1a003020102")
            org.robolectric.Shadows.shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
                arrayOf(if (genuine) signature else android.content.pm.Signature("3082"))
            val digest = java.security.MessageDigest.getInstance("SHA-256").digest(signature.toByteArray()).joinToString("") { "%02x".format(it) }
            val server = com.ixvivia.jaltatix.server.JaltaTixServer(mapOf(app.packageName to digest))
            // other test runs on this machine may hold the setting's port for a while
            for (i in 1..100) {
                try {
                    server.start(18090)
                    return server
                } catch (e: java.net.BindException) {
                    Thread.sleep(300)
                }
            }
            return server.apply { start(18090) }
        }

        @JvmStatic
        fun start(vararg javaOptions: String) = startOn(freePort(), *javaOptions)

        @JvmStatic
        fun freePort() = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }

        /** The stand-in on the given loopback port (e.g. the one the app was pointed at while nothing listened there). */
        @JvmStatic
        fun startOn(port: Int, vararg javaOptions: String): BackendStandIn {
            val java = File(System.getProperty("java.home"), "bin/java").path
            // Bouncy Castle on its class path lets it read the secure keypad's input (SEED)
            val bouncyCastle = org.bouncycastle.crypto.engines.SEEDEngine::class.java.protectionDomain.codeSource.location.path
            val process = ProcessBuilder(listOf(java, "-cp", bouncyCastle) + javaOptions + listOf("stubs/backend/BackendServer.java", "$port"))
                .redirectErrorStream(true).start()
            val out = BufferedReader(InputStreamReader(process.inputStream))
            check(generateSequence { out.readLine() }.any { it.contains("listening") }) { "stand-in did not start" }
            return BackendStandIn(process, port)
        }
    }
}
