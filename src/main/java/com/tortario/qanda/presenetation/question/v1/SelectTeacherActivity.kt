/*
 * Lets the user pick a target teacher from three tabbed lists (liked, ranked and recently active)
 * and hands the pick back to the caller. Each swipe sets currentPage. The three teacher LiveData
 * observers record in previousPage which page last produced a selection, clearing that older
 * page's info in the view model first. loadingState drives the select button's selected flag, and
 * the button returns getTeacherInfo(currentPage) only while the button is selected and the info is
 * non-null. Each teacherStatistics emission opens a profile dialog.
 */
package com.tortario.qanda.presenetation.question.v1

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.domain.accounts.TeacherStatistics
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.teacher.presentation.ViewTeacherProfileActivity
import com.tortario.qanda.presenetation.teacher.view.TeacherProfileDialog
import com.tortario.qanda.presenetation.zoom.ZoomableImageActivity
import common.EventObserver
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivitySelectTeacherBinding
import kotlin.LazyThreadSafetyMode
import teacher.TeacherInfo2
import util.showMessage

@AndroidEntryPoint(BaseActivityV3::class)
class SelectTeacherActivity : Hilt_SelectTeacherActivity() {

    private val binding: ActivitySelectTeacherBinding by lazy(LazyThreadSafetyMode.NONE) { ActivitySelectTeacherBinding.inflate(layoutInflater) }
    private val viewModel: SelectTeacherViewModel by viewModels()

    /**
     * Created in setupViewPager and null before that.
     */
    private var pagerAdapter: TargetTeacherViewPagerAdapter? = null

