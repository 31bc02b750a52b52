/*
 * Injectable class with an empty constructor and body; it holds no state.
 */
package com.tortario.qanda.domain.review.usecase

import javax.inject.Inject

class InitInAppReviewUseCase @Inject constructor(
) {

}
