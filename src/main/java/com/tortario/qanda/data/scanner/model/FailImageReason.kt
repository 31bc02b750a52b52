/*
 * Pairs an image key with the list of reasons that image failed.
 */
package com.tortario.qanda.data.scanner.model

data class FailImageReason(
    val imageKey: String,
    val reasons: List<FailReason>,
)
