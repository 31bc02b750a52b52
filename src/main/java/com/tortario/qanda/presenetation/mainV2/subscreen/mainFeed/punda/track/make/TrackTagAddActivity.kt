/*
 * Lets the user pick tags for the stored track genres and lists tracks matching the checked tags.
 * onCreate takes preselected tag ids from the intent and fetches tags for the genre ids in
 * localStore. It then gives those tags to the adapter along with a TrackTagContainsChecker and a
 * TrackTagSelectHandler. Each check change runs that handler, which edits selectedTags and calls
 * searchByTags to replace the results. binding and both selection fields are public so those
 * helper classes can reach them.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.make

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaTag
import com.tortario.punda.view.tag.TrackTagListAdapter
import com.tortario.qanda.R
import com.tortario.qanda.databinding.ActivityTrackTagAddBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlin.LazyThreadSafetyMode
import timber.log.Timber
import javax.inject.Inject

class TrackTagAddActivity : BaseActivityV3() {

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Inflated on first access; NONE skips locking, so it must only be touched on the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityTrackTagAddBinding.inflate(layoutInflater)
    }

    private lateinit var trackTagList: List<PundaTag>

    /**
     * The initializer reads trackTagList, so the adapter must not be touched before that list is
     * assigned, or the lateinit read throws.
     */
    private val trackTagListAdapter by lazy {
        TrackTagListAdapter(this@TrackTagAddActivity, trackTagList)
    }

    private lateinit var trackGenreIdList: List<Int>
    var selectedTags: MutableList<PundaTag> = ArrayList()
    /**
     * Ids passed in the intent, read by TrackTagContainsChecker to mark tags as checked; the
     * handler changes selectedTags, not this list.
     */
    var selectedTagIds: List<Int> = ArrayList()

    @Inject
    lateinit var pundaRepository: PundaRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        if (intent.hasExtra("extra.data")) {
            // A missing or non-integer-list extra yields null, which falls back to an empty list.
            selectedTagIds =
                intent.getIntegerArrayListExtra("extra.data") ?: ArrayList()
        }

        setupToolbar(binding.toolbar)

        trackGenreIdList = localStore.getTrackGenreIdList()

        Timber.d("trackGenreIdList: $trackGenreIdList")

        // Genre ids go as one comma-joined string, e.g. [3, 7] becomes "3,7".
        pundaRepository.getTagList(trackGenreIdList.joinToString(","))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                binding.loader.visibility = View.VISIBLE
            }
            .doOnSuccess {}
            .subscribe({ tags ->
                binding.loader.visibility = View.GONE
                trackTagList = tags
                trackTagListAdapter.apply {
                    isChecked = TrackTagContainsChecker(this@TrackTagAddActivity)
                    onChangeTagChecked = TrackTagSelectHandler(this@TrackTagAddActivity)
                    trackTags.replaceAll(tags)
                }
            }, { t ->
                Timber.e(t, "getTagList failed")
                binding.loader.visibility = View.GONE
            }).addTo(disposables)
    }

    /**
     * Sends the ids of selectedTags with the genre ids, both comma-joined. On success it sets a
     * related-tracks subtitle and replaces the result list with a new RelatedTagTrackAdapter; on
     * failure it only logs and hides the loader.
     */
    fun searchByTags() {
        val tagIds = selectedTags
            .map { it.id }

        Timber.d("tags: $tagIds")

        pundaRepository.getTrackInfoListByTags(trackGenreIdList.joinToString(","), tagIds.joinToString(","))
            .subscribe({otherTrackList ->
                binding.loader.visibility = View.GONE
                binding.textSubtitle.text = getString(R.string.track_tag_related_track)
                binding.searchResult.layoutManager = LinearLayoutManager(this@TrackTagAddActivity)
                binding.searchResult.adapter = RelatedTagTrackAdapter(otherTrackList)
            }, {t->
                Timber.d("error: $t")
                binding.loader.visibility = View.GONE
            })
            .addTo(disposables)
    }
}
