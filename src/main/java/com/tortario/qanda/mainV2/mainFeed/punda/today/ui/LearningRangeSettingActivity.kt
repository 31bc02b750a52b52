package com.tortario.qanda.mainV2.mainFeed.punda.today.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.s_2
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.Subject
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.dialog.BasicImageDialog
import com.tortario.qanda.databinding.LearningRangeSettingBinding
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.kotlin.subscribeBy
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import logging.Logger
import model.ChapterItem
import network.ApiResponse
import util.ToastHelper

@AndroidEntryPoint(BaseActivity::class)
class LearningRangeSettingActivity : Hilt_LearningRangeSettingActivity() {

    @Inject
    lateinit var pundaRepository: PundaRepository

    private val binding by lazy(LazyThreadSafetyMode.NONE) { LearningRangeSettingBinding.inflate(layoutInflater) }
    private val chapterList = mutableListOf<ChapterItem>()
    /**
     * Pages are built once, from chapterList, the first time this is read. That first read has to
     * come after chapterList is filled. Later reloads of chapterList do not change the pages.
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
    private fun loadChapters() {
        pundaRepository.fetchLearningRange()
            .doOnSubscribe { onLoadStart() }
            .doFinally { onLoadFinished() }
            .subscribe(::onChaptersLoaded, ::onLoadError)
            .let { compositeDisposable.add(it) }
    }

    private fun onChaptersLoaded(result: ApiResponse<List<ChapterItem>>) {
        if (result.success()) {
            result.data()?.let { data ->
                if (chapterList.isNotEmpty()) {
                    chapterList.clear()
                }

                chapterList.addAll(data)
                // Tabs are set up only here, after chapterList holds the new data that the adapter
                // reads.
                setupTabs()
            }
        } else {
            ToastHelper.showToast(this, R.string.error_retry)
        }
    }

    private fun onLoadError(throwable: Throwable) {
        Logger.e(throwable.message)
        ToastHelper.showToast(this, R.string.error_retry)
    }

    private fun onLoadStart() {
        showLoading()
    }


    private fun onLoadFinished() {
        hideLoading()
    }

    private fun setupTabs() {
        setupViewPager()
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    private fun setupViewPager() {
        with (binding.viewPager) {
            adapter = viewPagerAdapter
            clipToPadding = false
            // Pages beyond this many from the current one can be destroyed and rebuilt. Selections
            // still live in each page's adapter.
            offscreenPageLimit = 3
            pageMargin = 20
        }
    }

    inner class LearningRangePagerAdapter(fm: FragmentManager) :
        s_2(fm, 1) {

        val fragments: List<MyLearningRangeSettingFragment>

        init {
            // There is one page per chapter, and every page gets the same saved subject ids to
            // preselect from.
            fragments = chapterList.map {
                MyLearningRangeSettingFragment.newInstance(it.children, learningRangeStore.fetchSelectedSubjects())
            }
        }

        // page count
        override fun e(): Int = fragments.size

        // page title
        override fun g(position: Int): String = chapterList[position].name

        // page fragment
        override fun v(position: Int): MyLearningRangeSettingFragment = fragments[position]
    }

    private fun initSaveSubjectButton() {
        with (binding.saveButton) {
            setOnClickListener {
                onSaveClick(it)
            }
        }
    }

    private fun onSaveClick(view: View) {
        val totalSubjects = mutableListOf<Subject>()
        // This gathers the selections from every page, not just the visible one. Each page's
        // adapter is built from its arguments, so this works for pages whose view was never
        // created.
        viewPagerAdapter.fragments.forEach {
            totalSubjects.addAll(it.learningRangeSettingListAdapter.selectedSubjects)
        }
        learningRangeStore.setSelectedSubjects(ArrayList(totalSubjects))
        learningRangeStore.setChanged(false)

        // The log call runs on its own. Saving and closing do not wait for it, and an error is
        // only logged.
        pundaRepository.sendLearningScopeSettingLog(
            mapOf(
                "count" to learningRangeStore.fetchSelectedSubjects().size,
                "using_status" to (learningRangeStore.fetchSelectedSubjects().size > 0)
            )
        ).subscribeBy(onError = {
            Logger.e(it)
        })

        // The extra is true only when the intent came from createIntent with shouldFinish = true.
        if (intent.getBooleanExtra("extra.data", false)) {
            setResult(Activity.RESULT_OK)
            // The completion popup appears at most once per store key. After that, saving just
            // closes.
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
        dialog.setImageResource(R.drawable.dol_punda)
        dialog.setTitle("학습 범위 설정이\n완료되었습니다!")
        dialog.setMessage("이제 나의 학습 범위 내에서\n다양한 문제와 트랙들을 만나보세요!")
        dialog.setPositiveButton(getString(R.string.btn_ok)) {
            onDialogConfirmClick(dialog, it)
        }

        // Every dismissal finishes the activity, whether through the OK button or any other path.
        // The result was already set to OK before the popup.
        dialog.setOnDismissListener {
            onDialogDismissed(it)
        }

        this@LearningRangeSettingActivity.showDialog(dialog)
        dialog.show()
    }

    private fun onDialogConfirmClick(dialog: BasicImageDialog, view: View) {
        dialog.dismiss()
    }

    private fun onDialogDismissed(di: DialogInterface) {
        finish()
    }

    companion object {
        fun createIntent(context: Context, shouldFinish: Boolean = false): Intent =
            Intent(context, LearningRangeSettingActivity::class.java).apply {
                putExtra("extra.data", shouldFinish)
            }
    }
}
