/*
 * Serializable university record mapped from the JSON keys "id" and "name"; only the name is
 * publicly readable.
 */
package com.tortario.domain.account.repository

import java.io.Serializable
import json.JsonKey

class OldUniversity : Serializable {

    @JsonKey("id")
    private var universityId: Int? = null

    @JsonKey("name")
    var universityName: String? = null
        private set
}
