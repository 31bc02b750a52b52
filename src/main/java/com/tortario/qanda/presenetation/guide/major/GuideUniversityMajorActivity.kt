package com.tortario.qanda.presenetation.guide.major

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.app.TaskStackBuilder
import androidx.databinding.DataBindingUtil
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.baseapp.R as BaseR
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.tools.ab.MainHomeRenewal
import com.tortario.notification.presentation.NotificationActivity
import com.tortario.qanda.R
import app.modules.base.ui.AppNavigatorHolder
import app.modules.base.util.ActivityUtils
import app.modules.main.data.guide.GuideRepository
import app.modules.main.data.local.LocalStore
import app.modules.main.databinding.GuideUniversityMajorBinding
import app.modules.main.presentation.guide.comment.GuideListAdapter
import app.modules.main.presentation.guide.major.ContentsLoadHandler
import app.modules.main.presentation.guide.major.LoadErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@DeepLink
class GuideUniversityMajorActivity : BaseActivityV3() {

    /**
     * Must be set before onCreate reaches the request below, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var guideRepository: GuideRepository
    var contentsAdapter: GuideUniversityContentsMessageAdapter? = null
    var relatedAdapter: GuideListAdapter? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigned before anything else reads it; the load handlers use activity.binding.
        binding = DataBindingUtil.setContentView(this, R.layout.actv_guide_university_major)

        setupToolbar(binding.toolbar.root as Toolbar)

        val contentsId: Int
        // Deep-link launches carry contents_id as a string, which is parsed here. Normal launches
        // carry it as an Int.
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            contentsId = BaseR.style.parseNumber(intent.getStringExtra("contents_id")).toInt()
        } else {
            contentsId = intent.getIntExtra("contents_id", -1)
        }

        // -1 is the getIntExtra default and means no id was passed.
        if (contentsId == -1) {
            ActivityUtils.showToast(this, R.string.error_retry)
            this.finish()
        }

        // Loaded off the main thread. Results are observed on the main thread so the handlers can
        // update views.
        val disposable = guideRepository.guideRestApi.getUniversityContent(contentsId)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ContentsLoadHandler(this), LoadErrorHandler)

        // Kept in disposables2 so the subscription can be disposed with that container.
        disposables2.add(disposable)

    }

    object DeeplinkIntents {
        @DeepLink
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            val localStore = LocalStore(context)
            val detailIntent: Intent = Intent(context, GuideUniversityMajorActivity::class.java)
            val notificationIntent: Intent = Intent(context, NotificationActivity::class.java)
            // The main activity class depends on whether the home renewal setting is anything
            // other than OLD.
            val newHomeIntent = BaseR.style.prepareHomeIntent(Intent(context, AppNavigatorHolder.appNavigator.getMainActivityClass(BaseR.style.getMainHomeRenewal(localStore) != MainHomeRenewal.OLD)))

            val taskStackBuilder = TaskStackBuilder.create(context)
            taskStackBuilder.addNextIntent(newHomeIntent)
            taskStackBuilder.addNextIntent(notificationIntent)
            taskStackBuilder.addNextIntent(detailIntent)

            return taskStackBuilder
        }
    }

    /**
     * Written by ContentsUserLoadedHandler when contents are shown.
     */
    var likeCount = 0
    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: GuideUniversityMajorBinding


}
