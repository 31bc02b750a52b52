/*
 * A use case typed with Unit input and a nullable String output.
 */
package com.tortario.qanda.domain.app.usecase

import com.tortario.qanda.domain.common.usecase.UseCase

import kotlin.Unit

class GetDeviceOSUseCase : UseCase<Unit, String?> {
}
