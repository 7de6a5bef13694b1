/*
 * Exercises FlipboardApi, taken from ServiceManager, against one local HTTP server that the whole
 * class shares; the server is started in @BeforeClass and stopped in @AfterClass.
 * ServiceManager.companion holds the base URL and user id globally, so start() sets both before
 * reading api, and a test that changes them restores them before it ends. Each call returns an Rx
 * stream that blockingFirst() waits on, so replies are read synchronously. Server-side validation
 * errors come back as success false with an errormessage, not as exceptions.
 */
package flipboard.service

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import flipboard.model.BoardRanking
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import retrofit2.HttpException
import unnamed.FlipboardApi

class ApiClientTest {
    companion object {
        private lateinit var server: HttpServer
        private lateinit var api: FlipboardApi

        @BeforeClass @JvmStatic
        fun start() {
            server = StandInServer.start(0)
            ServiceManager.companion.baseUrl = "http://127.0.0.1:${server.address.port}/"
            ServiceManager.companion.userId = "7"
            // Tests that change the base URL read ServiceManager.companion.api again instead of
            // using this copy.
            api = ServiceManager.companion.api
        }

        @AfterClass @JvmStatic
        fun stop() = server.stop(0)
    }

    @Test
    fun accountCallsSendTheirFieldsAndParse() {
        // login accepts null as its third argument.
        assertNotNull(api.login("a@b.c", "pw", null).blockingFirst())
        assertTrue(api.checkUsername("bob").blockingFirst().success)
        // The server rejects an empty new password with success false and a message naming the
        // field, not with an HTTP error.
        val reply = api.changePassword("old", "").blockingFirst()
        assertFalse(reply.success)
        assertEquals("newPassword is empty", reply.errormessage)
    }

    @Test
    fun boardsAreCreatedListedUpdatedAndDeleted() {
        // createBoard returns the new board as its single result, and the board's remoteid drives
        // the remaining calls.
        val id = api.createBoard("News", "d", listOf("s1")).blockingFirst().results.single().remoteid!!
        assertTrue(api.getAllBoards().blockingFirst().results.any { it.remoteid == id })
        // The trailing number is the board version each update must match. The sections update at
        // 1 succeeds and raises it to 2, so the details update at 2 succeeds next.
        assertEquals(id, api.updateBoardSections(id, listOf("s2"), listOf("s1"), 1).blockingFirst().results.single().remoteid)
        assertEquals(id, api.updateBoardDetails(id, "T", "D", 2).blockingFirst().results.single().remoteid)
        // The version was raised, so the old one is refused.
        assertTrue(api.updateBoardDetails(id, "T", "D", 2).blockingFirst().results.isEmpty())
        assertTrue(api.deleteBoards(listOf(id)).blockingFirst().success)
        // After deletion, a lookup by id returns an empty result list rather than failing.
        assertTrue(api.getBoards(id).blockingFirst().results.isEmpty())
    }

    @Test
    fun staticFileAnswers304WhileItsEtagMatches() {
        assertNotNull(api.refreshFeed("s1").blockingFirst())
        assertNotNull(api.getUserState(null).blockingFirst())
        assertTrue(api.getStaticFile("contentGuide.json", null, null, "en", null).blockingFirst().string().startsWith("{"))
        // The headers variant returns the whole Response, so the status and ETag can be read; the
        // plain variant yields only the body.
        val first = api.getStaticFileWithHeaders("contentGuide.json", null, null, null, null, mapOf()).blockingFirst()
        val etag = first.headers()["ETag"]
        assertEquals(200, first.code())
        // Sending the ETag back as the second argument makes the server answer 304 while the file
        // is unchanged.
        assertEquals(304, api.getStaticFileWithHeaders("contentGuide.json", etag, null, null, null, mapOf()).blockingFirst().code())
        // The body-only variant treats 304 as a failure: blockingFirst throws an HttpException
        // that carries the code.
        val error = runCatching { api.getStaticFile("contentGuide.json", etag, null, null, null).blockingFirst() }
        assertEquals(304, (error.exceptionOrNull() as HttpException).code())
    }

    @Test
    fun searchSocialMagazineCommunityCarouselAndNotificationCallsAreFormed() {
        val found = api.searchSectionsMedium("weekend", "more").blockingFirst().string()
        // The message argument prints the whole body if the match fails.
        assertTrue(found, found.contains("{\"remoteid\":\"magazine/weekend-reads\",\"title\":\"Weekend Reads\"}"))
        assertTrue(api.follow(listOf("u1", "u2"), "svc", "bob").blockingFirst().success)
        // An empty third argument brings back the server's validation message naming the field.
        assertEquals("value is empty", api.editMagazine("m1", "public", "", "d", true).blockingFirst().errormessage)
        assertNotNull(api.joinCommunity("c1").blockingFirst())
        assertTrue(api.addCarouselFavorite(3, "s1", "T", "http://img").blockingFirst().success)
        assertTrue(api.getUnreadCount("svc").blockingFirst().success)
        // The path's {uid} is the user id, or 0 with nobody signed in.
        val paths = LinkedBlockingQueue<String>()
        // A second server on a free port records each request path in a queue and answers 200 with
        // no body, which is what the -1 length means.
        val probe = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        probe.createContext("/") { paths += it.requestURI.path; it.sendResponseHeaders(200, -1); it.close() }
        probe.start()
        val url = ServiceManager.companion.baseUrl
        ServiceManager.companion.baseUrl = "http://127.0.0.1:${probe.address.port}/"
        // For signed-in user 7 and then for no user, the path ends in 7 and then 0; poll waits up
        // to five seconds for the probe to record the request.
        for (id in listOf("7", null)) {
            ServiceManager.companion.userId = id
            ServiceManager.companion.api.searchSectionsSimple("x").blockingFirst()
            assertEquals("/v1/social/sectionSearch/${id ?: 0}", paths.poll(5, SECONDS))
        }
        // Restores the shared base URL and user id so that later tests in the class reach the main
        // server again.
        probe.stop(0)
        ServiceManager.companion.baseUrl = url
        ServiceManager.companion.userId = "7"
    }

    @Test
    fun boardRankingGoesOnTheWireByItsSerializedNameAndParsesBack() {
        val gson = Gson()
        // Gson writes each constant by its serialized name in lower snake case and reads the same
        // strings back as the constants.
        val json = gson.toJson(listOf(BoardRanking.BATTING_AVG, BoardRanking.AGE))
        assertEquals("[\"batting_avg\",\"age\"]", json)
        assertEquals(listOf(BoardRanking.BATTING_AVG, BoardRanking.AGE), gson.fromJson(json, Array<BoardRanking>::class.java).toList())
        assertEquals("Batting Avg", BoardRanking.BATTING_AVG.display)
        val id = api.createBoard("R", null, listOf()).blockingFirst().results.single().remoteid
        // The serialized ranking JSON is sent as the fourth argument, and the update must return
        // the same board.
        assertEquals(id, api.updateBoardRanking(id, null, null, json, 1).blockingFirst().results.single().remoteid)
    }
}
