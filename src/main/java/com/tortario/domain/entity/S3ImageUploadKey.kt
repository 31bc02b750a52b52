/*
 * Bundles an S3Credentials value with an image key string, both reassignable.
 */
package com.tortario.domain.entity

data class S3ImageUploadKey(
    var credentials: S3Credentials,
    var imageKey: String
)
