/*
 * Searches stored resources by name and lists them. Tapping a result leads to the detail screen
 * after the video ad, or after an unlock offer for a locked rewarded item. The view model is
 * shared by the adapter, the search and the navigation observer, and each search hands its results
 * to a new collector.
 */
package com.pelrivo.doorsscarrymodhorror.view

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.pelrivo.doorsscarrymodhorror.ads.AdsManager
import com.pelrivo.doorsscarrymodhorror.databinding.ActivitySearchBinding
import com.pelrivo.doorsscarrymodhorror.model.RawResourceDto
import com.pelrivo.doorsscarrymodhorror.view.adapter.SearchResultsAdapter
import com.pelrivo.doorsscarrymodhorror.viewmodel.ResourceViewModel
import com.timicos.doorsscarrymodhorror.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** Finds stored resources by name; a result opens as in the tabs. */
class SearchActivitytimicosgames : AppCompatActivity() {

    val resourceViewModel: ResourceViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel() }

    /** Shows the results. */
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        SearchResultsAdapter(this, get(), resourceViewModel.baseUrl, ::onItemClick)
    }

    lateinit var binding: ActivitySearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adapter.setupRecyclerView(binding.recyclerView)
        // Any editor action runs the search, not only the search key; returning true consumes the
        // action.
        binding.query.setOnEditorActionListener { _, _, _ -> search(); true }
        binding.swipeRefreshLayout.setOnRefreshListener(::search)
        lifecycleScope.launch { SearchLoadingCollector(this@SearchActivitytimicosgames).collectLoadStates() }
        // Each navigation opens the detail only once, even when the observer is attached again;
        // other navigation types are ignored.
        resourceViewModel.navigationEvent.observe(this) { event ->
            val navigation = event.getContentIfNotHandled() as? ResourceViewModel.Navigation.OpenDetail ?: return@observe
            startActivity(DetailActivitytimicosgames.createIntent(this, navigation.id))
        }
    }

    fun search() {
        val items = resourceViewModel.search(binding.query.text.toString())
        // Coroutines launched by earlier searches are not cancelled here.
        lifecycleScope.launch { SearchPagingCollector(this@SearchActivitytimicosgames, items).submitItems() }
    }

    private fun onItemClick(dto: RawResourceDto) {
        // Dispatched first, so it always comes before any AdWatched sent from the ad callback
        // below.
        resourceViewModel.dispatch(ResourceViewModel.Action.ItemSelected(dto.id))
        // A rewarded item that is not yet unlocked asks the user to watch an ad first, and the
        // Watch button's outcome goes to UnlockResultHandler for this item.
        if (dto.rewarded && !dto.unlocked) {
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.item_is_locked, dto.name))
                .setMessage(R.string.please_watch)
                .setPositiveButton(R.string.watch, WatchAdListener(this, supportFragmentManager, UnlockResultHandler(this, dto)))
                .show()
        } else {
            // Every other item still shows the video ad; only a run that did not fail sends
            // AdWatched.
            get<AdsManager>().show(this, supportFragmentManager) { failed ->
                if (!failed) resourceViewModel.dispatch(ResourceViewModel.Action.AdWatched)
            }
        }
    }
}
