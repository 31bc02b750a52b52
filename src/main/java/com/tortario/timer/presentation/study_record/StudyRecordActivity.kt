/*
 * Opens a study record screen for the user named by the deep link's user_id. onCreate sets up the
 * toolbar and data binding, then adds a StudyRecordFragment that receives the id as an Int
 * argument. DeepLinkTaskBuilder gives the deep link a back stack that runs through the main screen
 * and the timer.
 */
package com.tortario.timer.presentation.study_record

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.app.TaskStackBuilder
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.timer.R
import com.tortario.timer.databinding.ActvStudyRecordBinding
import com.tortario.timer.presentation.TimerActivity
import com.tortario.timer.presentation.subscreens.record.StudyRecordFragment
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AppDirDeepLink("timer/record/{user_id}")
@AndroidEntryPoint(BaseMVVMActivity::class)
class StudyRecordActivity : Hilt_StudyRecordActivity<ActvStudyRecordBinding, StudyRecordViewModel>() {

    override val layoutResId: Int = R.layout.actv_study_record
    override val viewModel: StudyRecordViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the extra, onCreate returns right after super, so the toolbar, binding and
        // fragment are never set up.
        val userId = intent.getStringExtra("user_id") ?: return
        setSupportActionBar(binding.toolbar)
        // The toolbar's back arrow returns to the ranking.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.apply {
            // Lets the layout observe the view model's LiveData for as long as this activity's
            // lifecycle allows.
            lifecycleOwner = this@StudyRecordActivity
            viewModel = this@StudyRecordActivity.viewModel
        }

        supportActionBar?.title = getString(R.string.study_group_ranking_title)
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = StudyRecordFragment()
        fragment.arguments = Bundle().apply {
            // toInt throws NumberFormatException when user_id is not a decimal integer, such as
            // "abc", so onCreate fails before the fragment is added.
            putInt(ARG_STUDY_GROUP_RANKING_USER_ID, userId.toInt())
        }
        transaction.add(R.id.contaner, fragment)
        Timber.d("userId.toInt(): ${userId.toInt()}")
        transaction.commit()
    }

    /**
     * Back stack for the deep link is the main screen, then TimerActivity, then this screen, so
     * Back goes through the timer.
     */
    object DeepLinkTaskBuilder {
        @AppDeepLink("timer/record/{user_id}")
        @JvmStatic
        fun intentFromBaseDeepLink(context: Context): TaskStackBuilder {
            return context.createTaskStack(
                arrayOf(
                    AppNavigatorProvider.appNavigator.createMainIntent(context),
                    Intent(context, TimerActivity::class.java),
                    Intent(context, StudyRecordActivity::class.java)
                )
            )
        }
    }

    companion object {
        /**
         * Bundle key under which the user id is handed to StudyRecordFragment.
         */
        private const val ARG_STUDY_GROUP_RANKING_USER_ID = "ARG_STUDY_GROUP_RANKING_USER_ID"
    }
}
