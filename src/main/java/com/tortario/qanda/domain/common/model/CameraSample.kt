/*
 * Holds one nullable, reassignable CameraModeResponse per camera mode, serializable through both
 * kotlinx.serialization and Java serialization.
 */
package com.tortario.qanda.domain.common.model

import kotlinx.serialization.Serializable

@Serializable
data class CameraSample(
    var search: CameraModeResponse?,
    var question: CameraModeResponse?,
    var calculator: CameraModeResponse?,
    var translator: CameraModeResponse?
) : java.io.Serializable
