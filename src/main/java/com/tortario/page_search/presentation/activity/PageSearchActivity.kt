/*
 * Shows page-search results for one image passed in the intent. onCreate decodes that image, saves
 * a JPEG copy to the cache and hands its file URI to the view model. The view model's image key
 * leads to a search, and the resulting entity either closes the screen with a toast when it has no
 * groups, or fills the box overlay, tab indicator and pager. The selected page always travels
 * through postIntegerEvent, so pager swipes, box taps and indicator taps all reach the one
 * observer that moves the three views together.
 */
package com.tortario.page_search.presentation.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.tortario.page_search.R
import com.tortario.page_search.databinding.ActivityPageSearchBinding
import com.tortario.page_search.domain.entity.PageSearchEntity
import com.tortario.page_search.presentation.dialog.FeedbackDialog
import com.tortario.page_search.presentation.dialog.PageSearchTutoDialog
import com.tortario.page_search.presentation.viewModel.PageSearchViewModel
import com.tortario.qanda.baseapp.lifecycle.EventObserver
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import com.tortario.qanda.baseapp.ui.camera.CropImageUtils
import com.tortario.qanda.baseapp.ui.image.loadImageByKey
import com.tortario.qanda.baseapp.util.dp
import com.tortario.qanda.baseapp.util.saveBitmapsToCache
import com.tortario.qanda.baseapp.util.setStatusBarAppearance
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.core.graphics.toBitmap
import com.tortario.qanda.core.properties.stringExtra
import com.tortario.qanda.log.tracker.FirebaseTracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.max
import logging.Logger

@AndroidEntryPoint(BaseMVVMActivity::class)
class PageSearchActivity : Hilt_PageSearchActivity<ActivityPageSearchBinding, PageSearchViewModel>() {
    override val layoutResId: Int = R.layout.activity_page_search

    override val viewModel: PageSearchViewModel by viewModels()
    /**
     * Filled from the "imageUri" extra that createIntent sets. onCreate parses it without a null
     * check, so the activity expects that extra to be present.
     */
    val imageUri: String? by stringExtra(null) // extra

    @Inject
    lateinit var firebaseLogger: FirebaseTracker

    /**
     * The searchAgain button also comes here. Both dialog callbacks end in finish(), so the dialog
     * replaces normal back handling instead of adding a step to it. The shown flag is stored only
     * when an answer is clicked, so a dismissed dialog can appear again on a later back press.
     */
    override fun onBackPressed() {
        // 피드백 팝업을 아직 보지 않았다면 약 30% 확률로 표시
        if (!localStore.getBoolean(PAGE_SEARCH_FEEDBACK_SHOWN, false) && System.currentTimeMillis() % 100 < 30) {
            // In onClick, "it" is the chosen answer text, and "positive" is true only when it
            // equals the positive string resource.
            FeedbackDialog(this, onDismiss = {
                finish()
            }, onClick = {
                localStore.putBoolean(PAGE_SEARCH_FEEDBACK_SHOWN, true)
                firebaseLogger.logEventPairs(
                    "page_search_feedback",
                    "id" to viewModel.pageSearchEntityData.value?.id,
                    "positive" to (it == getString(R.string.page_search_feedback_positive)),
                    "answer" to it
                )
                finish()
            }).apply {
                setContents(
                    context.getString(R.string.page_search_feedback_title),
                    context.getString(
                        R.string.page_search_feedback_positive
                    )
                )
                show()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.setViewModel(viewModel)
        setStatusBarAppearance(true, Color.WHITE)
        // The progress dialog stays up until showSearchResult dismisses it, in either of its
        // branches.
        showProgressDialog(false)
        binding.container.background = ColorDrawable(Color.WHITE)

        // The closure keeps the time of the last accepted click, and clicks less than 2000 ms
        // after it are ignored. For example, after a click at t, a click at t+1500 does nothing
        // and one at t+2000 goes back.
        var lastClickTime = 0L
        binding.searchAgain.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime >= 2000L) {
                onBackPressed()
                lastClickTime = currentTimeMillis
            }
        }

        // Taking the degrees mod 360 turns 450 into 90. A result of 0 yields an unrotated copy of
        // the bitmap.
        val bitmap: Bitmap =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Uri.parse(imageUri).toBitmap(this)!!
            } else {
                // P 미만에서는 이미지의 회전 정보를 직접 적용
                val rotatedBitmap = Uri.parse(imageUri).toBitmap(this)!!
                val degress =
                    CropImageUtils.getImageOrientation(
                        this,
                        Uri.parse(imageUri)
                    )
                Bitmap.createBitmap(
                    rotatedBitmap, 0, 0, rotatedBitmap.width, rotatedBitmap.height,
                    Matrix().apply { postRotate((degress % 360).toFloat()) },
                    true
                )
            }
        // The single bitmap is saved at quality 100, and the URI of the first returned file is
        // what the view model receives as the image key source.
        val url = Uri.fromFile(saveBitmapsToCache(100, Bitmap.CompressFormat.JPEG, bitmap).first())
        Logger.debug("rotated Degress: ${CropImageUtils.getImageOrientation(this, Uri.parse(imageUri)) % 360}")

