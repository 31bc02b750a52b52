/*
 * Carries an uploaded user solution image's key with its object URI and signed URI.
 */
package com.tortario.qanda.domain.reviewnote.model

data class UploadedUserSolutionImage(val key: String, val objectUri: String, val signedUri: String)
