package com.tortario.timer.presentation.study_record

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.s1_2
import androidx.core.app.TaskStackBuilder
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.navigator.Deeplink
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.timer.BuildConfig
import com.tortario.timer.R
import com.tortario.timer.presentation.TimerActivity
import com.tortario.timer.presentation.subscreens.record.StudyRecordFragment
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
@DeepLink([BuildConfig.SCHEME_HOST + Deeplink.StudyRecord.ROUTE])
class StudyRecordActivity : Hilt_StudyRecordActivity() {

    override val layoutId: Int = R.layout.actv_study_record
    override val viewModel: StudyRecordViewModel by viewModels()
    override val hasBackNavigation: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a "user_id" extra, onCreate ends here, leaving no toolbar, bindings or fragment.
        val userId = intent.getStringExtra("user_id") ?: return
        // Must come before the title is set, so the title lands on this toolbar.
        setSupportActionBar(binding.toolbar)
        binding.apply {
            // Without a lifecycle owner, LiveData bound in the layout would not update.
            lifecycleOwner = this@StudyRecordActivity
            viewModel = this@StudyRecordActivity.viewModel
        }

        supportActionBar?.title = getString(R.string.study_group_ranking_title)
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = StudyRecordFragment()
        fragment.arguments = Bundle().apply {
            // toInt throws NumberFormatException for a non-numeric id, so user_id must be a plain
            // integer.
            putInt(ARG_STUDY_GROUP_RANKING_USER_ID, userId.toInt())
        }
        transaction.add(R.id.contaner, fragment)
        Timber.d("userId.toInt(): ${userId.toInt()}")
        transaction.commit()
    }

    /**
     * Back stack for the deep link is the s1_2.b intent, then TimerActivity, then this screen, so
     * Back goes through the timer.
     */
    object DeepLinkTaskBuilder {
        @DeepLink([
            BuildConfig.SCHEME_HOST + Deeplink.StudyRecord.ROUTE
        ])
        @JvmStatic
        fun intentFromBaseDeepLink(context: Context): TaskStackBuilder {
            return context.createTaskStack(
                arrayOf(
                    s1_2.b(AppNavigatorProvider, context),
                    Intent(context, TimerActivity::class.java),
                    Intent(context, StudyRecordActivity::class.java)
                )
            )
        }
    }

    companion object {
        private const val ARG_STUDY_GROUP_RANKING_USER_ID = "ARG_STUDY_GROUP_RANKING_USER_ID"
    }
}
