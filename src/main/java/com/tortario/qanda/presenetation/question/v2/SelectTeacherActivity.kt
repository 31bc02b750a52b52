/*
 * Hosts a three-tab pager for choosing a teacher, and tracks the choice by toggling the selected
 * state of the complete button. Each tab fragment receives the intent's "cuid" string as an
 * argument. The teacher-selection and profile callbacks are public properties, so other objects
 * can invoke or replace them. Showing a profile loads teacher data and statistics together, then
 * opens a dialog whose select and image callbacks are handled by the two helper classes below. The
 * subscription is added to the inherited disposables.
 */
package com.tortario.qanda.presenetation.question.v2

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import app.shared.domain.teacher.TeacherRepository
import app.shared.main.databinding.ActivityTargetTeacherBinding
import app.shared.main.presentation.question.target.CompleteButtonClickListener
import app.shared.main.presentation.question.target.SelectedTeacher
import app.shared.main.presentation.question.target.TargetTeacherPageChangeListener
import app.shared.main.presentation.status.SelectStatusPresenter
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.domain.accounts.TeacherInfo
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.teacher.view.TeacherProfileDialog
import io.reactivex.q
import j1.r.b.e0
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

class SelectTeacherActivity : BaseActivityV3() {
    @Inject
    lateinit var teacherRepository: TeacherRepository
    @Inject
    lateinit var viewModel: SelectStatusPresenter
    private var pagerAdapter: TargetTeacherViewPagerAdapter? = null
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityTargetTeacherBinding.inflate(layoutInflater)
    }
    private var selectedTeacher: TeacherInfo? = null
    /**
     * Stores the chosen teacher and marks the complete button as selected, so the button state
     * follows the most recent choice.
     */
    var onTeacherSelected: (TeacherInfo) -> Unit = { teacherId ->
        binding.btnComplete.isSelected = true
        selectedTeacher = teacherId
    }

    /**
     * Requests the teacher and the statistics for the same id and pairs the two results. Only the
     * teacher part reaches the dialog. On an error the stack trace is printed and no dialog
     * appears.
     */
    var onShowTeacherProfile: (Int) -> Unit = { teacherId ->
        disposables.add(
            q.p(
                teacherRepository.getTeacher(teacherId),
                teacherRepository.getTeacherStatistics(teacherId)
            ) { teacherInfo, teacherStatisticsInfo ->
                Pair(teacherInfo, teacherStatisticsInfo)
            }
                .subscribe(
                    {
                        val teacherInfo = it.first
                        TeacherProfileDialog.newInstance(teacherInfo, listOf()).apply {
                            // Inside apply, this is the dialog, so the handler can dismiss the
                            // dialog that invoked it.
                            onTeacherSelected = ShowTeacherProfileDialogOnSelect(
                                this@SelectTeacherActivity,
                                teacherInfo,
                                this
                            )
                            onImageClick = ShowTeacherProfileDialogOnImages(this@SelectTeacherActivity)
                        }
                            .show(supportFragmentManager, null)
                    },
                    {
                        it.printStackTrace()
                    }
                )
        )
    }

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        binding.toolbar.ivCoin.setImageResource(R.drawable.img_coin)
        // Shows the available coin count as plain text each time the inherited single-value helper
        // delivers it.
        subscribeSingleDefault(
            meRepository.myAvailableCoin,
            {
                binding.toolbar.tvCoinCount.text = "$it"
            }
        )
        binding.toolbar.toolbarTitle.text = getString(R.string.question_target_teacher)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // May be null when the intent has no extra. The null is passed on unchanged into every
        // fragment's arguments.
        val cuid = intent.getStringExtra("cuid")
        binding.apply {
            setupToolbar(toolbar.root)

            tabLayout.setupWithViewPager(viewpager)
            pagerAdapter = TargetTeacherViewPagerAdapter(supportFragmentManager, cuid)
            viewpager.adapter = pagerAdapter
            // A limit of 3 pages on each side of the current one covers all three tabs, so no page
            // is dropped while the user switches tabs.
            viewpager.offscreenPageLimit = 3

            // Reading fragments here builds the lazy list. Index 0 is the like tab because of the
            // list order. The cast throws if that entry is not a TargetLikeTeacherFragment.
            val likeFragment =
                pagerAdapter?.fragments?.get(0)?.second as TargetLikeTeacherFragment
            updateSelectedState(likeFragment.selectedTeacher)
            viewpager.addOnPageChangeListener(
                TargetTeacherPageChangeListener(this@SelectTeacherActivity)
            )
            btnComplete.setOnClickListener(
                CompleteButtonClickListener(binding, this@SelectTeacherActivity)
            )
        }
    }

    /**
     * The button counts as selected only for a non-null teacher whose id is not -1. For example,
     * id 42 gives true, while id -1 or a null argument gives false.
     */
    private fun updateSelectedState(teacherInfo: SelectedTeacher?) {
        binding.btnComplete.let {
            val selectedTeacher = teacherInfo?.teacherId
            it.isSelected = teacherInfo != null && selectedTeacher != -1
        }
    }

    private inner class TargetTeacherViewPagerAdapter(fm: FragmentManager, cuid: String?) :
        e0(fm) {
        /**
         * Builds each fragment once, paired with its tab-title string resource. The list order
         * sets the tab order: like, rank, then recent active.
         */
        val fragments by lazy {
            listOf(
                R.string.like to TargetLikeTeacherFragment().apply {
                    arguments = Bundle().apply { putString("cuid", cuid) }
                },
                R.string.rank to TargetRankTeacherFragment().apply {
                    arguments = Bundle().apply { putString("cuid", cuid) }
                },
                R.string.recent_active to TargetRecentTeacherFragment().apply {
                    arguments = Bundle().apply { putString("cuid", cuid) }
                }
            )
        }

        override fun getCount() = fragments.size

        override fun getItem(position: Int) = fragments[position].second

        override fun getPageTitle(position: Int): CharSequence? =
            getString(fragments[position].first)
    }

    companion object {
        /**
         * The starting index passed to the zoomable image screen.
         */
        const val initialPage = 0
    }
}
