/*
 * Wire proto3 enum of user kinds, mapping wire number 0 to STUDENT and 1 to PARENT, with STUDENT
 * as the default. fromValue returns null for any other number, which EnumAdapter reports as an
 * unknown enum constant.
 */
package com.tortario.qanda.data.account.model

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

public enum class UserType(
  override val `value`: Int,
) : WireEnum {
  STUDENT(0),

  PARENT(1),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserType> = object : EnumAdapter<UserType>(
      UserType::class, 
      Syntax.PROTO_3, 
      STUDENT
    ) {
      override fun fromValue(`value`: Int): UserType? = UserType.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): UserType? = when (value) {
      0 -> STUDENT
      1 -> PARENT
      else -> null
    }
  }
}
