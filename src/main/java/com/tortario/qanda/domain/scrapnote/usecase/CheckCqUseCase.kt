/*
 * Exposes only a fixed resourceType string, messages, through an injectable no-argument class.
 */
package com.tortario.qanda.domain.scrapnote.usecase

import javax.inject.Inject

class CheckCqUseCase @Inject constructor() {

    val resourceType: String = "messages"
}
