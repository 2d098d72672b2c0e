/*
 * Shows practitioner search results in a paged list, fetching further pages as the user scrolls
 * and refreshing the label and list when a reload broadcast arrives. The view model is shared with
 * the host activity, so earlier pages and search criteria persist between visits to this screen.
 * In onViewCreated the adapter is filled from the view model's current list, then observers are
 * attached, then the scroll listener is built. After that, observeViewModel and loadMore update
 * the loading and lastPage flags, and every change is pushed into the listener with setLoading and
 * setLastPage.
 */
package com.cytevex.android.cytevex.screen.search

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.model.Practitioner
import com.cytevex.android.cytevex.data.model.Product
import com.cytevex.android.cytevex.screen.custom.CustomSearchResultView
import com.cytevex.android.cytevex.screen.practitionnerdetails.PractitionnerDetailsActivity
import com.cytevex.android.cytevex.screen.search.moreresult.SearchMoreResultActivity
import com.cytevex.android.cytevex.screen.search.searcmodification.SearchModificationActivity
import javax.inject.Inject
import unnamed.Injectable
import unnamed.AppointmentSearchViewModel
import unnamed.BaseFragment
import unnamed.Channel
import unnamed.EndlessScrollListener
import unnamed.PairValue
import unnamed.PractitionerSearchAdapter

