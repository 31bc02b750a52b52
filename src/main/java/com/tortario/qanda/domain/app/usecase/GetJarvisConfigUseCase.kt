/*
 * Declares a use case that takes no input (Unit) and yields a String.
 */
package com.tortario.qanda.domain.app.usecase

import com.tortario.qanda.domain.common.usecase.UseCase

class GetJarvisConfigUseCase : UseCase<Unit, String>
