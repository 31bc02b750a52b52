/*
 * Opens one university guide contents item by id and loads it from the REST API. The id comes from
 * the int extra "contents_id", or, for deep links, from the string extra run through
 * parseDeepLinkId. An id of -1 ends the screen with a toast. The response reaches
 * ContentsLoadHandler on the main thread; the public binding, likeCount and adapter fields are
 * written by ContentsUserLoadedHandler.
 */
package com.tortario.qanda.presenetation.guide.major

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.app.TaskStackBuilder
import androidx.databinding.DataBindingUtil
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.qanda.baseapp.util.parseDeepLinkId
import com.tortario.qanda.mainV2.ui.MainActivity
import com.tortario.qanda.notification.ui.NotificationActivity
import com.tortario.qanda.R
import app.modules.base.util.ActivityUtils
import app.modules.main.data.guide.GuideRepository
import app.modules.main.databinding.GuideUniversityMajorBinding
import app.modules.main.presentation.guide.comment.GuideListAdapter
import app.modules.main.presentation.guide.major.ContentsLoadHandler
import app.modules.main.presentation.guide.major.LoadErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivityV3::class)
class GuideUniversityMajorActivity : Hilt_GuideUniversityMajorActivity() {

    @Inject
    lateinit var guideRepository: GuideRepository
    var contentsAdapter: GuideUniversityContentsMessageAdapter? = null
    var relatedAdapter: GuideListAdapter? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding must be assigned here before any handler reads activity.binding; reading it
        // earlier throws UninitializedPropertyAccessException.
        binding = DataBindingUtil.setContentView(this, R.layout.actv_guide_university_major)

        setupToolbar(binding.toolbar.root as Toolbar)

        val contentsId: Int
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            contentsId = parseDeepLinkId(intent.getStringExtra("contents_id")).toInt()
        } else {
            contentsId = intent.getIntExtra("contents_id", -1)
        }

        // -1 is the default of the int extra, so a launch without contents_id ends here.
        if (contentsId == -1) {
            ActivityUtils.showToast(this, R.string.error_retry)
            this.finish()
            return
        }

        // subscribeOn runs the request on the computation scheduler. observeOn brings results back
        // to the main thread, so the handlers can touch views.
        val disposable = guideRepository.guideRestApi.getUniversityContent(contentsId)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ContentsLoadHandler(this), LoadErrorHandler)

        // Kept in disposables so the subscription is disposed with that container.
        disposables.add(disposable)

    }

    object DeeplinkIntents {
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            val detailIntent: Intent = Intent(context, GuideUniversityMajorActivity::class.java)
            val notificationIntent: Intent = Intent(context, NotificationActivity::class.java)
            // The main version has one home screen, whatever the home renewal setting.
            val newHomeIntent = Intent(context, MainActivity::class.java)

            val taskStackBuilder = TaskStackBuilder.create(context)
            taskStackBuilder.addNextIntent(newHomeIntent)
            taskStackBuilder.addNextIntent(notificationIntent)
            taskStackBuilder.addNextIntent(detailIntent)

            return taskStackBuilder
        }
    }

    /**
     * Set by ContentsUserLoadedHandler from contents.likeCount.
     */
    var likeCount = 0
    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: GuideUniversityMajorBinding


}
