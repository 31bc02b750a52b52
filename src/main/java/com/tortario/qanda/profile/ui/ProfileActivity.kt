/*
 * Hosts the profile screen as a ViewPager2 with a fix tab and, for users not on BM membership, a
 * membership tab, choosing the opening tab from the "page" extra. onCreate reads the extras and
 * may hand off to MembershipStatusActivity and finish before any layout is set. Otherwise it
 * builds ProfileFragmentAdapter, binds tab labels through TabLayoutMediator and finally selects
 * the tab. The nested deep link object builds back stacks of home, notifications and this
 * activity, so back navigation walks through them, and tags the last intent with the page to open.
 */
package com.tortario.qanda.profile.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.TaskStackBuilder
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.airbnb.deeplinkdispatch.DeepLink
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.QandaScreen
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.baseapp.util.trackScreen
import com.tortario.qanda.core.properties.stringExtraDefault
import com.tortario.qanda.databinding.ActvProfileBinding
import com.tortario.qanda.log.screen.MyProfileScreenName
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.notification.ui.NotificationActivity
import com.tortario.qanda.shop.bm.ui.MembershipStatusActivity
import dagger.hilt.android.AndroidEntryPoint

@DeepLink("qandadir://profile")
@AndroidEntryPoint(BaseActivity::class)
class ProfileActivity : Hilt_ProfileActivity() {
    override val screenName: ScreenName = MyProfileScreenName

    private val from by stringExtraDefault()

    /**
     * Reports the "from" extra as entry_point on each read, so it reflects the intent that
     * launched this activity.
     */
    override val userProperties: Array<Pair<String, Any?>>
        get() = arrayOf("entry_point" to from)

    override val isContactActivity = true

    /**
     * Inflated on first access without locking, which relies on it being touched from onCreate on
     * the main thread.
     */
    private val binding: ActvProfileBinding by lazy(LazyThreadSafetyMode.NONE) { ActvProfileBinding.inflate(layoutInflater) }

    /**
     * Index of the tab to open, where 0 is the fix tab and 1 the membership tab; it stays 0 unless
     * page is "membership".
     */
    private var tabIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // "page" picks the tab, and "target" is passed on to the fix tab's fragment as an
        // argument.
        val page = intent.extras?.getString("page")
        val target = intent.extras?.getString("target")
        if (page == "membership") {
            tabIndex = 1
        } else if (page == "fix") {
            tabIndex = 0
        }
        // BM membership users who ask for the membership tab are sent to MembershipStatusActivity
        // instead; returning before setContentView means no layout is set and no screen is tracked
        // for this activity.
        if (tabIndex == 1 && localStore.usesBmMembership()) {
            startActivity(Intent(this, MembershipStatusActivity::class.java))
            finish()
            return
        }
        setContentView(binding.root)
        setTitle(R.string.profile_title)

        trackScreen(QandaScreen.my_profile)

        binding.apply {
            // With BM membership the adapter has one page, so the tab strip is hidden; tabIndex is
            // always 0 here in that case because a membership request already returned above.
            tabLayout.visibility = if(localStore.usesBmMembership()) View.GONE else View.VISIBLE
            pager.adapter = ProfileFragmentAdapter(
                supportFragmentManager,
                lifecycle,
                !localStore.usesBmMembership(),
                target
            )
            // Position 0 is labelled as the fix tab and every other position as membership; attach
            // needs the adapter to be set first, which the line above does.
            TabLayoutMediator(
                tabLayout,
                pager
            ) { tab, position ->
                tab.text = getString(
                    if (position == 0) R.string.profile_fix_tab else R.string.profile_membership_tab
                )
            }.attach()
        }

        // Selected after the adapter is set, so the index falls within its item count; for
        // example, page=membership without BM gives two items and selects index 1.
        binding.pager.currentItem = tabIndex
    }

    /**
     * Each function answers one deep link URI with a three-step back stack: home, then
     * notifications, then this activity.
     */
    object ProfileActivityDeeplink {
        @DeepLink("qanda://profile/fix")
        @JvmStatic
        fun intentForProfileFix(context: Context): TaskStackBuilder = context.createTaskStack(arrayOf(
            AppNavigatorProvider.appNavigator.createHomeIntent(context),
            Intent(context, NotificationActivity::class.java),
            Intent(context, ProfileActivity::class.java).apply {
                putExtra("page", "fix")
            }
        ))

        @DeepLink("qanda://profile/membership")
        @JvmStatic
        fun intentForMembership(context: Context): TaskStackBuilder = context.createTaskStack(arrayOf(
            AppNavigatorProvider.appNavigator.createHomeIntent(context),
            Intent(context, NotificationActivity::class.java),
            Intent(context, ProfileActivity::class.java).apply {
                putExtra("page", "membership")
            }
        ))

        /**
         * The plain profile link carries no page extra, so the activity opens on the fix tab.
         */
        @DeepLink("qanda://profile")
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder = arrayOf(
            AppNavigatorProvider.appNavigator.createHomeIntent(context),
            Intent(context, NotificationActivity::class.java),
            Intent(context, ProfileActivity::class.java)
        ).let(context::createTaskStack)
    }

    /**
     * Pages the profile tabs; showMembership decides whether the second page exists.
     */
    class ProfileFragmentAdapter(
        fm: FragmentManager,
        lifecycle: Lifecycle,
        private val showMembership: Boolean,
        private val target: String?
    ) : FragmentStateAdapter(fm, lifecycle) {
        override fun getItemCount(): Int {
            return if (showMembership) 2 else 1
        }

        /**
         * Each call makes a new fragment, and the fix fragment receives target, possibly null,
         * under "target"; any position past the item count throws.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> ProfileFixFragment().apply {
                    arguments = bundleOf("target" to target)
                }
                1 -> ProfileMembershipFragment()
                else -> throw IllegalArgumentException("Invalid position: $position")
            }
        }
    }
}
