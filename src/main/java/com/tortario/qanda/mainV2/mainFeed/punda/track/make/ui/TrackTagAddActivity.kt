/*
 * Lets the user pick tags for a track being made. It fetches the tags for the stored genre ids,
 * shows them as wrapping chips, keeps the checked ones in selectedTags and asks the server for a
 * question count after each change. Whether the launch intent carries EXTRA_DATA decides the mode.
 * With ids, those tags start checked and confirm returns the selection as a result. Without them,
 * confirm opens TrackConfigurationActivity. onCreate reads the intent ids before the tag fetch,
 * bindTagList runs only after a successful fetch, and every request goes into compositeDisposable,
 * which is cleared in onDestroy.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.make.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaTag
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import adapter.TagAdapter
import com.tortario.qanda.core.graphics.dpToPxSystem
import com.tortario.qanda.databinding.ActivityTrackTagAddBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber
import util.showToast
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivity::class)
class TrackTagAddActivity : Hilt_TrackTagAddActivity() {

    companion object {
        private const val EXTRA_DATA = "extra.data"

        /**
         * Passing the ids of already chosen tags switches the activity into return-a-result mode.
         */
        fun intentWithTags(context: Context, tagList: List<Int>): Intent {
            val intent = Intent(context, TrackTagAddActivity::class.java)
            intent.putIntegerArrayListExtra(EXTRA_DATA, tagList as ArrayList<Int>)
            return intent
        }

        /**
         * Without the extra, confirming moves forward to TrackConfigurationActivity instead of
         * returning a result.
         */
        fun intentWithoutTags(context: Context): Intent {
            return Intent(context, TrackTagAddActivity::class.java)
        }
    }

    @Inject
    lateinit var pundaRepository: PundaRepository

    /**
     * Set in loadTagsForGenres and reused by loadQuestionCount, so the count query uses the same
     * genres as the tag query.
     */
    private lateinit var trackGenreIdList: List<Int>
    private lateinit var trackTagList: List<PundaTag>
    /**
     * Filled by the check listener and by pre-selection, and emptied by unchecking; confirm sends
     * this list on.
     */
    private val selectedTags = mutableListOf<PundaTag>()
    private var tagAdapter: TagAdapter? = null
    private val compositeDisposable = CompositeDisposable()

    /**
     * Stays empty when launched without tags, so tagSelectorChecker reports no tag as pre-checked.
     */
    private var initialTagIds: List<Int> = mutableListOf()

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityTrackTagAddBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Read before loadTagsForGenres so that the checker and the pre-selection in bindTagList
        // see these ids.
        if (intent.hasExtra(EXTRA_DATA)) {
            initialTagIds = checkNotNull(intent.getIntegerArrayListExtra(EXTRA_DATA))
        }

        setupToolbar(binding.toolbar)
        loadTagsForGenres()
    }

    private fun loadTagsForGenres() {
        trackGenreIdList = localStore.trackMakingGenreList

        Timber.d("trackGenreIdList: $trackGenreIdList")

        // Genre ids are sent as one comma-separated string, for example [3, 7] becomes "3,7". The
        // progress dialog shows on subscribe and is dismissed when the request ends, on success or
        // on error.
        val disposable = pundaRepository.fetchTagList(trackGenreIdList.joinToString(","))
            .doOnSubscribe { showProgressDialog(false) }
            .doOnTerminate { dismissProgressDialog() }
            .subscribe(
                {
                    // On a non-successful response only a toast is shown, and bindTagList is not
                    // reached.
                    if (it.response()?.isSuccessful == true) {
                        // A null body becomes an empty list, so bindTagList skips the chip setup
                        // but still wires the confirm button.
                        trackTagList = it.response()?.body() ?: mutableListOf()
                        bindTagList()
                    } else {
                        showToast(R.string.error_retry)
                    }
                },
                {
                    Timber.e(it)
                    showToast(R.string.error_retry)
                }
            )
        compositeDisposable.add(disposable)
    }

    private fun bindTagList() {
        if (trackTagList.isEmpty().not()) {
            val tagAdapter = TagAdapter().also {
                this@TrackTagAddActivity.tagAdapter = it
            }
            with(binding.tagRecyclerView) {
                layoutManager = FlexboxLayoutManager(context).apply {
                    flexDirection = FlexDirection.ROW
                }
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State,
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)

                        // Each chip gets a 7.5dp gap on its right and bottom and none on its left
                        // or top, which spaces the rows in the flex layout.
                        outRect.set(
                            0, 0,
                            7.5f.dpToPxSystem().toInt(),
                            7.5f.dpToPxSystem().toInt()
                        )
                    }
                })
                // The indexOf check keeps a tag from being added twice. Unchecking the last tag
                // shows the prompt instead of querying a count for no tags.
                tagAdapter.onTagCheckedListener = { checked, data ->
                    if (checked && selectedTags.indexOf(data) < 0) {
                        selectedTags += data
                    } else if (!checked) {
                        selectedTags -= data
                    }

                    if (checked.not() && selectedTags.isEmpty()) {
                        binding.questionCount.setText(getString(R.string.alert_select_tag))
                    } else {
                        loadQuestionCount()
                    }
                }
                // The adapter asks whether the value passed in is among initialTagIds to decide if
                // the chip starts checked.
                tagAdapter.tagSelectorChecker = { tag ->
                    initialTagIds.contains(tag)
                }
                adapter = tagAdapter
                tagAdapter.submitList(trackTagList)

                // Matches the intent ids against the fetched tags, then loads the count once for
                // this starting selection.
                if (intent.hasExtra(EXTRA_DATA)) {
                    // Pre-select the tags whose ids came with the intent
                    trackTagList.forEach { tag ->
                        initialTagIds.forEach { tagId ->
                            if (tag.tagId == tagId) {
                                selectedTags += tag
                            }
                        }
                    }

                    loadQuestionCount()
                }
            }
        }

        binding.confirmButton.setOnClickListener {
            // With nothing selected, confirming only shows a toast.
            if (selectedTags.isEmpty()) {
                showToast(R.string.alert_select_tag)
            } else {
                if (intent.hasExtra(EXTRA_DATA)) {
                    setResult(Activity.RESULT_OK, Intent().apply {
                        // The result goes back under the same EXTRA_DATA key, but it now holds
                        // PundaTag objects rather than ids.
                        putExtra(EXTRA_DATA, selectedTags as ArrayList<PundaTag>)
                    })
                    finish()
                } else {
                    startActivity(
                        TrackConfigurationActivity.createIntent(this, selectedTags)
                    )
                }
            }
        }
    }

    private fun loadQuestionCount() {
        // For example, selected tags with ids 4 and 9 are sent as "4,9" together with the genre
        // string.
        val tags = selectedTags.map { it.tagId }
        Timber.d("tags: $tags")
        val disposable = pundaRepository.fetchQuestionCount(
            trackGenreIdList.joinToString(","),
            tags.joinToString(",")
        ).subscribe({
            if (it.response()?.isSuccessful == true) {
                // A missing body or count is shown as 0.
                binding.questionCount.text = String.format(
                    getString(R.string.question_count), it.response()?.body()?.count ?: 0
                )
            } else {
                showToast(R.string.error_retry)
            }
        }, {
            Timber.e(it)
            showToast(R.string.error_retry)
        })
        compositeDisposable.add(disposable)
    }

    override fun onDestroy() {
        // Disposing pending requests keeps their callbacks from touching views or showing toasts
        // after the activity is destroyed.
        compositeDisposable.clear()
        super.onDestroy()
    }
}
