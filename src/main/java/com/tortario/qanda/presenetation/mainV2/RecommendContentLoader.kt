/*
 * Suspends to run the recommend-content use case and returns its result unchanged.
 */
package com.tortario.qanda.presenetation.mainV2

class RecommendContentLoader(
    private val viewModel: MainActivityV2ViewModel
) {
    suspend fun run() = viewModel.getRecommendContentUseCase.execute()
}
