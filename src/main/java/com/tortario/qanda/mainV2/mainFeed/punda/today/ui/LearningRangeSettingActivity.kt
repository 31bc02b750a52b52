/*
 * Lets the user pick learning-range subjects across chapter tabs and saves that choice to the
 * learning range store. onCreate wires the save button, then fetches chapters from the repository
 * while a progress dialog is shown. A successful response fills chapterList, and only then is a
 * pager adapter attached that builds one MyLearningRangeSettingFragment per chapter, preselecting
 * saved subject ids. Saving gathers every fragment's selected subjects, stores them, logs the
 * count and finishes, optionally after a one-time completion dialog.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.today.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.tortario.punda.entity.ChapterItem
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.Subject
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.dialog.BasicImageDialog
import com.tortario.qanda.databinding.LearningRangeSettingBinding
import dagger.hilt.android.AndroidEntryPoint
import com.tortario.qanda.core.context.showToast
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import logging.Logger
import retrofit2.Response

@AndroidEntryPoint(BaseActivity::class)
class LearningRangeSettingActivity : Hilt_LearningRangeSettingActivity() {

    @Inject
    lateinit var pundaRepository: PundaRepository

    @Inject
    lateinit var learningRangeStore: LearningRangeStore

    /**
     * Holds the chapter-load subscription so onDestroy can clear it and stop callbacks into a
     * destroyed activity.
     */
    private val compositeDisposable = CompositeDisposable()

    private val binding by lazy(LazyThreadSafetyMode.NONE) { LearningRangeSettingBinding.inflate(layoutInflater) }
    /**
     * Filled from the server response; the pager adapter reads it once when it is created, so it
     * must be filled before setupViewPager runs.
     */
    private val chapterList = mutableListOf<ChapterItem>()
    /**
     * Lazy, so the adapter and its fragments are built on first access, which normally happens in
     * setupViewPager after chapters arrive.
     */
    private val viewPagerAdapter by lazy { LearningRangePagerAdapter(supportFragmentManager) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        initViews()
        loadChapters()
    }

    private fun initViews() {
        initSaveSubjectButton()
    }
    /**
     * doOnSubscribe shows the progress dialog and doFinally hides it on success, error or
     * disposal, so the dialog does not outlive the request.
     */
    private fun loadChapters() {
        pundaRepository.fetchLearningRange()
            .doOnSubscribe { onLoadStart() }
            .doFinally { onLoadFinished() }
            .subscribe(::onChaptersLoaded, ::onLoadError)
            .let { compositeDisposable.add(it) }
    }

    private fun onChaptersLoaded(result: Response<List<ChapterItem>>) {
        if (result.isSuccessful) {
            // A successful response with a null body does nothing: no tabs are set up and no toast
            // is shown.
            result.body()?.let { data ->
                if (chapterList.isNotEmpty()) {
                    // Replaces any earlier result instead of appending to it.
                    chapterList.clear()
                }

                chapterList.addAll(data)
                setupTabs()
            }
        } else {
            showToast(R.string.error_retry)
        }
    }

    private fun onLoadError(throwable: Throwable) {
        Logger.e(throwable.message)
        showToast(R.string.error_retry)
    }

    private fun onLoadStart() {
        showProgressDialog(false)
    }


    private fun onLoadFinished() {
        dismissProgressDialog()
    }

    private fun setupTabs() {
        setupViewPager()
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    private fun setupViewPager() {
        with (binding.viewPager) {
            adapter = viewPagerAdapter
            clipToPadding = false
            // Keeps three pages on each side of the current one attached.
            offscreenPageLimit = 3
            pageMargin = 20
        }
    }

    /**
     * Serves one page per chapter, titled by the chapter name, from a fragment list fixed when the
     * adapter is constructed.
     */
    inner class LearningRangePagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        val fragments: List<MyLearningRangeSettingFragment>

        init {
            // Reuses a fragment the FragmentManager restored under the tag FragmentPagerAdapter
            // gives each position, so recreated pages keep their state; otherwise builds a new one
            // from the chapter's children and the saved subject ids.
            fragments = chapterList.mapIndexed { index, it ->
                (fm.findFragmentByTag("android:switcher:${binding.viewPager.id}:$index") as? MyLearningRangeSettingFragment)
                    ?: MyLearningRangeSettingFragment.newInstance(it.children, learningRangeStore.fetchSelectedSubjects())
            }
        }

        // page count
        override fun getCount(): Int = fragments.size

        // page title
        override fun getPageTitle(position: Int): String = chapterList[position].name

        // page fragment
        override fun getItem(position: Int): MyLearningRangeSettingFragment = fragments[position]
    }

    private fun initSaveSubjectButton() {
        with (binding.saveButton) {
            setOnClickListener {
                onSaveClick(it)
            }
        }
    }

    private fun onSaveClick(view: View) {
        // The adapter is attached only after a successful load, so a null adapter means there are
        // no pages to collect selections from.
        if (binding.viewPager.adapter == null) {
            showToast(R.string.error_retry)
            return
        }
        // Concatenates selections in page order, e.g. two pages with 2 and 3 selected subjects
        // store 5 subjects.
        val totalSubjects = mutableListOf<Subject>()
        viewPagerAdapter.fragments.forEach {
            totalSubjects.addAll(it.learningRangeSettingListAdapter.selectedSubjects)
        }
        learningRangeStore.setSelectedSubjects(ArrayList(totalSubjects))
        learningRangeStore.setChanged(false)

        // The count is read back from the store, so it reflects what was just saved; a failed send
        // is only logged.
        pundaRepository.sendLearningScopeSettingLog(
            hashMapOf(
                "count" to learningRangeStore.fetchSelectedSubjects().size,
                "using_status" to (learningRangeStore.fetchSelectedSubjects().size > 0)
            )
        ).subscribe({}, {
            Logger.e(it)
        })

        // True only when the caller passed shouldFinish; then the completion popup appears once
        // per store key and the activity finishes when it is dismissed.
        if (intent.getBooleanExtra("extra.data", false)) {
            setResult(Activity.RESULT_OK)
            // markShown runs before the dialog opens, so the popup is shown at most once even if
            // the user leaves without tapping OK.
            if (!learningRangeStore.hasShown("learning_course_setting_complete_popup")) {
                learningRangeStore.markShown("learning_course_setting_complete_popup")
                showCompletionDialog()
            } else {
                finish()
            }
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun showCompletionDialog() {
        val dialog = BasicImageDialog(this)
        dialog.setImageRes(R.drawable.dol_punda)
        dialog.setTitleText("학습 범위 설정이\n완료되었습니다!")
        dialog.setContentText("이제 나의 학습 범위 내에서\n다양한 문제와 트랙들을 만나보세요!")
        dialog.setPositiveButton(getString(R.string.btn_ok)) {
            onDialogConfirmClick(dialog, it)
        }

        // Finishing on dismiss rather than on the button means any way of closing the dialog ends
        // the activity.
        dialog.setOnDismissListener {
            onDialogDismissed(it)
        }

        dialog.show()
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }

    private fun onDialogConfirmClick(dialog: BasicImageDialog, view: View) {
        dialog.dismiss()
    }

    private fun onDialogDismissed(di: DialogInterface) {
        finish()
    }

    companion object {
        /**
         * shouldFinish travels under "extra.data" and is read back in onSaveClick to choose the
         * completion popup path.
         */
        fun createIntent(context: Context, shouldFinish: Boolean = false): Intent =
            Intent(context, LearningRangeSettingActivity::class.java).apply {
                putExtra("extra.data", shouldFinish)
            }
    }
}
