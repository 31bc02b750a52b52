/*
 * Shows a user's profile with a tab pager, picking the tabs, title, tab-bar layout and analytics
 * events by whether the profile is the signed-in user's own. Both `author` and the
 * "from_my_activity" flag come from the launching intent, which the companion factories build.
 * `onCreate` wires the toolbar, the pager, the tab labels and the tab-click logging. `onResume`
 * and `onPause` bracket each visible period with a start and end time for a visit log.
 */
package com.tortario.community.view.activity

import account.UserStore
import adapter.TabPagerAdapter
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.community.model.Author
import com.tortario.community.util.CommunityElapsedObserver
import com.tortario.community.util.CommunityLog
import com.tortario.community.viewModel.MainCommunityViewModel
import community.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityProfileBinding
import resource.resolveText
import time.toLogTime

@AndroidEntryPoint
class ProfileActivity : Hilt_ProfileActivity<ActivityProfileBinding, MainCommunityViewModel>() {

    override val layoutId = R.layout.activity_profile

    override val viewModel: MainCommunityViewModel by viewModels()

    /**
     * Lazy, so the extras are read on first use. A missing "author" extra makes the cast to
     * non-null `Author` throw at that point.
     */
    val author by lazy {
        intent.extras?.getSerializable("author") as Author
    }
    /**
     * Missing extras or a missing key both give false, so intents from `createIntent` count as not
     * from my activity.
     */
    fun isFromMyActivity(): Boolean = intent.extras?.getBoolean("from_my_activity") ?: false
    fun isMyProfile() = viewModel.isMyProfile(author.authorId)

    /**
     * Set in `onResume` and read in `onPause` as the visit start. It stays 0L until the first
     * resume.
     */
    private var resumedAtMillis = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Scheme example: from my activity on your own profile gives "community_activity_page";
        // your own profile from elsewhere gives "community_my_profile"; anyone else's gives
        // "community_user_profile".
        lifecycle.addObserver(
            CommunityElapsedObserver(
                scheme = when {
                    isFromMyActivity() && isMyProfile() -> "community_activity_page"
                    isMyProfile() -> "community_my_profile"
                    isMyProfile() -> return
                    else -> "community_user_profile"
                },
                visitor = tracker
            )
        )
        supportActionBar?.setTitle(
            if (isMyProfile()) {
                R.string.profile_title_mine
            } else {
                R.string.profile_title_other
            }
        )

        binding.author = author
        // MINE gives three tabs (post, comment, like) and YOURS gives only post.
        binding.viewPager.adapter = if (isMyProfile()) {
            TabPagerAdapter(TabList.MINE, author.authorId, this)
        } else {
            TabPagerAdapter(TabList.YOURS, author.authorId, this)
        }

        // The param is 1f on your own profile and 0.33f otherwise. `requestLayout` is needed
        // because editing layout params in place does not trigger a new measure pass.
        with(binding.tabLayout.layoutParams as ConstraintLayout.LayoutParams) {
            U = if (isMyProfile()) {
                1f
            } else {
                0.33f
            }
            binding.tabLayout.requestLayout()
        }

        // Opens the home deep link in a new task, without closing this screen.
        binding.forbiddenView.buttonHome.setOnClickListener {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("qanda://home/no_popup"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

        // Labels are looked up by position in the same TabList the adapter was given. A position
        // past that list's size (3 for MINE, 1 for YOURS) would throw.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = if (isMyProfile()) {
                resolveText(this, TabList.MINE.tabList[position].resId)
            } else {
                resolveText(this, TabList.YOURS.tabList[position].resId)
            }
        }.attach()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Only your own profile logs tab clicks, with the tab's `logKey` taken from the
                // MINE list by position.
                if (isMyProfile() && tab != null) {
                    CommunityLog.MY_ACTIVITY_TAB_CLICK
                        .putExtra("type", TabList.MINE.tabList[tab.position].logKey)
                        .logBy(visitor = tracker)
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * The end time is taken before any checks, so both events span from the last resume to this
     * pause. For example, a resume at 1000 ms and a pause at 5000 ms log those two instants.
     * Visits opened from my activity log nothing here.
     */
    override fun onPause() {
        super.onPause()
        val endAtMillis = System.currentTimeMillis()
        if (isFromMyActivity()) return
        if (isMyProfile()) {
            CommunityLog.PROFILE_ME_CLICK
                .putExtra("created_at", resumedAtMillis.toLogTime())
                .putExtra("end_at", endAtMillis.toLogTime())
                .logBy(visitor = tracker)
        } else {
            CommunityLog.PROFILE_OTHER_CLICK
                .putExtra("profile_user_id", author.authorId.toString())
                .putExtra("created_at", resumedAtMillis.toLogTime())
                .putExtra("end_at", endAtMillis.toLogTime())
                .logBy(visitor = tracker)
        }
    }

    override fun onResume() {
        super.onResume()
        resumedAtMillis = System.currentTimeMillis()
    }

    /**
     * Shows the overlay with the given text. Nothing in this class hides it again.
     */
    fun showForbiddenMessage(message: String) {
        binding.forbiddenView.root.visibility = View.VISIBLE
        binding.forbiddenView.textMessage.text = message
    }

    companion object {
        /**
         * The author is built from the stored current user, with null profile fields turned into
         * empty strings. The intent is marked "from_my_activity" so the pause log is skipped.
         */
        fun createMyProfileIntent(context: Context): Intent {
            val author =
                UserStore(context.applicationContext as Application)
                    .currentUser()
                    ?.let { user ->
                        Author(
                            authorId = user.id,
                            nickName = user.nickname.orEmpty(),
                            profileImage = user.profileImage.orEmpty(),
                            profileBorder = user.profileBorder.orEmpty(),
                            isEdited = false
                        )
                    }
            return Intent(
                context,
                ProfileActivity::class.java
            ).apply {
                putExtra("author", author)
                putExtra("from_my_activity", true)
            }
        }

        /**
         * Leaves "from_my_activity" unset, so the screen treats the visit as an ordinary profile
         * view.
         */
        fun createIntent(context: Context, author: Author): Intent {
            return Intent(
                context,
                ProfileActivity::class.java
            ).apply {
                putExtra("author", author)
            }
        }
    }

    /**
     * Pairs each tab's label resource with the key sent in tab-click logs.
     */
    enum class Tab(val resId: Int, val logKey: String) {
        POST(R.string.tab_post, "post_tab"), COMMENT(R.string.tab_comment, "comment_tab"), LIKE(R.string.tab_like, "like_tab")
    }

    /**
     * Array order defines tab positions, which both the label lookup and the click log index into.
     */
    enum class TabList(val tabList: Array<Tab>) {
        MINE(arrayOf(Tab.POST, Tab.COMMENT, Tab.LIKE)), YOURS(arrayOf(Tab.POST))
    }
}
