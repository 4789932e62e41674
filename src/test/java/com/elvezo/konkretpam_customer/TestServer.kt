package com.elvezo.konkretpam_customer

import android.os.Looper
import com.elvezo.konkretpam_customer.app.App
import com.elvezo.konkretpam_customer.utilities.Config
import org.robolectric.Shadows.shadowOf
import stubserver.ReplacementServer

/**
 * The replacement server (stubs/server) on a free port of this machine, with the app pointed at it.
 */
object TestServer {
    val server: ReplacementServer by lazy { ReplacementServer.start(0) }

    fun connect(): ReplacementServer {
        Config.BASE_URL = server.baseUrl()
        Config.BASE_URL_GOOGLE = server.baseUrl()
        return server
    }

    /** Logs the seeded customer (id 1) in, as the login screen stores it. */
    fun loginCustomer() {
        val user = com.elvezo.konkretpam_customer.model.User().apply {
            id = 1; name = "Budi Santoso"; phone = "+6281234567890"; email = "budi@example.com"; role_id = 1
        }
        App.pref.pertama = false
        App.pref.token = connect().token(1)
        App.pref.loginStatus = true
        App.pref.user = user
    }

    /** Calls the server as the app does, with the stored token; a body goes as form fields. */
    fun call(method: String, path: String, body: String = ""): String =
        (java.net.URL(connect().baseUrl() + path).openConnection() as java.net.HttpURLConnection).run {
            requestMethod = method
            setRequestProperty("Authorization", "Bearer " + App.token)
            if (body.isNotEmpty()) { doOutput = true; outputStream.use { it.write(body.toByteArray()) } }
            inputStream.bufferedReader().readText()
        }

    /** Lets the main looper and the app's background calls run until [done] holds (at most 10 s). */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
