// Stand-in for the app's API server (not reachable here): a small HTTP server on 127.0.0.1 that
// holds the app's parameters, the phone numbers sent to it, its users and a table of films.
package apiserver

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

class ApiServer {
    private class Film(val id: Int, val name: String, val category: String, val year: Int)

    val params = mutableMapOf<String, Any>("is_black_people" to false)
    val phones = mutableListOf<String>()
    private var lastUserId = 0
    private val films = listOf(Film(1, "Old River", "1", 1998), Film(2, "New River", "1", 2024), Film(3, "Mid River", "1", 2010))
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            val phone = query["phone"].orEmpty()
            val (code, body) = when (exchange.requestURI.path) {
                "/params" -> 200 to params
                "/settings" -> if (phone.isBlank()) 400 to "手机号不能为空" else 200 to phones.apply { add(phone) }
                "/login" -> 200 to mapOf("accessToken" to UUID.randomUUID().toString(), "userId" to ++lastUserId,
                    "expiresTime" to System.currentTimeMillis() + 7 * 24 * 3600 * 1000L)
                else -> 200 to films.filter { it.category == query["category"] }
                    .sortedBy { if (query["latest"] == "true") -it.year else 0 }
            }
            val bytes = (if (code == 200) Gson().toJson(body) else body.toString()).toByteArray()
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    fun stop() = server.stop(0)
}
