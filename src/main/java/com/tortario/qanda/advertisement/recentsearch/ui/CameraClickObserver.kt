/*
 * Handles a click on the camera entry: it logs a click event of type
 * search_history_more_search_click through the activity's logger, then starts the camera screen.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.domain.camera.model.CameraMode

internal class CameraClickObserver(
    private val activity: RecentSearchActivity
) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        activity.recentSearchLogger.logEvent(
            "click",
            Pair("type", "search_history_more_search_click")
        )
        // The intent comes from the app-wide camera navigator and is built with search mode, the
        // Search entry point and a third argument of 0.
        activity.startActivity(
            AppNavigatorProvider.cameraNavigator.createCameraIntent(
                activity,
                CameraRequest.create(
                    CameraMode.SEARCH,
                    CameraEntryPoint.Search,
                    0
                )
            )
        )
    }
}