class SearchResultFragment : BaseFragment(), Injectable {
    companion object {
        private const val TAG = "SearchResultFragment_TAG"
        /**
         * Takes no arguments and sets no bundle, because all search state comes from the shared
         * view model.
         */
        fun newInstance(): SearchResultFragment {
            val fragment = SearchResultFragment()
            return fragment
        }

        val tag: String
            get() = TAG
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    // The view model is shared with the hosting activity
    private val viewModel: AppointmentSearchViewModel by viewModels({ requireActivity() }) { viewModelFactory }
    private lateinit var practitionnerRecycleView: RecyclerView
    private lateinit var searchParems: TextView
    /**
     * Stays null until setupScrollListener runs, so every call on it uses a safe call.
     */
    private var scrollListener: EndlessScrollListener? = null
    /**
     * Set true by loadMore and cleared by the practitioners observer when a page ends the wait, so
     * further scrolls don't request pages twice.
     */
    private var loading = false
    private var lastPage = false
    private lateinit var adapter: PractitionerSearchAdapter
    private lateinit var modify: TextView
    /**
     * Runs on the broadcast action registered in onViewCreated, after searchParems and adapter are
     * assigned. Unlike the observer, it replaces the adapter's whole list instead of appending.
     */
    private val receiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            viewModel.saveSearchState()

            searchParems.text = viewModel.buildSearchLabel()
            adapter.setPractitioners(viewModel.practitionerList)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_search_result, container, false)
        return view
    }

    /**
     * Unregisters the receiver that onViewCreated registered on the activity.
     */
    override fun onDestroy() {
        super.onDestroy()

        requireActivity().unregisterReceiver(receiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var praticienList: LinearLayout = view.findViewById(R.id.praticien_list)
        var nestedScrollView: NestedScrollView = view.findViewById(R.id.nested_scroll_view)
        var loadingProgressBar: ProgressBar = view.findViewById(R.id.loading)
        practitionnerRecycleView = view.findViewById(R.id.practitionner_recycle_view)

        modify = view.findViewById(R.id.modify)
        modify.setOnClickListener {
            onModifyClicked(it)
        }

        searchParems = view.findViewById(R.id.search_params)
        // Builds the criteria label from the view model. After this point it changes only when the
        // receiver runs.
        searchParems.text = viewModel.buildSearchLabel()

        // Set up the adapter and the custom search result view
        val context = requireContext()
        val searchListener = object : CustomSearchResultView.SearchListener {
            override fun onBookRequested(practitioner: Practitioner, product: Product, channel: Channel) {
                viewModel.selectPractitioner(practitioner, product, channel)
            }
            override fun onPractitionerClicked(practitioner: Practitioner) {
                // open practitioner details activity
                var intent = Intent(requireActivity(), PractitionnerDetailsActivity::class.java)
                intent.putExtra(PractitionnerDetailsActivity.getKey(), practitioner)
                startActivity(intent)
            }

            override fun onShowMoreRequested(practitioner: Practitioner) {
                viewModel.selectPractitionerForMoreSchedule(practitioner)
                startActivity(Intent(requireActivity(), SearchMoreResultActivity::class.java))
            }

            // Only forwards the indices to the view model. The fetched slots come back through
            // slotsResult, which observeViewModel handles.
            override fun onUpdateRequested(position: Int, productUid: String, channel: String, practitionnerUid: String, productIndex: Int, channelIndex: Int) {
                viewModel.fetchSlots(position, productUid, channel, practitionnerUid, productIndex, channelIndex)
            }
        }
        adapter = PractitionerSearchAdapter(context, searchListener)
        practitionnerRecycleView.adapter = adapter

        // Shows the pages already loaded, so returning to this screen doesn't fetch them again.
        adapter.appendPractitioners(viewModel.practitionerList)
        observeViewModel()

        // Must run before the flags below are pushed. Otherwise scrollListener is still null and
        // the safe call at the end drops them.
        setupScrollListener()

        // Show the loading item if more pages remain
        if (viewModel.currentPage == viewModel.totalPages) {
            // last page reached
            lastPage = true
        } else {
            // Not last page, add the loading item to the adapter
            lastPage = false
            adapter.addLoadingItem()
        }
        // The listener copied lastPage when it was built, so the value chosen just above must be
        // pushed into it.
        scrollListener?.setLastPage(lastPage)

        requireActivity().registerReceiver(receiver, IntentFilter(SearchResultActivity.ACTION_RELOAD_PRACTITIONER_LIST))
    }


    private fun observeViewModel() {
        viewModel.practitionersResult.observe(viewLifecycleOwner, object : Observer<PairValue<Boolean, List<Practitioner>>> {
            override fun onChanged(newResultAvailable: PairValue<Boolean, List<Practitioner>>) {
                // Handles three cases. A page with practitioners is appended. An empty page makes
                // the observer skip ahead and fetch the next page. Any result with a false first
                // value ends paging.
                if (newResultAvailable.first && newResultAvailable.second.isNotEmpty()) {
                    // New practitioners are available
                    adapter.removeLoadingItem()
                    adapter.appendPractitioners(newResultAvailable.second)
                    loading = false

                    // For example, after loading page 2 of 5, the loading item is added again;
                    // after page 5 of 5, paging stops.
                    if (viewModel.currentPage >= viewModel.totalPages) {
                        lastPage = true
                    } else {
                        lastPage = false
                        adapter.addLoadingItem()
                    }
                } else if (newResultAvailable.first && newResultAvailable.second.isEmpty()) {
                    // No practitioners are available, query again to see if there is any more page to display
                    // If last result was the last page, stop, if not, ask for the next one
                    if (viewModel.currentPage >= viewModel.totalPages) {
                        // We arrived in the last page
                        lastPage = true
                        loading = false
                        adapter.removeLoadingItem()
                    } else {
                        // Leaves loading true and keeps the loading item while the observer walks
                        // past empty pages. For example, if page 2 of 5 is empty, page 3 is
                        // fetched without any scroll.
                        viewModel.currentPage = viewModel.currentPage + 1
                        viewModel.fetchPractitioners()
                    }
                } else {
                    // A false first value is treated as the end of the results, whatever list it
                    // carries.
                    adapter.removeLoadingItem()
                    loading = false
                    lastPage = true
                }
                // Both flags are pushed on every result, because the listener keeps its own
                // copies.
                scrollListener?.setLastPage(lastPage)
                scrollListener?.setLoading(loading)
            }
        })

        viewModel.slotsResult.observe(viewLifecycleOwner, object : Observer<PairValue<Boolean, AppointmentSearchViewModel.SlotsResult>> {
            override fun onChanged(searchForPractitionnerResult: PairValue<Boolean, AppointmentSearchViewModel.SlotsResult>) {
                // Both branches pass the same SlotsResult. The boolean only decides whether the
                // adapter updates its results or just its indexes.
                if (searchForPractitionnerResult.first) {
                    adapter.updateSearchResult(searchForPractitionnerResult.second)
                } else {
                    adapter.updateSearchIndexes(searchForPractitionnerResult.second)
                }
            }
        })
    }

    private fun setupScrollListener() {
        // Casts the RecyclerView's layout manager to LinearLayoutManager. Any other manager, or
        // none, makes the cast throw.
        val layoutManager = practitionnerRecycleView.getLayoutManager() as LinearLayoutManager
        scrollListener = object : EndlessScrollListener(layoutManager) {
            // These copies are taken once, when the listener is built. After that they change only
            // through setLastPage and setLoading, so every change to the fragment's flags must be
            // pushed here as observeViewModel does.
            private var lastPage = this@SearchResultFragment.lastPage
            private var loading = this@SearchResultFragment.loading

            override fun isLastPage(): Boolean {
                return lastPage
            }

            override fun isLoading(): Boolean {
                return loading
            }

            // Sets loading before changing the page, so scroll events that arrive while the fetch
            // runs see isLoading true. The call through scrollListener reaches this same object.
            override fun loadMore() {
                this@SearchResultFragment.loading = true
                scrollListener?.setLoading(this@SearchResultFragment.loading)

                // Advances the shared page counter. The observer compares it with totalPages when
                // the result arrives.
                viewModel.currentPage = viewModel.currentPage + 1
                viewModel.fetchPractitioners()
            }

            override fun setLastPage(lastPage: Boolean) {
                this.lastPage = lastPage
            }

            override fun setLoading(loading: Boolean) {
                this.loading = loading
            }
        }

        // The cast converts the nullable property to the non-null type the method expects. It was
        // assigned just above.
        practitionnerRecycleView.addOnScrollListener(scrollListener as EndlessScrollListener)
    }

    /**
     * Opens the screen for changing the criteria. The label and list here refresh only when the
     * reload broadcast arrives.
     */
    private fun onModifyClicked(view: View) {
        startActivity(Intent(requireActivity(), SearchModificationActivity::class.java))
    }
}
