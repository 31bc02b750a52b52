/*
 * Serializer for UserDto.ProfileGroup lists that handles each element with ProfileGroupSerializer.
 */
package com.tortario.qanda.data.account.model

import com.tortario.qanda.core.kotlin.NonNullListSerializer

object ProfileGroupListSerializer : NonNullListSerializer<UserDto.ProfileGroup>(
  ProfileGroupSerializer
)