    /**
     * This is the page whose teacher selection the view model currently holds; -1 means no page
     * yet, so the first selection clears page -1 and then records its own page.
     */
    private var previousPage = -1
    /**
     * Changed only by onPageSelected; it starts at the LIKE tab, position 0.
     */
    private var currentPage = PageName.LIKE.pageNum

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initObserver()
        // setupViewPager also initialises the toolbar. The cuid extra may be null and is passed to
        // every tab fragment.
        setupViewPager(intent.getStringExtra("cuid"))
    }

    /**
     * The coin count stays live through the accountRepository.myAvailableCoin subscription.
     */
    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        binding.apply {
            this.toolbar.coinIcon.setImageResource(R.drawable.img_coin)
            subscribeData(accountRepository.myAvailableCoin) {
                this.toolbar.coinCount.text = it.toString()
            }
            this.toolbar.title.text = getString(R.string.question_target_teacher)
        }
    }

    private fun initObserver() {
        viewModel.snackMessage.observe(this, EventObserver { showMessage(it) })

        viewModel.teacherStatistics.observe(this) {
            showTeacherProfileDialog(it)
        }

        // The click handler checks this selected state before returning a teacher.
        viewModel.loadingState.observe(this) {
            binding.selectButton.isSelected = it
        }

        // A non-null selection made while previousPage differs from currentPage drops the old
        // page's info and marks the current page as previous. Example: a pick on LIKE at start
        // clears -1 and sets 0; swiping to RANK and picking clears 0 and sets 1. A repeat pick on
        // the same page clears nothing.
        viewModel.likedTeacher.observe(this) {
            it?.run {
                if (previousPage != currentPage) {
                    viewModel.clearTeacherInfo(previousPage)
                    setPreviousPage(currentPage)
                }
            }
        }

        // Uses the same rule as likedTeacher, keyed on currentPage rather than on which list
        // emitted.
        viewModel.rankTeacher.observe(this) {
            it?.run {
                if (previousPage != currentPage) {
                    viewModel.clearTeacherInfo(previousPage)
                    setPreviousPage(currentPage)
                }
            }
        }

        // Uses the same rule again for the recently active list.
        viewModel.recentTeacher.observe(this) {
            it?.run {
                if (previousPage != currentPage) {
                    viewModel.clearTeacherInfo(previousPage)
                    setPreviousPage(currentPage)
                }
            }
        }
    }

    private fun setupViewPager(cuid: String?) {
        initToolbar(binding.toolbar.root)
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        pagerAdapter = TargetTeacherViewPagerAdapter(supportFragmentManager, cuid)
        binding.viewPager.apply {
            adapter = pagerAdapter
            // A limit of 3 with three tabs keeps every tab fragment attached instead of recreating
            // it on swipes.
            offscreenPageLimit = 3
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                setCurrentPage(position)
                // Passes true only when the newly shown page made the last selection. For example,
                // with previousPage 0, swiping to page 1 passes false and swiping back to 0 passes
                // true.
                viewModel.loadingState.o(currentPage == previousPage)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        binding.selectButton.setOnClickListener {
            // Both conditions are needed. The button can be selected while the view model has no
            // teacher for this page, and that case shows the empty-selection message instead.
            if (binding.selectButton.isSelected && viewModel.getTeacherInfo(currentPage) != null) {
                returnSelectedTeacher()
            } else {
                showMessage(R.string.select_teacher_empty)
            }
        }
    }

    private fun returnSelectedTeacher() {
        // Result code 1000 carries the TeacherInfo2 serialized under teacher_info inside a Bundle
        // stored as teacher_bundle, so the caller must unwrap both keys.
        setResult(1000, Intent().apply {
            putExtra("teacher_bundle", Bundle().apply {
                putSerializable("teacher_info", viewModel.getTeacherInfo(currentPage))
            })
        })

        finish()
    }

    private fun setCurrentPage(cp: Int) {
        currentPage = cp
    }

    private fun setPreviousPage(pp: Int) {
        previousPage = pp
    }

    private fun showTeacherProfileDialog(pair: Pair<TeacherInfo2, TeacherStatistics>) {
        val teacherCard = pair.first
        val teacherStat = pair.second

        // Dismisses any dialog the base activity is tracking, so profile dialogs do not stack; the
        // new dialog is registered only after show().
        currentDialog?.dismiss()
        TeacherProfileDialog(this).apply {

            setTeacher(teacherCard)
            setStatistics(teacherStat)
            setMyUuid(localStore.uuid)

            // Opening the full profile also closes the dialog, whereas image taps leave it open.
            setOnProfileClickListener {
                startActivity(ViewTeacherProfileActivity.createIntent(context, teacherCard.id))
                dismiss()
            }

            setOnImageClickListener {
                startActivity(ZoomableImageActivity.createIntent(context, 0, it, false, false))
            }
            // Like and unlike forward the teacher id and the listener's argument to the view
            // model.
            setOnLikeClickListener { viewModel.likeTeacher(teacherCard.id, it) }
            setOnUnlikeClickListener { viewModel.cancelLikeTeacher(teacherCard.id, it) }

            show()
            registerDialog(this)
        }
    }

    inner class TargetTeacherViewPagerAdapter(fm: FragmentManager, cuid: String?) : FragmentPagerAdapter(fm) {
        /**
         * Titles and fragments are built once, so getItem returns the same instance for a position
         * on every call, in PageName order.
         */
        private val fragments by lazy {
            listOf(
                    R.string.like to TargetLikeTeacherFragment.newInstance(cuid),
                    R.string.rank to TargetRankTeacherFragment.newInstance(cuid),
                    R.string.recent_active to TargetRecentTeacherFragment.newInstance(cuid)
                    )
        }

        override fun getCount(): Int = fragments.size

        override fun getPageTitle(position: Int): CharSequence = getString(fragments[position].first)

        override fun getItem(position: Int): Fragment = fragments[position].second
    }

    companion object {

        /**
         * Either extra may be null; the cuid extra feeds the tab fragments.
         */
        fun createIntent(context: Context, cuid: String?, teacherId: Int?): Intent {
            return Intent(context, SelectTeacherActivity::class.java).apply {
                putExtra("cuid", cuid)
                putExtra("teacher_id", teacherId)
            }
        }
    }
}
