/*
 * Holds a message and an optional sender; the JSON keys user and profile_image_url map to the
 * fields, and message is required.
 */
package com.tortario.timer.domain.entity

import kotlinx.serialization.SerialName

import java.io.Serializable

/**
 * The annotation is fully qualified because the bare name Serializable refers to the imported
 * java.io interface.
 */
@kotlinx.serialization.Serializable
data class MessageEntity(
   @SerialName("user")
   val userId: Int? = null,

   @SerialName("profile_image_url")
   val profileImageUrl: String? = null,
   val message: String) : Serializable {

   /**
    * Messages without a sender get a fixed default profile image instead of null.
    */
   constructor(message: String) : this(
      null,
      "https://images.example/storage/default-profile.jpg",
      message
   )
}
