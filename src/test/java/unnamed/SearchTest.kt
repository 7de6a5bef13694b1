package unnamed

import com.sun.net.httpserver.HttpServer
import flipboard.service.ServiceManager
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SearchTest {
    @Test
    fun pendingSearchSubmitsQueryAndKeepsReply() {
        val requests = LinkedBlockingQueue<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            requests += "${ex.requestURI.path}?${ex.requestURI.query}"
            val body = "{}".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        val api = ServiceManager.companion
        val oldUrl = api.baseUrl
        api.userId = null
        api.baseUrl = "http://127.0.0.1:${server.address.port}/"
        try {
            val state = SearchState()
            val handler = PendingSearchHandler(SearchPresenter(state, "search"))
            for (text in listOf("world news", "")) {
                state.results.value = null
                assertEquals(true, handler.invoke(QueryInput(text)))
                assertTrue(state.searchActive.value && state.resultsShown.value)
                assertEquals("/v1/social/sectionSearch/0?categories=medium2&nostream=true&q=$text", requests.poll(5, SECONDS))
                repeat(500) { if (state.results.value == null) Thread.sleep(10) }
                assertNotNull(state.results.value)
                assertEquals(text, state.query.value)
            }
        } finally {
            api.baseUrl = oldUrl
            server.stop(0)
        }
    }
}
