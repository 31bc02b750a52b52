/*
 * Wraps the Play review manager and the review use cases. initManager checks the enable use case,
 * starts the update use case in the background and requests a ReviewInfo. ReviewRequestListener
 * stores that result in reviewInfo and passes it to the caller's block. launchReviewFlow reads the
 * stored value, so it shows nothing until a request has succeeded.
 */
package com.tortario.qanda.baseapp.util.payment.review

import android.content.Context
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.app.repository.DeviceInfoRepository
import com.tortario.qanda.domain.review.usecase.CheckInAppReviewUseCase
import com.tortario.qanda.domain.review.usecase.IncreaseReviewEntryCountUseCase
import com.tortario.qanda.domain.review.usecase.ReviewEntryCount
import com.tortario.qanda.domain.review.usecase.UpdateInAppReviewUseCase
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class InAppReviewImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val checkInAppReviewUseCase: CheckInAppReviewUseCase,
    private val updateInAppReviewUseCase: UpdateInAppReviewUseCase,
    private val increaseReviewEntryCountUseCase: IncreaseReviewEntryCountUseCase,
    repository: DeviceInfoRepository,
) : InAppReview, CoroutineScope {

    /**
     * Set by ReviewRequestListener after a successful request; while it is null, launchReviewFlow
     * returns without showing anything.
     */
    var reviewInfo: ReviewInfo? = null

    /**
     * Uses the given context if it reports no application context.
     */
    private val reviewManager = ReviewManagerFactory.create(context.applicationContext ?: context)

    companion object {
        val TAG: String = Companion::class.java.simpleName
    }

    /**
     * Holds only a dispatcher and no Job, so coroutines started on this scope run on the IO pool
     * with no shared parent to cancel them together.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    override fun isInAppReviewEnabled(): Boolean {
        return checkInAppReviewUseCase()
    }

    override fun increaseEntryPoint(entryPoint: ReviewEntryCount) {
        launchCoroutine {
            increaseReviewEntryCountUseCase(entryPoint)
        }
    }

    override fun initManager(block: (ReviewInfo) -> Unit) {
        if (!isInAppReviewEnabled()) {
            return
        }

        // Started without waiting, so the update runs alongside the review request below rather
        // than before it.
        launchCoroutine {
            updateInAppReviewUseCase()
        }

        reviewManager.requestReviewFlow().addOnCompleteListener(
            ReviewRequestListener(reviewImpl = this, block = block)
        )
    }

    override fun launchReviewFlow(activity: BaseActivity) {
        if (activity.isFinishing || activity.isDestroyed) return
        val info = reviewInfo ?: return

        reviewManager.launchReviewFlow(activity, info)
            .addOnCompleteListener { }
            .addOnFailureListener { }
    }
}
