package com.tortario.qanda.baseapp.util.payment.review

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import lw.a_2

internal class ReviewRequestListener(
    private val reviewImpl: InAppReviewImpl,
    private val block: (ReviewInfo) -> Unit,
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            a_2.a.k(InAppReviewImpl.TAG)
            a_2.a.a("requestReviewFlow Success")
            // Stored before calling block, so block can call launchReviewFlow and find the info
            // ready.
            reviewImpl.reviewInfo = task.result
            block(task.result)
        } else {
            // Other exception types give a null error code in the log rather than failing the
            // cast.
            val reviewException = task.exception as? ReviewException
            a_2.a.c("InAppReview ErrorCode ${reviewException?.errorCode}")
            a_2.a.d(task.exception?.cause)
        }
    }
}
