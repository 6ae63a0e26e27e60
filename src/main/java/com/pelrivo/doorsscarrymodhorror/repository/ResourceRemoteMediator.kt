/*
 * Fills the local table for one resource type whenever the Paging library needs more. It fetches a
 * page, stores the page number the server reports, and writes the items through the DAO, whose
 * invalidation then makes the paging source reload from the table.
 */
package com.pelrivo.doorsscarrymodhorror.repository

import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator

import com.pelrivo.doorsscarrymodhorror.api.ResourceApi
import com.pelrivo.doorsscarrymodhorror.api.response.EmptyResponse
import com.pelrivo.doorsscarrymodhorror.api.response.ErrorResponse
import com.pelrivo.doorsscarrymodhorror.api.response.PagingResponseWrapper
import com.pelrivo.doorsscarrymodhorror.api.response.SuccessResponse
import com.pelrivo.doorsscarrymodhorror.database.ResourceDao
import com.pelrivo.doorsscarrymodhorror.model.RawResourceDto
import com.pelrivo.doorsscarrymodhorror.model.Resource

class ResourceRemoteMediator(
    private val localSource: ResourceDao,
    private val networkSource: ResourceApi,
    private val resourcePagePrefs: ResourcePagePrefs,
    private val resourceType: String
) : RemoteMediator<Int, RawResourceDto>() {
    /**
     * A refresh asks for page 1 without clearing the saved page number, which changes only after a
     * successful response.
     */
    override suspend fun load(loadType: LoadType, state: PagingState<Int, RawResourceDto>): MediatorResult {
        return try {
            // A refresh starts from the first page, a prepend ends at once, an append continues after the last stored page.
            val currentPage: Int = when (loadType) {
                LoadType.REFRESH -> 1
                LoadType.PREPEND -> return MediatorResult.Success(true)
                // Page numbers are kept per resourceType; if page 3 was stored last, this requests
                // page 4.
                LoadType.APPEND -> resourcePagePrefs.getLastPageLoaded(resourceType) + 1
            }
            // The when covers every sealed ApiResponse case, so a new subtype would stop this from
            // compiling until it is handled.
            when (val response = networkSource.getList(resourceType, currentPage)) {
                is SuccessResponse -> {
                    val resourcePage = response.body.data as PagingResponseWrapper<Resource>
                    // Stores the page number the server reports, not currentPage, so the next
                    // append follows the server.
                    resourcePagePrefs.setLastPageLoaded(resourceType, resourcePage.currentPage)
                    // New ids are inserted first, then replaceAll rewrites every row of the page.
                    // Both new and existing rows end up with the server's name, image, type and
                    // rewarded flag, while unlocked keeps its stored value. Each of the two writes
                    // invalidates the paging sources.
                    localSource.insertAll(resourcePage.data)
                    localSource.replaceAll(resourcePage.data.map {
                        it.toProperties()
                    })
                    // Passes true only when the page held no items.
                    MediatorResult.Success(resourcePage.data.isEmpty())
                }

                is EmptyResponse -> MediatorResult.Error(Throwable("empty response"))
                is ErrorResponse -> MediatorResult.Error(Throwable(response.message))
            }
        } catch (e: Exception) {
            // Any exception, including a failed cast or DAO write, is returned as an error result
            // instead of thrown.
            MediatorResult.Error(e)
        }
    }
}
