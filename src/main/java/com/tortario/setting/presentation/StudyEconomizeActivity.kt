/*
 * Shows how many of a priced item the unread notice count would buy, using items read from a
 * remote config JSON string. On create, it loads the config items and the count in parallel on the
 * IO dispatcher. Both must succeed before any view is filled; any failure logs, shows an error
 * toast and closes the screen. It then picks a random item whose price fits the count, fills the
 * name, description, image and quotient texts, sets up a camera button that ignores rapid repeats,
 * and logs the chosen price. A nested object builds the intent for a second deep link scheme.
 */
package com.tortario.setting.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.image.loadImageOriginalSize
import com.tortario.qanda.baseapp.util.formatNumber
import com.tortario.qanda.baseapp.util.createDeepLinkIntent
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.notice.repository.NoticeEventRepository
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.qanda.setting.studyeconomize.StudyEconomizeData
import com.tortario.qanda.setting.studyeconomize.StudyEconomizeDataDto
import com.tortario.qanda.setting.studyeconomize.StudyEconomizeModel
import com.tortario.setting.R
import com.tortario.setting.databinding.ActivityRessonEconomizeBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.random.Random
import kotlin.random.nextInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import androidx.lifecycle.lifecycleScope
import androidx.databinding.DataBindingUtil
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
@DeepLink("qandadir://study_economize")
class StudyEconomizeActivity : Hilt_StudyEconomizeActivity() {
    /**
     * Assigned in onCreate before the coroutine touches any view, so it must not be read earlier.
     */
    private lateinit var binding: ActivityRessonEconomizeBinding
    private val backEnabled = true

    @Inject
    lateinit var noticeEventRepository: NoticeEventRepository

    @Inject
    lateinit var remoteConfigsRepository: RemoteConfigsRepository

    @Inject
    lateinit var firebaseTracker: Tracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_resson_economize)
        setTitle(R.string.action_bar_study_economize)
        // Work runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            runCatching {
                // coroutineScope keeps a failed load inside runCatching (a failed async would
                // otherwise fail the launched coroutine too, past onFailure).
                coroutineScope {
                var data = async(Dispatchers.IO) {
                    // Reads the raw JSON text stored under the "studyEconomize" config key.
                    when (val studyEconomize = remoteConfigsRepository.getString("studyEconomize")) {
                        else -> {
                            // A malformed or mismatched JSON string throws here, which ends in
                            // onFailure: a toast and finish().
                            val dto = Json.decodeFromString<StudyEconomizeDataDto>(studyEconomize)
                            StudyEconomizeData(
                                dto.data.map {
                                    StudyEconomizeModel(
                                        price = it.price.toInt(),
                                        title = it.title,
                                        subTitle = it.subTitle,
                                        imageUri = it.imageUri,
                                        format = it.format
                                    )
                                }
                            )
                        }
                    }
                }
                // Runs alongside the config load, so the total wait is roughly the slower of the
                // two.
                val count = async(Dispatchers.IO) { noticeEventRepository.getUnreadNoticeCount() }

                // Returns a Pair that onSuccess destructures into the item data and the count.
                data.await() to count.await()
                }
            }.onSuccess { (studyEconomizeData, count) ->

                binding.studyEconomizePrice.text =
                    "${formatNumber(count)}원"


                // Keeps only items whose price is at most the count, e.g. count 5000 with prices
                // 3000 and 8000 keeps only the 3000 item.
                var filterData = studyEconomizeData.data.filter { it.price <= count }
                // Falls back to the third item when nothing fits the amount
                var position = 2
                if (filterData.isNotEmpty()) {
                    Timber.d("not null")
                    // Picks a uniformly random index within the filtered list, so each affordable
                    // item is equally likely.
                    position = Random.nextInt(filterData.indices)
                    setFoodInfo(
                        name = filterData[position].title,
                        desc = filterData[position].subTitle,
                        url = filterData[position].imageUri
                    )
                    // Integer division gives whole units only, e.g. count 10000 over price 3000
                    // shows 3 followed by the item's format text.
                    binding.studyEconomizeFoodInfo.text =
                        "${formatNumber(count / filterData[position].price)} ${filterData[position].format}"
                } else {
                    Timber.d("is null 2")
                    setFoodInfo(
                        name = studyEconomizeData.data[2].title,
                        desc = studyEconomizeData.data[2].subTitle,
                        url = studyEconomizeData.data[2].imageUri
                    )
                    // Uses the same quotient rule as the matched branch, but against the fixed
                    // fallback item.
                    binding.studyEconomizeFoodInfo.text =
                        "${formatNumber(count / studyEconomizeData.data[2].price)} ${studyEconomizeData.data[2].format}"
                }

                // Ignores repeated clicks within two seconds
                var lastClickTime = 0L
                binding.btnSubmit.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    // Because lastClickTime starts at 0, the first click always passes. A second
                    // click 1500 ms later is ignored, and one at 2000 ms or more opens the camera
                    // again.
                    if (currentTimeMillis - lastClickTime >= 2000L) {
                        startActivity(
                            AppNavigatorProvider.cameraNavigator.createCameraIntent(
                                activity = this@StudyEconomizeActivity,
                                cameraRequest = CameraRequest.create(
                                    cameraMode = CameraMode.SEARCH,
                                    cameraEntryPoint = CameraEntryPoint.Search,
                                    requestCode = 0,
                                ),
                            )
                        )
                        // The time is updated only when a launch happens, so ignored clicks do not
                        // extend the two-second window.
                        lastClickTime = currentTimeMillis
                    }
                }

                // Logs the displayed item's price. The list is chosen with the same emptiness test
                // as above, so position 2 indexes the full list exactly when the fallback was
                // shown.
                firebaseTracker.logEvent((if (filterData.isNotEmpty()) filterData else studyEconomizeData.data)[position].price.toString())
            }.onFailure {
                // Reached by any throw inside runCatching, including a decode error or a failed
                // count query.
                Timber.e(it)
                showToast(R.string.error_common)
                finish()
            }
        }
    }

    /**
     * Fills the three food views from one item. The image is loaded at its original size.
     */
    private fun setFoodInfo(name: String, desc: String, url: String) {
        binding.studyEconomizeFoodName.text = name
        binding.studyEconomizeFoodDesc.text = desc
        binding.ivFood.loadImageOriginalSize(url, true)
    }

    /**
     * Always returns true, because backEnabled is a constant val.
     */
    override val isContactActivity: Boolean get() = backEnabled

    companion object

    /**
     * Registers the second deep link scheme. It passes the home, settings and this screen's
     * intents to createDeepLinkIntent in that order.
     */
    object DeepLinkIntents {
        @DeepLink("qanda://study_economize")
        @JvmStatic
        fun defaultIntent(context: Context) =
            context.createDeepLinkIntent(
                AppNavigatorProvider.appNavigator.createHomeIntent(context),
                Intent(context, SettingActivity::class.java),
                Intent(context, StudyEconomizeActivity::class.java),
            )
    }
}
