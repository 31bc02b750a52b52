/*
 * Builds a feed screen of tracks from five lists: popular tracks with a weekly or monthly toggle,
 * recent tracks, best trainers, a grid of popular tags, and the tracks for the chosen tag.
 * onViewCreated wires the adapters, spacing and click handlers once, and onResume then reloads
 * every list from the repository. All requests go into one CompositeDisposable, which
 * onDestroyView clears after dropping the adapters. selectedTag is shared state: tag loading and
 * tag taps write it, the tag-track loader reads it to drop stale replies, and the tag "more"
 * button passes it on.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.main.ui

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaTag
import com.tortario.punda.view.today.TrackListAdapter
import com.tortario.punda.view.track.PopularTagListAdapter
import adapter.TrackSubjectAdapter
import adapter.TrainerAdapter
import com.tortario.qanda.baseapp.ui.DividerItemDecoration
import com.tortario.qanda.core.graphics.dpToPxSystem
import com.tortario.qanda.mainV2.mainFeed.punda.list.ui.PundaPopularTagTrackListActivity
import com.tortario.qanda.mainV2.mainFeed.punda.list.ui.PundaPopularTrackListActivity
import com.tortario.qanda.mainV2.mainFeed.punda.track.make.ui.TrackMakingActivity
import com.tortario.qanda.mainV2.mainFeed.punda.track.trainer.ui.BestTrainerMoreActivity
import com.tortario.qanda.mainV2.mainFeed.punda.track.trainer.ui.TrackSubjectListActivity
import com.tortario.qanda.mainV2.mainFeed.punda.track.ui.ViewTrackActivity
import com.tortario.qanda.databinding.FragPundaMainTrackBinding
import javax.inject.Inject
import kotlin.math.roundToInt
import com.tortario.qanda.log.tracker.FirebaseTracker
import timber.log.Timber

@AndroidEntryPoint(BaseFragment::class)
class PundaMainTrackFragment : Hilt_PundaMainTrackFragment<FragPundaMainTrackBinding>(FragPundaMainTrackBinding::inflate) {
    @Inject
    lateinit var pundaRepository: PundaRepository

    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    /**
     * The adapters are nullable so onDestroyView can release them, and every later use goes
     * through a safe call so a late reply does nothing once they are null.
     */
    private var popularTrackAdapter: TrackListAdapter? = null
    private var recentTrackAdapter: TrackListAdapter? = null
    private var subjectAdapter: TrainerAdapter? = null
    private var popularTagAdapter: PopularTagListAdapter? = null
    private var trainerAdapter: TrackSubjectAdapter? = null
    /**
     * A single instance lives for the whole fragment and holds subscriptions across several views,
     * because clear() disposes them without closing it to new additions.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Null until tags load or a tag is tapped; a tag reply is shown only while its tagId still
     * matches this value.
     */
    private var selectedTag: PundaTag? = null

    /**
     * value is sent as the first argument of fetchTrackList, so WEEKLY requests period 1 and
     * MONTHLY period 2.
     */
    enum class PopularTrackType(val value: Int) {
        WEEKLY(1),
        MONTHLY(2),
    }

    // Adds top spacing to every item except the first one
    private class TopSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // getChildAdapterPosition returns -1 for a view with no adapter position, so only
            // positions 1 and up qualify; positions 0, 1, 2 get top offsets of 0, 16dp and 16dp.
            if (parent.getChildAdapterPosition(view) > 0) {
                outRect.top = 16f.dpToPxSystem().roundToInt()
            }
        }
    }

    // Spaces the staggered tag grid between columns and between spans
    private class GridSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Falls back to one span when the layout manager is not a StaggeredGridLayoutManager.
            val spanCount = (parent.layoutManager as? StaggeredGridLayoutManager)?.spanCount ?: 1
            // Items from position spanCount onward get an 8dp left gap; with three spans,
            // positions 0 to 2 get none and position 3 onward get 8dp.
            if (parent.getChildLayoutPosition(view) >= spanCount) {
                outRect.left = 8f.dpToPxSystem().roundToInt()
            }

            (view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.spanIndex
                ?.let {
                    val verticalSpace = 4f.dpToPxSystem().roundToInt()
                    // Branches are tested in order, so with one span, index 0 takes only the
                    // bottom branch. With two spans, span 0 gets 4dp below and span 1 gets 4dp
                    // above, giving an 8dp gap between them; middle spans get 4dp on both sides.
                    when (it) {
                        0 -> {
                            outRect.bottom = verticalSpace
                        }
                        spanCount - 1 -> {
                            outRect.top = verticalSpace
                        }
                        else -> {
                            outRect.top = verticalSpace
                            outRect.bottom = verticalSpace
                        }
                    }
                }
        }
    }

    private fun initUI() {
        binding.apply {
            // Weekly starts selected, so the first load in loadAllTrackData is WEEKLY.
            btnWeekly.isSelected = true
            btnMonthly.isSelected = false
            popularTrackAdapter =
                TrackListAdapter(trackType = TrackListAdapter.TrackListType.VERTICAL).apply {
                    applyDecoration(recvPopularTrack)
                    // Opens the track screen for the tapped item, and the recent list below does
                    // the same.
                    onClick = { ViewTrackActivity.createIntent(requireActivity(), it).run(::startActivity) }
                }
            recvPopularTrack.apply {
                layoutManager = LinearLayoutManager(requireActivity())
                adapter = popularTrackAdapter
                isNestedScrollingEnabled = false
            }

            recentTrackAdapter = TrackListAdapter().apply {
                applyDecoration(recvRecentTrack)
                onClick = { ViewTrackActivity.createIntent(requireActivity(), it).run(::startActivity) }
            }
            recvRecentTrack.apply {
                layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
                adapter = recentTrackAdapter
                isNestedScrollingEnabled = false
            }

            recvSubject.apply {
                layoutManager = LinearLayoutManager(context)
                subjectAdapter = TrainerAdapter()
                    .apply {
                        setOnItemClick { TrackSubjectListActivity.createIntent(context, it).run(::startActivity) }
                    }
                adapter = subjectAdapter
                addItemDecoration(TopSpacingDecoration())
                isNestedScrollingEnabled = false
            }

            recvPopularTag.apply {
                popularTagAdapter = PopularTagListAdapter().apply {
                    onCheck = { selected, tag ->
                        if (selected) {
                            // This must be set before loadTagTracks, because that loader drops any
                            // reply whose tagId differs from selectedTag.
                            selectedTag = tag
                            tvTagName.text = tag.tagName
                            loadTagTracks(tag.tagId)
                        }
                        selectTag(tag.tagId)
                    }
                }
                adapter = popularTagAdapter
                addItemDecoration(GridSpacingDecoration())
                isNestedScrollingEnabled = false
            }

            recvTagTrack.apply {
                addItemDecoration(DividerItemDecoration(context))
                trainerAdapter = TrackSubjectAdapter()
                    .apply {
                        setOnItemClick {
                            ViewTrackActivity.createIntent(context, it).run(::startActivity)
                        }
                    }
                adapter = trainerAdapter
                isNestedScrollingEnabled = false
            }

            btnWeekly.setOnClickListener {
                // The guard skips a reload when the button that is already selected is tapped
                // again.
                if (!btnWeekly.isSelected) {
                    btnWeekly.isSelected = true
                    btnMonthly.isSelected = false
                    loadPopularTracks(PopularTrackType.WEEKLY)
                }
            }

            btnMonthly.setOnClickListener {
                if (!btnMonthly.isSelected) {
                    btnMonthly.isSelected = true
                    btnWeekly.isSelected = false
                    loadPopularTracks(PopularTrackType.MONTHLY)
                }
            }

            btnPopularTrackMore.setOnClickListener {
                startActivity(Intent(requireActivity(), PundaPopularTrackListActivity::class.java))
            }

            btnTrackMaking.setOnClickListener {
                // When the fragment has no context, neither the event is logged nor the screen
                // opened.
                context?.let {
                    firebaseTracker.logEvent("track_making")
                    startActivity(TrackMakingActivity.createIntent(it))
                }
            }

            btnBestTrainerMore.setOnClickListener {
                BestTrainerMoreActivity.createIntent(requireContext()).run(::startActivity)
            }

            btnPopularTagMore.setOnClickListener {
                // selectedTag can still be null here, before tags have loaded or when the tag list
                // came back empty.
                PundaPopularTagTrackListActivity.createIntent(requireContext(), selectedTag).run(::startActivity)
            }
        }
    }

    private fun loadPopularTracks(type: PopularTrackType) {
        // Each toggle change adds a new request; an earlier one still running is not cancelled, so
        // the last reply to arrive fills the list.
        compositeDisposable.add(
            pundaRepository.fetchTrackList(type.value, 5)
                .subscribe({
                    // Items are updated only for a successful response with a non-null body; any
                    // other response is logged as an exception and the current items stay.
                    if (it.response()?.isSuccessful == true && it.response()?.body() != null) {
                        // Drops the reply once the fragment is no longer attached to an activity.
                        if (activity == null) return@subscribe
                        popularTrackAdapter?.updateItems(it.response()!!.body())
                    } else {
                        Timber.d(Exception("exception on popular_track"))
                    }
                }, {
                    Timber.d(it)
                })
        )
    }

    private fun loadPopularTags() {
        compositeDisposable.add(
            pundaRepository.fetchPopularTagList(localStore.popularTagFilters.joinToString(","))
                .subscribe(
                    {
                        if (activity != null) {
                            if (it.isSuccessful) {
                                // A missing body counts as an empty list, which clears the grid
                                // but leaves selectedTag and the tag tracks as they were.
                                val result = it.body() ?: emptyList()
                                popularTagAdapter?.updateItems(result)
                                // Every load picks the first tag again, so each onResume resets
                                // the chosen tag and its track list to the first tag.
                                if (result.isNotEmpty()) {
                                    val first = result[0]
                                    selectedTag = first
                                    popularTagAdapter?.selectFirstTag()
                                    binding.tvTagName.text = first.tagName

                                    loadTagTracks(first.tagId)
                                }
                            }
                        }
                    },
                    {
                        Timber.d(it)
                    }
                )
        )
    }

    private fun loadRecentTracks() {
        compositeDisposable.add(
            pundaRepository.fetchRecentTracks(0)
                .subscribe({
                    if (it.response()?.isSuccessful == true && it.response()?.body() != null) {
                        if (activity == null) return@subscribe
                        recentTrackAdapter?.updateItems(it.response()!!.body())
                    } else {
                        Timber.d(Exception("exception on recent_tracks"))
                    }
                }, {
                    Timber.d(it)
                })
        )
    }

    private fun loadTagTracks(tagId: Int) {
        // The page argument is always 0 here, so only the first page of the tag's tracks is shown.
        compositeDisposable.add(
            pundaRepository.fetchTagTracks(tagId, 0)
                .subscribe(
                    {
                        if (activity == null) return@subscribe
                        // Drops stale replies: if tag A's request is pending and the user picks
                        // tag B, A's reply no longer matches selectedTag and is ignored.
                        if (selectedTag?.tagId != tagId) return@subscribe
                        if (it.response()!!.isSuccessful) {
                            it.response()?.body()?.let { result ->
                                trainerAdapter?.submitList(result)
                            }
                        }
                    },
                    {
                        Timber.d(it)
                    }
                )
        )
    }

    private fun loadTrainers() {
        compositeDisposable.add(
            pundaRepository.getBestTrainers()
                .subscribe(
                    {
                        if (it.isSuccessful) {
                            // A missing body submits an empty list, which clears the trainer
                            // section.
                            subjectAdapter?.submitList(it.body() ?: emptyList())
                        }
                    },
                    {
                        Timber.d(it)
                    }
                )
        )
    }

    private fun loadAllTrackData() {
        // The popular list follows the toggle's current state, so coming back to the screen keeps
        // the monthly choice instead of returning to weekly.
        loadPopularTracks(if (binding.btnMonthly.isSelected) PopularTrackType.MONTHLY else PopularTrackType.WEEKLY)
        // The four loaders are started one after another without waiting on each other's replies.
        loadRecentTracks()
        loadTrainers()
        loadPopularTags()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        popularTrackAdapter = null
        recentTrackAdapter = null
        subjectAdapter = null
        trainerAdapter = null
        popularTagAdapter = null
        // Using clear() instead of dispose() keeps the container usable, so the next view's
        // onResume can add requests again.
        compositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()
        // Reloads every section each time the fragment resumes, including on return from any
        // screen it opened.
        loadAllTrackData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initUI runs once per created view, so handlers and decorations are attached again for
        // each new view.
        initUI()
    }
}
