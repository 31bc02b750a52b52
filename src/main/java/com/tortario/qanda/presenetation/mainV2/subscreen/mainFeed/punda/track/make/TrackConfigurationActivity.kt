/*
 * Shows a track's settings screen. The tag list passed in the launching intent is shown as a
 * read-only flow of tags, and its ids, together with the stored genre ids, drive a request for
 * recommended tracks. Child screens report back through onActivityResult, which updates the
 * removed-question ids and the count, swaps in an edited tag list and reloads recommendations, or
 * shows a picked photo.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.make

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.bumptech.glide.Glide

import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.core.ui.track.TrackTagListAdapter
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.PundaTag
import com.tortario.punda.view.flowlayout.FlowLayoutManager
import com.tortario.punda.view.flowlayout.FlowLayoutOptions
import com.tortario.qanda.R
import com.tortario.qanda.data.repository.ImageLoadRepository
import com.tortario.qanda.databinding.ActivityTrackConfigurationBinding

import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import kotlin.jvm.internal.Ref

import timber.log.Timber

class TrackConfigurationActivity : BaseActivityV3() {
    companion object {
        const val defaultCode = 0
    }

    @Inject
    lateinit var pundaRepository: PundaRepository
    @Inject
    lateinit var dataStore: ImageLoadRepository

    lateinit var tagList: MutableList<PundaTag>
    lateinit var genreIdList: List<Int>
    lateinit var tagIdList: MutableList<Int>
    var imageUri: Uri? = null
    var title = ""

    var questionCount: Int? = 0
    var deleteIdList = mutableListOf<Int>()

    private val tagListSubject = PublishSubject.create<MutableList<PundaTag>>()

    /**
     * There is no locking on first access; that first access is in onCreate, on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityTrackConfigurationBinding.inflate(layoutInflater) }
    /**
     * The adapter keeps whatever list instance tagList holds at its first access, which is in
     * onCreate after tagList is assigned; touching it earlier would hit the uninitialized
     * lateinit.
     */
    private val tagListAdapter by lazy { TrackTagListAdapter(this, tagList) }

    /**
     * Rebuilds tagIdList from the current tags and sends both id lists comma-joined, e.g. genres
     * [3, 7] and tags [12] become "3,7" and "12"; compositeDisposable holds the subscription.
     */
    fun loadRecommendations() {
        genreIdList = localStore.genreIds
        tagIdList = ArrayList()
        tagList.forEach {
            tagIdList.add(it.id)
        }
        compositeDisposable.add(
            pundaRepository.getRecommendedTracks(genreIdList.joinToString(","), tagIdList.joinToString(","))
                .subscribe(
                    TrackTagsConsumer(this),
                    TrackTagsErrorConsumer(this)
                )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored for every request code.
        when (resultCode) {
            RESULT_OK -> {
                when (requestCode) {
                    100 -> {
                        // 리스트 변했는지, 변했다면 기존 리스트에서 빠진 문제 정보
                        deleteIdList.clear()
                        deleteIdList = data?.getIntegerArrayListExtra("extra.data.delete") as MutableList<Int>
                        // Shows the original count minus the removed ones, e.g. 10 questions with
                        // 2 deleted ids show 8; if questionCount is null the argument is null too.
                        binding.tvQuestionCount.text = getString(R.string.count_question, questionCount?.minus(deleteIdList.size))
                        Timber.d("result deleteIdList: $deleteIdList")
                    }

                    300 -> {
                        // Edited tag list
                        if (data != null) {
                            // This empties the old list object, the one the adapter was built
                            // with, before the returned list replaces it and reaches the adapter
                            // through condition.
                            tagList.clear()
                            tagList = data.getSerializableExtra("extra.data") as MutableList<PundaTag>

                            tagIdList.clear()
                            tagList.forEach {
                                tagIdList.add(it.id)
                            }

                            tagListAdapter.condition = tagList
                            loadRecommendations()
                        }
                    }

                    200 -> {
                        // Picked photo
                        if (data != null) {
                            // A result without an Intent leaves the current photo unchanged.
                            imageUri = data.data
                            imageUri?.let { Glide.with(this).load(it).into(binding.ivMyPhoto) }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The intent must carry a serializable tag list under "extra.data"; a missing extra makes
        // this cast throw.
        tagList = intent.getSerializableExtra("extra.data") as MutableList<PundaTag>
        tagListSubject.onNext(tagList)
        tagListSubject.onComplete()

        binding.apply {
            setupToolbar(toolbar)
            ivMyPhoto.setOnClickListener(ImageClickListener(Ref.LongRef(), 2000L, this@TrackConfigurationActivity))
            recyclerView.apply {
                layoutManager = FlowLayoutManager().apply {
                    setAlignment(FlowLayoutOptions.Alignment.LEFT)
                    isAutoMeasureEnabled = true
                }
                addItemDecoration(TrackItemDecoration(this@TrackConfigurationActivity))
                // Tags here are display-only: nothing can be selected, no tag shows as checked,
                // and a check callback does nothing.
                adapter = tagListAdapter.apply {
                    onTagChecked = { _, _ -> }
                    isTagChecked = { false }
                    isSelectable = false
                }
            }
            llTagList.setOnClickListener(TagClickListener(Ref.LongRef(), 2000L, this@TrackConfigurationActivity))
            tvModify.setOnClickListener(SaveClickListener(this@TrackConfigurationActivity))
            btnAddTag.setOnClickListener(AddTagClickListener(this, this@TrackConfigurationActivity))
        }
        loadRecommendations()
    }
}
