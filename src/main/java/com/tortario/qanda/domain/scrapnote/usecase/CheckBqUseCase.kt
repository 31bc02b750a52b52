/*
 * Exposes only a fixed resourceType string, images, through an injectable no-argument class.
 */
package com.tortario.qanda.domain.scrapnote.usecase

import javax.inject.Inject

class CheckBqUseCase @Inject constructor() {

    val resourceType: String = "images"
}
