/*
 * Lets the user pick one teacher from three tabbed lists and hands that pick back to the calling
 * screen. The view model holds one pick per page. When a pick arrives, the handlers clear the pick
 * of the page recorded in lastPage and then move lastPage to the current page. Paging updates
 * currentPage and the likeStatus flag, and that flag drives the selected state of the select
 * button. Confirming needs that flag and a pick on the current page, and then finishes with the
 * pick as the result. A profile published by the view model is shown as a dialog, and the dialog's
 * like and unlike actions call back into the view model.
 */
package com.tortario.qanda.question.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.v_2
import androidx.viewpager.widget.ViewPager
import com.tortario.domain.teacher.model.TeacherInfo
import com.tortario.domain.teacher.model.TeacherStatistics
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.teacher.ui.TeacherProfileDialog
import com.tortario.qanda.teacher.ui.TeacherProfileActivity
import com.tortario.qanda.zoom.ui.ZoomableImageActivity
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivitySelectTeacherBinding
import event.EventObserver
import kotlin.LazyThreadSafetyMode
import kotlin.Pair
import model.Teacher
import util.showToast

@AndroidEntryPoint(BaseActivity::class)
class SelectTeacherActivity : Hilt_SelectTeacherActivity() {
    /**
     * Assigned in initViewPager, so any access before onCreate has run throws.
     */
    lateinit var adapter: TargetTeacherViewPagerAdapter
    private val viewModel by viewModels<SelectTeacherViewModel>()

    /**
     * Inflated on first access without locking, which holds only while every access comes from the
     * main thread, as all callers here do.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivitySelectTeacherBinding.inflate(layoutInflater) }

    // Page that holds the current pick, -1 while nothing is picked
    var lastPage: Int = -1
    /**
     * Starts on the like page, the first pager position, and onPageSelected keeps it in step with
     * the shown page.
     */
    var currentPage = PageName.LIKE.pageNum

    private fun observeViewModel() {
        // Every observer is tied to this activity's lifecycle, so updates stop once it is
        // destroyed.
        with (viewModel) {
            snackbarMessage.observe(this@SelectTeacherActivity, EventObserver<Int> { this@SelectTeacherActivity.showToast(it) })
            teacherProfile.observe(this@SelectTeacherActivity) { onPairChanged(it) }
            likeStatus.observe(this@SelectTeacherActivity) { onSelectedChanged(it) }
            // These three observers share one rule: any non-null pick is credited to currentPage,
            // whichever list changed.
            getLikedTeacherInfo().observe(this@SelectTeacherActivity) { onLikeTeacherChanged(it) }
            getRankTeacherInfo().observe(this@SelectTeacherActivity) { onRankTeacherChanged(it) }
            getRecentTeacherInfo().observe(this@SelectTeacherActivity) { onRecentTeacherChanged(it) }
        }
    }

    private fun onPairChanged(pair: Pair<Teacher, TeacherStatistics>) {
        showTeacherProfileDialog(pair)
    }

    private fun onSelectedChanged(isSelected: Boolean) {
        binding.selectButton.isSelected = isSelected
    }

    // A pick made on another page drops the pick held by the previous page
    private fun onLikeTeacherChanged(info: TeacherInfo?) {
        // Trace: lastPage is the like page and the user picks on the rank page. The liked pick is
        // cleared, and lastPage becomes the rank page. That clearing fires this handler again with
        // null, and the null check stops a second clear.
        if (info != null && lastPage != currentPage) {
            // On the first pick lastPage is -1, which matches no page in clearTeacherInfo, so
            // nothing is cleared.
            viewModel.clearTeacherInfo(lastPage)
            lastPage = currentPage
        }
    }

    private fun onRankTeacherChanged(info: TeacherInfo?) {
        if (info != null && lastPage != currentPage) {
            viewModel.clearTeacherInfo(lastPage)
            lastPage = currentPage
        }
    }

    private fun onRecentTeacherChanged(info: TeacherInfo?) {
        if (info != null && lastPage != currentPage) {
            viewModel.clearTeacherInfo(lastPage)
            lastPage = currentPage
        }
    }

