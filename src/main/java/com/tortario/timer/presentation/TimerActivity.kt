/*
 * Hosts the timer screen, switching between a study-room tab and a study-record tab. Tab taps and
 * deep-link pages go through viewModel.selectTimer, and the selected id flowing back from the
 * ViewModel swaps the fragment and moves the tab. On first creation, the deep-link page decides
 * the stored group tab, the starting tab and the switchEvent flag, and a poke dialog appears if a
 * user id was passed. The poke state drives the options menu, and its menu item sends the opposite
 * state back as a request.
 */
package com.tortario.timer.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.TaskStackBuilder
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.timer.R
import com.tortario.timer.databinding.ActvTimerBinding
import com.tortario.timer.presentation.subscreens.record.StudyRecordFragment
import com.tortario.timer.presentation.subscreens.study_room.StudyRoomFragment
import com.tortario.timer.presentation.ui.ScrollLayoutAnimator
import dagger.hilt.android.AndroidEntryPoint

@AppDirDeepLink("timer", "timer/{page}")
@AndroidEntryPoint(BaseMVVMActivity::class)
class TimerActivity : Hilt_TimerActivity<ActvTimerBinding, TimerViewModel>() {

    override val viewModel: TimerViewModel by viewModels()
    override val layoutResId: Int
        get() {
            return R.layout.actv_timer
        }

    /**
     * Returning true marks this activity as a contact activity for the base class.
     */
    override val isContactActivity: Boolean
        get() {
            return true
        }

