/*
 * Builds one paged list per ResourceType. Each list is filled from the server into the database by
 * a remote mediator, read back through the DAO's paging source, and given an ad row after every
 * sixth resource. It also runs the flow of picking an item, watching an ad and opening the detail:
 * dispatch records the picked id, and the next AdWatched turns that id into one OpenDetail event.
 * Search and unlock go straight to the DAO.
 */
package com.pelrivo.doorsscarrymodhorror.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import com.pelrivo.doorsscarrymodhorror.api.BaseUrlWrapper
import com.pelrivo.doorsscarrymodhorror.api.ResourceApi
import com.pelrivo.doorsscarrymodhorror.database.ResourceDao
import com.pelrivo.doorsscarrymodhorror.model.RawResourceDto
import com.pelrivo.doorsscarrymodhorror.model.ResourceType
import com.pelrivo.doorsscarrymodhorror.repository.ResourcePagePrefs
import com.pelrivo.doorsscarrymodhorror.repository.ResourceRemoteMediator
import com.pelrivo.doorsscarrymodhorror.util.Event
import com.pelrivo.doorsscarrymodhorror.view.adapter.viewholder.ListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/** The resource lists, paged from the server through the database, and the item the user picked. */
class ResourceViewModel(
    val baseUrl: BaseUrlWrapper,
    private val dao: ResourceDao,
    api: ResourceApi,
    prefs: ResourcePagePrefs,
) : ViewModel() {

    /**
     * ItemSelected must come before AdWatched; an AdWatched with nothing picked does nothing.
     */
    sealed class Action {
        /** The item with this id was picked. */
        data class ItemSelected(val id: Int) : Action()

        /** The ad before the picked item's detail has run. */
        object AdWatched : Action()
    }

    sealed class Navigation {
        data class OpenDetail(val id: Int) : Navigation()
    }

    val navigationEvent = MutableLiveData<Event<Navigation>>()

    /**
     * The id that was picked but not yet opened. Clearing it when its detail opens means a later
     * AdWatched with no new pick is ignored.
     */
    private var selected: Int? = null

    val pages = Pages()

    private val results = ResourceType.values().associateWith { type ->
        val name = type.name.lowercase()
        // The flows are built eagerly for every type when the view model is created. The lowercase
        // enum name is both the mediator's category and the DAO query key. cachedIn keeps the
        // loaded pages in viewModelScope, so a new collector gets them without loading again.
        Pager(PagingConfig(PAGE_SIZE), remoteMediator = ResourceRemoteMediator(dao, api, prefs, name)) { dao.pagingSource(name) }
            .flow.map { data ->
                var count = 0
                // count is created anew for each PagingData and goes up once for every pair whose
                // earlier item exists. With 13 resources, the count reaches 6 and 12, so ads
                // follow the 6th and 12th resources.
                data.map<RawResourceDto, ListItem> { ListItem.ResourceItem(it, it.unlocked) }
                    .insertSeparators { before, _ -> if (before != null && ++count % AD_EVERY == 0) ListItem.AdItem else null }
            }.cachedIn(viewModelScope)
    }

    /**
     * getValue cannot miss, because every ResourceType got a flow at construction.
     */
    fun results(type: ResourceType) = results.getValue(type)

    fun dispatch(action: Action) {
        when (action) {
            is Action.ItemSelected -> selected = action.id
            // Opens the picked item's detail once, however often the ad reports.
            Action.AdWatched -> selected?.let {
                selected = null
                // Setting LiveData.value must happen on the main thread.
                navigationEvent.value = Event(Navigation.OpenDetail(it))
            }
        }
    }

    /**
     * Only the resource's id is used to mark it in the database.
     */
    fun unlockResource(resource: RawResourceDto) = dao.setUnlocked(resource.id)

    /** The stored resources whose names hold the query; the empty row when none do or the query is empty. */
    fun search(query: String): List<ListItem> =
        (if (query.isBlank()) emptyList() else dao.search(query).map { ListItem.ResourceItem(it, it.unlocked) })
            .ifEmpty { listOf(ListItem.EmptyItem) }

    /**
     * Pages is an inner class so that saveUnlock can read the view model's selected id.
     */
    inner class Pages {
        /** Reads every stored page of resources from the database, off the main thread. */
        suspend fun loadPages() = withContext(Dispatchers.IO) { loadAll() }

        /**
         * loadAll runs on the caller's thread; loadPages wraps it on Dispatchers.IO for callers on
         * the main thread.
         */
        fun loadAll() = dao.getAll()

        /** Marks the picked item unlocked in the database. */
        fun saveUnlock() = selected?.let(dao::setUnlocked)
    }

    /**
     * PAGE_SIZE is the Pager's page size; by default the first load asks for three pages, which is
     * 18 items. AD_EVERY is counted separately, so ads follow the 6th, 12th and 18th resources.
     */
    private companion object {
        const val PAGE_SIZE = 6
        const val AD_EVERY = 6
    }
}
