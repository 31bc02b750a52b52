/*
 * Holds two nullable strings, acc_key and enc_info, both defaulting to null.
 */
package com.tortario.domain.entity.registration

data class MegaStudyLoginResultAData(
    var acc_key: String? = null,
    var enc_info: String? = null
)