        // The lambda turns the cached URI back into a File and returns null when that conversion
        // throws.
        viewModel.emitPageSearchImageKey(url.toString()) {
            try {
                CropImageUtils.getFileFromUri(this, Uri.parse(url.toString()))
            } catch (e: Exception) {
                null
            }
        }

        // imageKeyData feeds handleQuery, which asks for the entity; pageSearchEntityData then
        // feeds showSearchResult, so results render only after the key is known.
        viewModel.imageKeyData.observe(this) {
            handleQuery(this, it)
        }

        viewModel.pageSearchEntityData.observe(this) {
            showSearchResult(this, it)
        }

        // Setting the pager item can fire onPageSelected, which posts the same position again.
        // ViewPager does not re-select an item that is already current, so this round trip stops
        // after one pass.
        viewModel.integerEventData.observe(this, EventObserver {
            binding.pageIndicator.setCurrentPosition(it)
            binding.pageBoxView.currentPosition = it
            binding.viewPager.setCurrentItem(it, false)
        })

        // The tutorial dialog is given an empty callback, so closing it triggers nothing here.
        viewModel.unitEventData.observe(this, EventObserver {
            // 튜토리얼 다이얼로그 표시
            PageSearchTutoDialog.newInstance {

            }.show(supportFragmentManager, PageSearchTutoDialog::class.java.simpleName)
        })

        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewModel.postIntegerEvent(position)
                binding.viewPager.apply {
                    // PageSearchAdapter tags each page with its index, so only the selected page's
                    // list keeps nested scrolling. Pages without tabs carry no tag and are always
                    // disabled.
                    for (i in 0 until childCount) {
                        getChildAt(i).findViewById<RecyclerView>(R.id.recyclerView)
                            ?.isNestedScrollingEnabled = getChildAt(i).tag == position
                    }
                }
                binding.scrollView.apply {
                    // The target y is the box top minus 30.dp, floored at 0. If
                    // 30.dp is 90, a box top of 100 gives 10 and a top of 60 gives 0.
                    smoothScrollTo(
                        0,
                        (max(
                            0,
                            binding.pageBoxView.getBoxTop(
                                position
                            ).toInt() - 30.dp
                        ))
                    )
                }
            }
        })

        // A box tap passes the box index, which equals the group index, into the same event path
        // as a swipe.
        binding.pageBoxView.setOnBoxClickListener {
            viewModel.postIntegerEvent(it)
        }
    }

    private fun handleQuery(activity: PageSearchActivity, query: String) {
        activity.viewModel.emitPageSearchEntity(query)
    }

    /**
     * For an empty result, finish is posted to the Handler so that it runs after this observer
     * callback returns. Otherwise box n, indicator tab n and pager page n all come from group n.
     */
    private fun showSearchResult(activity: PageSearchActivity, it: PageSearchEntity) {
        when {
            it.groups.isEmpty() -> {
                showToast(R.string.page_search_empty, activity)
                activity.dismissProgressDialog()
                Handler().post {
                    activity.finish()
                }
            }

            else -> {
                activity.binding.questionImageView.loadImageByKey(
                    activity.viewModel.imageKeyData.value.orEmpty()
                )
                // Coordinates are scaled down by 100, so a coordinate of 25 becomes 0.25 before it
                // is added as box index n.
                it.groups.map { group ->
                    group.coordinates.map { coordinate ->
                        coordinate.toFloat() / 100
                    }
                }.forEachIndexed { index, boxes ->
                    activity.binding.pageBoxView.addBox(boxes, index)
                }
                activity.binding.pageIndicator.addTabs(
                    it.groups.size
                ) { position ->
                    activity.viewModel.postIntegerEvent(position)
                }
                activity.binding.viewPager.adapter =
                    PageSearchAdapter(
                        activity,
                        it.groups
                    )
                // Posting 0 after the adapter is set makes the first group the current one for the
                // indicator and the box view.
                activity.viewModel.postIntegerEvent(0)
                activity.binding.loadingView.isVisible = false
                activity.dismissProgressDialog()
            }
        }


    }


    companion object {
        private const val PAGE_SEARCH_FEEDBACK_SHOWN = "is_page_search_feedback_shown"

        /**
         * The value put here is what onCreate later reads through imageUri.
         */
        fun createIntent(context: Context, imageUri: String): Intent {
            return Intent(context, PageSearchActivity::class.java).apply {
                putExtra("imageUri", imageUri)
            }
        }
    }
}
