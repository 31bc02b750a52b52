/*
 * Pairs a camera search menu with a nullable quota value.
 */
package com.tortario.qanda.domain.camera.model

data class SearchMenuLogParam(
    val searchCameraMenu: SearchCameraMenu,
    val quota: Int?,
)
