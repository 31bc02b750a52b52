/*
 * Pairs a host string with a mutable HashMap of string fields.
 */
package com.tortario.domain.entity

import java.util.HashMap

data class S3Credentials(
    var fields: HashMap<String, String>,
    var host: String
)
