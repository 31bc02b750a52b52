/*
 * Wraps the generated UserDto.ProfileGroup serializer in SafeSerializer for single values.
 */
package com.tortario.qanda.data.account.model

import com.tortario.qanda.core.kotlin.SafeSerializer

object ProfileGroupSerializer : SafeSerializer<UserDto.ProfileGroup>(
  UserDto.ProfileGroup.serializer()
)