    override fun onBackPressed() {
        // Anything other than an explicit true, including null, counts as not running, so the
        // timer is reset before leaving.
        if (viewModel.runningState.value != true) viewModel.reset()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(viewModel)
        setSupportActionBar(binding.toolbar)

        // Runs only on first creation, so recreating the activity neither re-applies the deep link
        // nor shows the poke dialog again.
        if (savedInstanceState == null) {
            if (intent.getBooleanExtra("is_deep_link_flag", false)) {
                val extras = intent.extras
                val page = extras?.getString("page")

                // Each known page writes its own value to the same store key; "my_record" leaves
                // the key alone and opens the record tab directly.
                when (page) {
                    "invite_friend_tap" -> localStore.putInt(-3, "last_timer_study_group_tab_position")
                    "school_tap" -> localStore.putInt(-2, "last_timer_study_group_tab_position")
                    "home" -> {
                        localStore.putInt(-1, "last_timer_study_group_tab_position")
                        viewModel.switchEvent.value = true
                    }
                    "my_record" -> {
                        viewModel.selectTimer(1)
                    }
                    else -> {
                        // A missing or non-numeric userId gives null, and then no dialog is shown.
                        val userId = extras?.getString("userId")?.toIntOrNull()
                        val profileUrl = extras?.getString("profileUrl")
                        val nickName = extras?.getString("nickName")
                        if (userId != null) {
                            val dialog = PokeAnimationDialog()
                            dialog.arguments = bundleOf(
                                "id" to userId,
                                "nickName" to nickName,
                                "profileUrl" to profileUrl
                            )
                            dialog.show(supportFragmentManager, "")
                        }
                        // switchEvent becomes true only when there is no poke user; for example
                        // page absent with userId "42" shows the dialog for id 42, sets
                        // switchEvent to false, then selects tab 0.
                        viewModel.switchEvent.value = userId == null
                    }
                }
                // Skipped for "my_record" so that the earlier selectTimer(1) is not overwritten by
                // the default tab.
                if (page != "my_record") viewModel.selectTimer(defaultTab)
            } else {
                viewModel.selectTimer(defaultTab)
                viewModel.switchEvent.value = true
            }
        }

        val scrollLayoutAnimator = ScrollLayoutAnimator(binding.tabTop, true)

        // A true flag hides the top tab bar and false shows it again.
        viewModel.timerChangeFlagLiveData.observe(this) { scrolled ->
            if (scrolled) scrollLayoutAnimator.hide()
            else scrollLayoutAnimator.show()
        }

        viewModel.pokeMediator.observe(this) {
            // Rebuilds the options menu so the poke item reflects the new poke state.
            invalidateOptionsMenu()
        }

        viewModel.pokeSwitchResult.observe(this) { switchState ->
            if (switchState != null) {
                Toast.makeText(
                    this,
                    getString(
                        if (switchState) R.string.poke_switch_result_on
                        else R.string.poke_switch_result_off
                    ),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.common_error_internet_connection),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        viewModel.selectedTimerIdLiveData.observe(this) { selectedTimerId ->
            binding.toolbar.menu.clear()

            // Moves the tab indicator to match the selection when it was changed from the
            // ViewModel rather than by a tap.
            binding.tabTop.selectTab(binding.tabTop.getTabAt(selectedTimerId), true)

            val fm = supportFragmentManager
            val ft = fm.beginTransaction()
            if (selectedTimerId == 0)
                ft.replace(R.id.container, StudyRoomFragment(), null)
            else {
                // The record tab always shows the top tab bar, even if scrolling had hidden it in
                // the study room.
                scrollLayoutAnimator.show()
                ft.replace(R.id.container, StudyRecordFragment(), null)
            }
            ft.commit()

        }

        // The initial text styles are applied by hand because the selection listener is added only
        // afterwards and does not fire for the tab that is already selected.
        val default = binding.tabTop.selectedTabPosition

        val textViews = ArrayList<TextView>()
        for (i in 0 until binding.tabTop.tabCount) {
            val tab = binding.tabTop.getTabAt(i)
            val tabLabelTextView = tab?.view?.let { getTabTextView(it) }
            if (tabLabelTextView != null) {
                textViews.add(tabLabelTextView)
            }
        }
        // Tabs whose TextView was not found are left out, so the index i counts only the labels
        // collected above.
        for ((i, label) in textViews.withIndex()) {
            if (i == default) {
                TextViewCompat.setTextAppearance(label, R.style.tab_text_selected)
            } else {
                TextViewCompat.setTextAppearance(label, R.style.tab_text_default)
            }
        }
        binding.tabTop.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                getTabTextView(tab.view)?.let {
                    TextViewCompat.setTextAppearance(it, R.style.tab_text_selected)
                }
                // Tab position is used directly as the timer id: 0 for the study room and any
                // other value for the record.
                viewModel.selectTimer(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                getTabTextView(tab.view)?.let {
                    TextViewCompat.setTextAppearance(it, R.style.tab_text_default)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }


        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Menu content follows the selected tab; a null selection falls to the record menu.
        when (viewModel.selectedTimerIdLiveData.value) {
            0 -> {
                // Every poke state inflates the same menu, and only false changes the first item's
                // icon to the on icon.
                when (viewModel.pokeMediator.value) {
                    null -> menuInflater.inflate(R.menu.menu_study_room_poke_off, menu)
                    true -> menuInflater.inflate(R.menu.menu_study_room_poke_off, menu)
                    false -> {
                        menuInflater.inflate(R.menu.menu_study_room_poke_off, menu)
                        menu.getItem(0).setIcon(R.drawable.ic_on)
                    }
                }
            }
            else -> menuInflater.inflate(R.menu.menu_study_record, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.poke_off -> {
                // Requests the opposite of the current poke state; if the state is still unknown
                // the request is null.
                viewModel.pokeRequest.value = viewModel.pokeMediator.value?.let { !it }
            }
            R.id.settings -> {
                startActivity(
                    AppNavigatorProvider.settingNavigator.createSettingHomeIntent(this)
                )
            }
            R.id.send_btn -> {
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_contents))
                    type = "text/plain"
                }

                val shareIntent = Intent.createChooser(
                    sendIntent,
                    getString(R.string.share_title)
                )
                startActivity(shareIntent)
            }
        }
        // The base class still receives every item, including ones handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, not only on the first start, with the activity's lifecycle
        // scope.
        viewModel.emitMe(lifecycleScope)
    }

    object DeepLinkTaskBuilder {
        @AppDeepLink("timer", "timer/{page}")
        @JvmStatic
        fun intentFromNotification(context: Context): TaskStackBuilder {
            return context.createTaskStack(
                arrayOf(
                    AppNavigatorProvider.appNavigator.createMainIntent(context),
                    Intent(context, TimerActivity::class.java)
                )
            )
        }
    }

    companion object {
        /**
         * Tab 0 is the study-room tab in the selection observer.
         */
        const val defaultTab = 0

        /**
         * A ViewGroup tab view is searched for its first TextView; any other view is returned only
         * if it is itself a TextView, otherwise null.
         */
        fun getTabTextView(i: TabLayout.TabView): TextView? {
            return when (i) {
                is ViewGroup -> {
                    findTextView(i)
                }
                else -> {
                    i as? TextView
                }
            }
        }

        // Depth-first search for the first TextView below the given view group
        private fun findTextView(viewGroup: ViewGroup): TextView? {
            for (index in 0 until viewGroup.childCount) {
                val child = viewGroup.getChildAt(index)
                // Children are checked in order and each nested group is fully searched before its
                // next sibling, so the first match in that order wins.
                if (child is TextView) return child
                if (child is ViewGroup) findTextView(child)?.let {
                    return it
                }
            }
            return null
        }

    }

}
