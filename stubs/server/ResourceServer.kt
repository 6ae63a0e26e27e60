// Stand-in for the app's server: serves, per resource type, numbered pages of the resources in stubs/server/<type>.json
// at /api/<type>?page=N, and their images at /img/<name>.
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.BindException
import java.net.InetSocketAddress

object ResourceServer {
    const val PAGE_SIZE = 4

    /** Serves on this machine at the port; null when something serves there already. */
    fun start(port: Int = 8931, dir: File = File("stubs/server")): HttpServer? = try {
        HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/api/") { exchange ->
                val file = File(dir, exchange.requestURI.path.substringAfterLast('/') + ".json")
                val page = exchange.requestURI.query?.substringAfter("page=")?.toIntOrNull()
                if (!file.isFile || page == null || page < 1) return@createContext reply(exchange, 404, "no such page".toByteArray())
                val all = JSONArray(file.readText())
                val data = JSONArray()
                for (i in (page - 1) * PAGE_SIZE until minOf(all.length(), page * PAGE_SIZE)) data.put(all.get(i))
                val body = JSONObject().put("data", JSONObject().put("currentPage", page).put("data", data))
                reply(exchange, 200, body.toString().toByteArray())
            }
            createContext("/img/") { exchange ->
                val file = File(dir, exchange.requestURI.path.removePrefix("/"))
                if (file.isFile) reply(exchange, 200, file.readBytes()) else reply(exchange, 404, "no such image".toByteArray())
            }
            start()
        }
    } catch (e: BindException) {
        null
    }

    private fun reply(exchange: HttpExchange, code: Int, body: ByteArray) {
        exchange.sendResponseHeaders(code, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}
