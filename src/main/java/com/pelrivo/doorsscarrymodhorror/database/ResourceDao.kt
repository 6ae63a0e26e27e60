/*
 * Keeps resources in one SQLite table, ordered by id, and serves them as lists or as a Paging
 * source per type. Invalidating after each write makes the Paging library drop its old source and
 * load a new one from the changed table. In this class only setUnlocked writes the unlocked
 * column.
 */
package com.pelrivo.doorsscarrymodhorror.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.pelrivo.doorsscarrymodhorror.model.RawResourceDto
import com.pelrivo.doorsscarrymodhorror.model.Resource
import java.util.concurrent.CopyOnWriteArrayList

/** The stored resources; every write invalidates the paging sources handed out. */
class ResourceDao(context: Context) : SQLiteOpenHelper(context, "resources.db", null, 1) {

    /**
     * A copy-on-write list, so write can iterate over it while an invalidation callback removes a
     * source.
     */
    private val sources = CopyOnWriteArrayList<PagingSource<*, *>>()

    override fun onCreate(db: SQLiteDatabase) = db.execSQL(
        "CREATE TABLE resource (id INTEGER PRIMARY KEY, name TEXT NOT NULL, image TEXT NOT NULL, type TEXT NOT NULL, " +
            "rewarded INTEGER NOT NULL, unlocked INTEGER NOT NULL DEFAULT 0)"
    )

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /** Adds the resources not stored yet; stored rows, and their unlocked mark, stay. */
    fun insertAll(items: List<Resource>) = write {
        // If items holds the same id twice, the first copy is stored and the second is skipped.
        items.forEach { insertWithOnConflict(TABLE, null, values(it.toProperties()), SQLiteDatabase.CONFLICT_IGNORE) }
    }

    /** Replaces the stored rows' properties, keeping each row's unlocked mark. */
    fun replaceAll(items: List<RawResourceDto>) = write {
        // update only touches rows that match, so ids not yet stored are skipped; that is why the
        // mediator calls insertAll first.
        items.forEach { update(TABLE, values(it), "id = ?", arrayOf(it.id.toString())) }
    }

    fun setUnlocked(id: Int) = write {
        update(TABLE, ContentValues().apply { put("unlocked", 1) }, "id = ?", arrayOf(id.toString()))
    }

    fun getAll() = query(null, null)

    fun get(id: Int) = query("id = ?", arrayOf(id.toString())).firstOrNull()

    fun search(name: String) = query("name LIKE ?", arrayOf("%$name%"))

    fun pagingSource(type: String): PagingSource<Int, RawResourceDto> = object : PagingSource<Int, RawResourceDto>() {
        override fun getRefreshKey(state: PagingState<Int, RawResourceDto>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, RawResourceDto> {
            // Keys are row offsets. The first load starts at 0; with loadSize 20 and 20 rows back
            // the next key is 20, and any short page ends the list.
            val offset = params.key ?: 0
            val rows = query("type = ?", arrayOf(type), "$offset,${params.loadSize}")
            return LoadResult.Page(rows, null, if (rows.size < params.loadSize) null else offset + rows.size)
        }
    }.also { source ->
        sources += source
        // Once a source is invalidated it is dropped, so the list holds only sources still in use.
        source.registerInvalidatedCallback { sources -= source }
    }

    private fun values(dto: RawResourceDto) = ContentValues().apply {
        put("id", dto.id)
        put("name", dto.name)
        put("image", dto.image)
        put("type", dto.type)
        put("rewarded", dto.rewarded)
    }

    private fun query(where: String?, args: Array<String>?, limit: String? = null) =
        readableDatabase.query(TABLE, null, where, args, null, null, "id", limit).use { c ->
            List(c.count) {
                // The cursor starts before the first row, so every List step moves it by one; the
                // column indexes follow the CREATE TABLE order.
                c.moveToNext()
                RawResourceDto(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4) == 1, c.getInt(5) == 1)
            }
        }

    private fun write(block: SQLiteDatabase.() -> Unit) {
        writableDatabase.block()
        // Runs after the write, so sources that reload see the new rows.
        sources.forEach { it.invalidate() }
    }

    private companion object {
        const val TABLE = "resource"
    }
}
