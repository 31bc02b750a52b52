/*
 * Holds one nullable req_key string, which is null until set.
 */
package com.tortario.domain.entity.registration

data class MegaStudyDeviceRegistrationResultAData(
    var req_key: String? = null
)
