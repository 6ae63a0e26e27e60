/*
 * Drives ResourceRemoteMediator directly against a local HttpServer whose status and body each
 * test sets, and records every request path. The tests check how REFRESH, APPEND and PREPEND turn
 * server pages into database rows and saved page numbers. Each test gets a fresh server on a free
 * port, a DAO and prefs on the Robolectric application, and a mediator for the maps category. One
 * test instead launches MainActivity against the app's own resource server.
 */
package com.pelrivo.doorsscarrymodhorror.repository

import androidx.paging.LoadType
import androidx.paging.PagingConfig
import androidx.paging.PagingState
import androidx.paging.RemoteMediator.MediatorResult
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.pelrivo.doorsscarrymodhorror.api.BaseUrlWrapper
import com.pelrivo.doorsscarrymodhorror.api.ResourceApi
import com.pelrivo.doorsscarrymodhorror.database.ResourceDao
import com.pelrivo.doorsscarrymodhorror.settle
import com.pelrivo.doorsscarrymodhorror.view.MainActivity
import com.sun.net.httpserver.HttpServer
import com.timicos.doorsscarrymodhorror.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.ResourceServer
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class ResourceRemoteMediatorTest {
    private val asked = mutableListOf<String>()
    /**
     * Every request gets this status and body until a test changes it.
     */
    private var answer = 200 to ""
    /**
     * Port 0 lets the system choose a free port, which is read back through server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") {
            asked += it.requestURI.toString()
            val body = answer.second.toByteArray()
            // A length of -1 tells HttpServer there is no body; a length of 0 would mean chunked
            // encoding.
            it.sendResponseHeaders(answer.first, if (body.isEmpty()) -1 else body.size.toLong())
            it.responseBody.use { out -> out.write(body) }
        }
        start()
    }
    private val context = RuntimeEnvironment.getApplication()
    private val dao = ResourceDao(context)
    private val prefs = ResourcePagePrefs(context)
    private val mediator = ResourceRemoteMediator(dao, ResourceApi(BaseUrlWrapper("http://127.0.0.1:${server.address.port}/")), prefs, "maps")

    @After
    fun tearDown() {
        server.stop(0)
        stopKoin()
    }

    /**
     * Each load passes an empty PagingState with page size 6, so the page to fetch must come from
     * the saved prefs. runBlocking finishes the load before the assertions read asked, prefs or
     * the DAO.
     */
    private fun load(type: LoadType) = runBlocking { mediator.load(type, PagingState(emptyList(), null, PagingConfig(6), 0)) }

    /**
     * Builds the server's JSON: currentPage plus one rewarded maps item per name, with ids counted
     * from 1. So page(4, "Crypt Renamed") gives id 1 a new name.
     */
    private fun page(current: Int, vararg names: String) = """{"data":{"currentPage":$current,"data":[${
        names.mapIndexed { i, name -> """{"id":${i + 1},"name":"$name","image":"img/maps.png","rewarded":true}""" }.joinToString()
    }]}}"""

    @Test
    fun tabShowsTheFirstPageFromTheServer() {
        ResourceServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.supportFragmentManager.fragments.first().requireView().findViewById<RecyclerView>(R.id.rv_item)
        // Waits up to 250 rounds, until position 1 is laid out.
        settle(250) { list.findViewHolderForAdapterPosition(1) != null }
        val names = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.name)?.text?.toString() }
        assertEquals(listOf("Hotel Lobby", "Library Escape"), names.take(2))
    }

    @Test
    fun pagesFollowTheServer() {
        answer = 200 to page(3, "Crypt", "Attic")
        // REFRESH asks for page 1, but the server answers currentPage 3. The saved page then
        // follows the answer (3), not the request, and a non-empty page does not end pagination.
        assertEquals(false, (load(LoadType.REFRESH) as MediatorResult.Success).endOfPaginationReached)
        assertEquals(3, prefs.getLastPageLoaded("maps"))
        dao.setUnlocked(1)
        answer = 200 to page(4, "Crypt Renamed")
        // APPEND asks for the saved page plus one, here 3 + 1 = 4.
        load(LoadType.APPEND)
        assertEquals(listOf("/api/maps?page=1", "/api/maps?page=4"), asked)
        // The renamed id 1 keeps the unlock set before the append, and Attic, which page 4 omits,
        // stays stored.
        assertEquals(listOf("Crypt Renamed" to true, "Attic" to false), dao.getAll().map { it.name to it.unlocked })

        // PREPEND ends at once without a request, as the count of 3 below shows.
        assertTrue((load(LoadType.PREPEND) as MediatorResult.Success).endOfPaginationReached)
        answer = 200 to page(5)
        // A page with no items ends pagination.
        assertTrue((load(LoadType.APPEND) as MediatorResult.Success).endOfPaginationReached)
        assertEquals(3, asked.size)
    }

    @Test
    fun failedAnswersGiveErrors() {
        answer = 204 to ""
        // A 204 with no body must surface as the error "empty response".
        assertEquals("empty response", (load(LoadType.REFRESH) as MediatorResult.Error).throwable.message)
        answer = 500 to "server broke"
        // A failing status turns the response body into the error's message.
        assertEquals("server broke", (load(LoadType.REFRESH) as MediatorResult.Error).throwable.message)
        server.stop(0)
        // With the server stopped, the connection failure still comes back as an Error result
        // rather than being thrown.
        assertTrue(load(LoadType.REFRESH) is MediatorResult.Error)
        // None of the failed loads wrote any rows.
        assertEquals(0, dao.getAll().size)
    }
}
