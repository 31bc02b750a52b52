/*
 * Login banner settings, in which the image and student link URIs may be null.
 */
package com.tortario.qanda.domain.loginbanner

data class LoginBanner(
    val enabled: Boolean,
    val imageUri: String?,
    val studentLinkUri: String?
)
