/*
 * Shows one resource type as a paged list inside a tab, and gates opening an item behind an unlock
 * prompt or an ad. Subclasses only pick `resourceType`. `viewModel.results` for that type is fed
 * into the adapter, and the adapter's load states drive the swipe-refresh spinner and the append
 * progress bar. A tap dispatches `ItemSelected` and then shows either the unlock prompt or an ad.
 * Navigation events go to `DetailNavigationObserver`. The binding is created in `onCreateView` and
 * read in `onViewCreated`, so nothing may touch it earlier.
 */
package com.pelrivo.doorsscarrymodhorror.view.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.timicos.doorsscarrymodhorror.R
import com.pelrivo.doorsscarrymodhorror.ads.AdsManager
import com.pelrivo.doorsscarrymodhorror.databinding.FragmentItemTabBinding
import com.pelrivo.doorsscarrymodhorror.model.ResourceType
import com.pelrivo.doorsscarrymodhorror.util.ViewUtils
import com.pelrivo.doorsscarrymodhorror.view.WatchAdListener
import com.pelrivo.doorsscarrymodhorror.view.adapter.SearchResultsAdapter
import com.pelrivo.doorsscarrymodhorror.viewmodel.ResourceViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

abstract class BaseTabFragment : Fragment() {

    /**
     * Each subclass fixes this value, and it is the key passed to `viewModel.results` when
     * collecting.
     */
    abstract val resourceType: ResourceType

    // Shared with the hosting activity
    val viewModel: ResourceViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The activity is both the owner and the store owner, so every tab in one activity gets
        // the same `ResourceViewModel`. The `requireActivity()` call throws if the fragment is not
        // yet attached.
        getViewModel<ResourceViewModel>(owner = { ViewModelOwner.from(requireActivity(), requireActivity()) })
    }
    private val adManager: AdsManager by inject()

    /**
     * Lazy, so `requireActivity()` and `viewModel` are first read on first use, after attachment.
     * `UnlockResultHandler` reaches this same instance to refresh the list.
     */
    val adapter: SearchResultsAdapter
        by lazy {

            // Item click handler. It dispatches ItemSelected before choosing between the unlock
            // prompt and the ad.
            SearchResultsAdapter(requireActivity(), adManager, viewModel.baseUrl) { dto ->
                viewModel.viewModelScope.launch {
                    // Runs in the view model's scope, so the load is not cancelled with this
                    // fragment's view and does not hold up the click.
                    viewModel.pages.loadPages()
                }
                viewModel.dispatch(
                    ResourceViewModel.Action.ItemSelected(
                        id = dto.id
                    )
                )

                // Only an item that is both rewarded and not yet unlocked gets the prompt. A free
                // item, or an unlocked one, goes straight to the ad.
                if (dto.rewarded && !dto.unlocked) {
                    val builder: AlertDialog.Builder =
                        AlertDialog.Builder(requireContext())
                    builder.setCancelable(true)
                    // The item's name is formatted into the locked-title string.
                    builder.setTitle(
                        java.lang.String.format(
                            getString(R.string.item_is_locked),
                            dto.name
                        )
                    )
                    builder.setMessage(getString(R.string.please_watch))
                    builder.setPositiveButton(
                        getString(R.string.watch),
                        WatchAdListener(this)
                    )
                    builder.create().show()
                } else {
                    // The callback flag means failure. `AdWatched` is dispatched only when it is
                    // false, so a failed ad changes no state.
                    adManager.show(
                        requireActivity(),
                        childFragmentManager,
                    ) { failed ->
                        if (!failed) {
                            viewModel.dispatch(ResourceViewModel.Action.AdWatched)
                        }
                    }
                }
            }
        }

    /**
     * View binding for this Fragment.
     */
    private lateinit var binding: FragmentItemTabBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs once per fragment creation in the fragment's own lifecycle scope, so it survives
        // view recreation. It hands every loaded page item to the ad manager.
        lifecycleScope.launchWhenCreated {
            adManager.setItems(viewModel.pages.loadAll())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = layoutInflater.inflate(R.layout.fragment_item_tab, null, false)
        // Holds the ID of the lookup now pending, and each successful find advances it. The
        // exception therefore names the first missing view: if `pb_append` is found but `rv_item`
        // is not, the message names `rv_item`.
        var missingId = R.id.pb_append
        val pbAppend: ProgressBar? = ViewBindings.findChildViewById(rootView, R.id.pb_append)
        if (pbAppend != null) {
            missingId = R.id.rv_item
            val rvItem: RecyclerView? = ViewBindings.findChildViewById(rootView, R.id.rv_item)
            if (rvItem != null) {
                missingId = R.id.swr_item
                val swrItem: SwipeRefreshLayout? = ViewBindings.findChildViewById(rootView, R.id.swr_item)
                if (swrItem != null) {
                    // The layout's root must be a `LinearLayout`, or this cast throws
                    // `ClassCastException`.
                    val layout = rootView as LinearLayout
                    binding = FragmentItemTabBinding(
                        /* rootView = */
                        layout,
                        /* pbAppend = */
                        pbAppend,
                        /* rvItem = */
                        rvItem,
                        /* swrItem = */
                        swrItem
                    )
                    return layout
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStart() {
        super.onStart()

        // Tied to the view lifecycle scope, so collection stops when the view is destroyed.
        // `collectLatest` drops an older paging stream once a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            collectResults(this@BaseTabFragment)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter is attached to the `RecyclerView` before any paging data is collected into
        // it.
        adapter.setupRecyclerView(binding.rvItem)
        binding.swrItem.setOnRefreshListener(TabRefreshListener(this))

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            collectResults(this@BaseTabFragment)
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // The swipe spinner shows while a refresh loads. The bottom bar is visible only while
            // an append loads, for example when scrolling fetches the next page.
            adapter.loadStateFlow.collectLatest { loadStates ->
                binding.swrItem.isRefreshing = loadStates.refresh is LoadState.Loading
                binding.pbAppend.visibility =
                    ViewUtils.visibleIf(loadStates.append is LoadState.Loading)
            }
        }

        // Wire up navigation events from the ViewModel
        viewModel.navigationEvent.observe(viewLifecycleOwner, DetailNavigationObserver(this))
    }

    /** Shows this tab's resources as the view model pages them. */
    private suspend fun collectResults(fragment: BaseTabFragment) =
        viewModel.results(resourceType).collectLatest(fragment.adapter::submitData)

    companion object {

        const val DEFAULT_VALUE: Int = 0
    }
}