    private fun initViewPager(cuid: String?) {
        initToolbar(binding.toolbar.root)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        adapter = TargetTeacherViewPagerAdapter(supportFragmentManager, cuid)
        binding.viewPager.apply {
            this.adapter = this@SelectTeacherActivity.adapter
            // With three pages a limit of 3 keeps every page fragment alive, so the picks each
            // fragment shows survive paging.
            offscreenPageLimit = 3
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    currentPage = position
                    // The button shows as selected only on the page that holds the pick; on other
                    // pages confirming shows the empty-selection toast.
                    viewModel.likeStatus.value = currentPage == lastPage
                }
            })
        }
        binding.selectButton.setOnClickListener { onConfirmClicked(it) }
    }

    private fun onConfirmClicked(it: View) {
        // Both checks are needed: the flag can be true while that page's pick has since been
        // cleared to null.
        if (binding.selectButton.isSelected && viewModel.getTeacherInfo(currentPage) != null)
            finishWithTeacher()
        else
            showToast(R.string.select_teacher_empty)
    }

    private fun finishWithTeacher() {
        // The caller gets result code 1000 and finds the pick under "teacher_info" inside the
        // "teacher_bundle" bundle extra.
        setResult(
            1000,
            Intent().apply {
                putExtra("teacher_bundle", Bundle().apply {
                    putSerializable("teacher_info", viewModel.getTeacherInfo(currentPage))
                })
            }
        )
        finish()
    }

    private fun showTeacherProfileDialog(dialog: Pair<Teacher, TeacherStatistics>) {
        val teacher = dialog.first
        val statistics = dialog.second
        // Dismisses any open dialog first, so a new profile replaces the old dialog instead of
        // stacking on it.
        currentDialog?.dismiss()
        TeacherProfileDialog(this).apply {
            setTeacher(teacher)
            setStatistics(statistics)
            setUserInfo(localStore.userInfo)
            setOnProfileClickListener {
                startActivity(TeacherProfileActivity.createIntent(context, teacher.id))
                dismiss()
            }
            setOnImageClickListener {
                startActivity(ZoomableImageActivity.createIntent(context, 0, it, false, false))
            }
            // The dialog supplies the Completable passed on here; the view model runs it after the
            // server call succeeds.
            setOnLikeClickListener { viewModel.likeTeacher(teacher.id, it) }
            setOnUnlikeClickListener { viewModel.cancelLike(teacher.id, it) }
            show()
            currentDialog = this
        }
    }

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        binding.toolbar.coinIcon.setImageResource(R.drawable.img_coin)
        // The coin text changes only when myAvailableCoin emits; until then it keeps its layout
        // value.
        subscribeSingle(userRepository.myAvailableCoin, {
            binding.toolbar.coinText.text = it.toString()
        })
        binding.toolbar.title.text = getString(R.string.question_target_teacher)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set before observers and the pager are wired, so the bound views are
        // attached when callbacks first touch them.
        setContentView(binding.root)

        observeViewModel()
        initViewPager(intent.getStringExtra(EXTRA_CUID))
    }

    companion object IntentBuilder {
        private const val EXTRA_CUID = "cuid"
        private const val EXTRA_TEACHER_ID = "teacher_id"
        /**
         * Only the cuid extra is read back in onCreate, where it is passed to each page fragment.
         */
        fun createIntent(context: Context, cuid: String?, teacherId: Int?) =
            Intent(context, SelectTeacherActivity::class.java).apply {
                putExtra(EXTRA_CUID, cuid)
                putExtra(EXTRA_TEACHER_ID, teacherId)
            }
    }



    inner class TargetTeacherViewPagerAdapter(
        fm: FragmentManager,
        cuid: String?
    ) : v_2(fm) {
        /**
         * Built once on first use. The list order fixes each page's position, and that position
         * must match the PageName numbers the view model uses to store picks.
         */
        val fragments: List<Pair<Int, Fragment>> by lazy {
            listOf(
                R.string.like to TargetLikeTeacherFragment.newInstance(cuid),
                R.string.rank to TargetRankTeacherFragment.newInstance(cuid),
                R.string.recent_active to TargetRecentTeacherFragment.newInstance(cuid)
            )
        }

        override fun e(): Int = fragments.size

        override fun g(position: Int): CharSequence? {
            // Resolves the tab title from the string resource paired with the page.
            return getString(fragments[position].first)
        }

        override fun v(position: Int): Fragment {
            // Returns the same fragment instance each time for a given position.
            return fragments[position].second
        }
    }

}
