/*
 * Gives every HomePremiumModel in an Epoxy build the home view model's premium status, wrapped in
 * HomePremiumFlowMapper, while other models pass through unchanged.
 */
package com.tortario.qanda.mainV2.home.ui

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.HomePremiumModel
import kotlinx.coroutines.flow.map

class HomePremiumModelsCallback(
    val fragment: MainHomeFragment
) : EpoxyController.Interceptor {
    /**
     * Epoxy calls this after models are built and before they are diffed.
     */
    override fun intercept(models: List<EpoxyModel<*>>) {
        models.forEach { model ->
            if (model is HomePremiumModel) {
                model.premiumStatus = HomePremiumFlowMapper(fragment.homeViewModel.premiumStatus)
            }
        }
    }
}
