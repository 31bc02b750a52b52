/*
 * Builds a track feed screen with five lists: popular tracks with a weekly or monthly toggle,
 * recent tracks, best trainers, popular tags, and the tracks of one chosen tag. onViewCreated
 * creates every adapter, layout manager and click handler once, and onResume then asks the
 * repository for data and submits each result to its adapter. Every subscription is added to
 * compositeDisposable. Track clicks open pundaTrackFragment with the track id, and several buttons
 * open pundaTabFragment with a tab index. The weekly/monthly choice lives only in the isSelected
 * state of the two toggle views, and the chosen tag lives in selectedTag.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.main

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tortario.baseapp.fragment.BaseBindingFragment
import com.tortario.baseapp.view.ItemSpacingDecoration
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaTag
import com.tortario.punda.view.home.BestTrainerAdapter
import com.tortario.punda.view.home.PopularTagListAdapter
import com.tortario.punda.view.home.TagTrackAdapter
import com.tortario.punda.view.today.TrackListAdapter
import com.tortario.qanda.R
import com.tortario.qanda.databinding.FragPundaMainTrackBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class PundaMainTrackFragment : BaseBindingFragment<FragPundaMainTrackBinding>(FragPundaMainTrackBinding::inflate) {

    /**
     * Injected before use, because onResume and both load methods read it, and a lateinit property
     * throws if it is read before it is set.
     */
    @Inject
    lateinit var pundaRepository: PundaRepository

    /**
     * These five adapters are assigned only in onViewCreated, so the load methods and onResume may
     * run only after the view has been created.
     */
    lateinit var popularTrackList: TrackListAdapter
    lateinit var recentTrackList: TrackListAdapter
    lateinit var trackListAdapter: TagTrackAdapter
    lateinit var bestTrainerAdapter: BestTrainerAdapter
    lateinit var popularTagListAdapter: PopularTagListAdapter

    /**
     * Holds the last tag picked in the tag list and stays null until the first pick; loadTagTracks
     * compares against it to drop responses for a tag that is no longer chosen.
     */
    var selectedTag: PundaTag? = null

    /**
     * period is passed as the first argument of getTrackList; onResume passes 0 there for the
     * recent list.
     */
    enum class PopularTrackType(val period: Int) {
        Weekly(1), Monthly(2)
    }

    /**
     * Asks for 5 tracks of the given period. No scheduler is set here, so the thread the result
     * arrives on depends on what getTrackList returns; on error the empty handler leaves the
     * current list unchanged.
     */
    fun loadPopularTracks(type: PopularTrackType) {
        pundaRepository.getTrackList(type.period, 5)
                .subscribe({
                    popularTrackList.submitList(it.items)
                }, {

                }).addTo(compositeDisposable)
    }

    /**
     * Fetches on a new thread and delivers on the main thread, so the adapter is only touched from
     * the UI thread.
     */
    fun loadTagTracks(tagId: Int) {
        pundaRepository
                .pundaTrackAPI
                .getTagTrackList(tagId, 0)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Drops stale results: after clicking tag 3 and then tag 7, a late response
                    // for 3 is ignored because selectedTag.id is now 7.
                    if (selectedTag?.id != tagId) return@subscribe
                    trackListAdapter.submitList(it.items)
                }, {

                }).addTo(compositeDisposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.let { binding ->
            binding.tvWeeklyPopular.isSelected = true
            binding.tvMonthlyPopular.isSelected = false

            popularTrackList = TrackListAdapter(requireActivity(), null, TrackListAdapter.TrackListType.VERTICAL).apply {
                attachRecyclerView(binding.recvPopularTrack)
                // items here is this adapter's list, so position maps to the track that was shown
                // at that row.
                setOnItemClickListener { v, position ->
                    findNavController().navigate(
                            R.id.pundaTrackFragment,
                            bundleOf(
                                    VerticalTrackFragment.ARG_TRACK_ID to items[position].id

                            )
                    )
                }
            }

            with(binding.recvPopularTrack) {
                layoutManager = LinearLayoutManager(requireActivity())
                adapter = popularTrackList
                isNestedScrollingEnabled = false
            }

            recentTrackList = TrackListAdapter(requireActivity(), null, TrackListAdapter.TrackListType.HORIZONTAL).apply {
                attachRecyclerView(binding.recvRecentTrack)
                setOnItemClickListener { v, position ->
                    findNavController().navigate(
                            R.id.pundaTrackFragment,
                            bundleOf(
                                    VerticalTrackFragment.ARG_TRACK_ID to items[position].id
                                    )
                    )
                }
            }


            with(binding.recvRecentTrack) {
                // The recent list scrolls horizontally, while the popular list above scrolls
                // vertically.
                layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
                adapter = recentTrackList
                isNestedScrollingEnabled = false
            }

            with(binding.recyclerViewBestTrainer) {
                layoutManager = LinearLayoutManager(context)
                bestTrainerAdapter = BestTrainerAdapter(context).apply {
                    // Only trainerId is used; it is passed to the detail screen as the EXTRA_ID
                    // extra.
                    onItemClick = { pair, trainerId ->
                        Intent(context, ActivityPundaTrainerDetail::class.java).apply {
                            putExtra(ActivityPundaTrainerDetail.EXTRA_ID, trainerId)

                        }.let { intent -> startActivity(intent) }

                    }
                }
                adapter = bestTrainerAdapter
                addItemDecoration(BestTrainerItemDecoration(this))
                isNestedScrollingEnabled = false

            }


            with(binding.recyclerViewPopularTag) {
                // A span count of 2 with horizontal orientation lays the tags out in two rows that
                // scroll sideways.
                layoutManager = StaggeredGridLayoutManager(2, LinearLayoutManager.HORIZONTAL)
                popularTagListAdapter = PopularTagListAdapter(context).apply {
                    // The fields and the track load change only when selected is true, but the
                    // marking step below runs whatever the value of selected.
                    onTagClick = { selected, tag ->

                        if (selected) {
                            selectedTag = tag
                            binding.tvTagTitle.text = tag.name

                            loadTagTracks(tag.id)
                        }

                        // Mark the clicked tag as selected and clear every other tag
                        items.filter {
                            // The filter predicate sets the clicked tag to true as a side effect
                            // and returns only the other tags, which forEach then clears. With ids
                            // 1, 2 and 3 and a click on 2, tag 2 ends up true and tags 1 and 3 end
                            // up false; notifyDataSetChanged then redraws every row.
                            if (it.id == tag.id) {
                                it.selected = true
                            }
                            it.id != tag.id
                        }.forEach { it.selected = false }
                        notifyDataSetChanged()
                    }
                }
                adapter = popularTagListAdapter
                addItemDecoration(PopularTagItemDecoration(this))
                isNestedScrollingEnabled = false
            }

            with(binding.recyclerViewTrackList) {
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(ItemSpacingDecoration(context))
                trackListAdapter = TagTrackAdapter(context).apply {
                    onItemClick = { v, position ->
                        findNavController().navigate(
                                R.id.pundaTrackFragment,
                                bundleOf(
                                        VerticalTrackFragment.ARG_TRACK_ID to trackListAdapter.items[position].id
                                )
                        )
                    }
                }
                adapter = trackListAdapter
                isNestedScrollingEnabled = false
            }

            binding.tvWeeklyPopular.setOnClickListener {
                // Only one toggle is marked selected at a time, and that mark decides the period
                // onResume reloads.
                it.isSelected = true
                binding.tvMonthlyPopular.isSelected = false

                loadPopularTracks(PopularTrackType.Weekly)
            }

            binding.tvMonthlyPopular.setOnClickListener {
                it.isSelected = true
                binding.tvWeeklyPopular.isSelected = false

                loadPopularTracks(PopularTrackType.Monthly)
            }

            binding.btnMorePopular.setOnClickListener {
                // The three navigation buttons differ only in the ARG_TAB value passed: 2, 3 or 0.
                findNavController().navigate(
                        R.id.pundaTabFragment,
                        bundleOf(
                                PundaTabFragment.ARG_TAB to 2
                        )
                )

            }

            binding.btnTrackCreate.setOnClickListener {
                findNavController().navigate(
                        R.id.pundaTabFragment,
                        bundleOf(
                                PundaTabFragment.ARG_TAB to 3
                        )
                )
            }


            binding.btnMoreBestTrainer.setOnClickListener {
                // This button pops the back stack rather than opening a trainer list.
                findNavController().navigateUp()
            }

            binding.btnMoreTrackList.setOnClickListener {
                findNavController().navigate(
                        R.id.pundaTabFragment,
                        bundleOf(
                                PundaTabFragment.ARG_TAB to 0
                        )
                )
            }
        }



    }

    override fun onResume() {
        // Every resume reloads the popular, recent, best trainer and tag lists. The tracks of the
        // chosen tag are reloaded only by a tag click.
        super.onResume()

        // Loads the list of the selected weekly or monthly tab. The selection is only reset in
        // onViewCreated, so it is not changed here.
        loadPopularTracks(if (binding.tvMonthlyPopular.isSelected) PopularTrackType.Monthly else PopularTrackType.Weekly)

        // Passes 0 as the period and null instead of the count of 5 that the popular list uses.
        pundaRepository.getTrackList(0, null)
                .subscribe({
                    recentTrackList.submitList(it.items)
                }, {

                }).addTo(compositeDisposable)

        pundaRepository.getBestTrainers().subscribe({
            // Copies the result into a new ArrayList before it is handed to the adapter.
            bestTrainerAdapter.items = ArrayList(it)
        },{

        }).addTo(compositeDisposable)

        // Joins the stored tag ids with commas, so [4, 9] becomes "4,9". An empty store gives "",
        // and the next line sends null in that case.
        val tagIds = localStore.pundaTagIds.joinToString(",")

        pundaRepository.pundaTrackAPI.getPopularTagList(if(TextUtils.isEmpty(tagIds)) null else tagIds)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ tagList ->
                    popularTagListAdapter.items = ArrayList<PundaTag>(tagList)
                }, {

                }).addTo(compositeDisposable)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
