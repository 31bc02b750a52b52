/*
 * Completion callback for requestReviewFlow: on success it caches the ReviewInfo on the
 * implementation and then hands it to the caller's block; on failure it only logs.
 */
package com.tortario.qanda.baseapp.util.payment.review

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import timber.log.Timber

internal class ReviewRequestListener(
    private val reviewImpl: InAppReviewImpl,
    private val block: (ReviewInfo) -> Unit,
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            Timber.tag(InAppReviewImpl.TAG)
            Timber.d("requestReviewFlow Success")
            reviewImpl.reviewInfo = task.result
            block(task.result)
        } else {
            // A failure that is not a ReviewException gives null here, so the logged error code
            // reads null.
            val reviewException = task.exception as? ReviewException
            Timber.e("InAppReview ErrorCode ${reviewException?.errorCode}")
            Timber.e(task.exception?.cause)
        }
    }
}
