/*
 * Proto3 enum of profile groups used with Wire, each constant bound to a fixed integer. The
 * adapter decodes through fromValue, so integers outside 0 to 5 give null instead of a constant.
 */
package com.tortario.qanda.data.account.model

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class ProfileGroup(override val value: Int) : WireEnum {
  STUDENTS(0),

  TEACHERS(1),

  PARENTS(2),

  STAFF(3),

  LIVE(4),

  LMS(5);

  companion object {
    /**
     * STUDENTS, value 0, is passed as the proto3 default constant.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<ProfileGroup> = object : EnumAdapter<ProfileGroup>(
        ProfileGroup::class,
        Syntax.PROTO_3,
        STUDENTS
    ) {
      override fun fromValue(value: Int): ProfileGroup? = ProfileGroup.fromValue(value)
    }

    /**
     * Unknown integers such as 6 or -1 map to null.
     */
    @JvmStatic
    fun fromValue(`value`: Int): ProfileGroup? = when(value) {
      0 -> STUDENTS
      1 -> TEACHERS
      2 -> PARENTS
      3 -> STAFF
      4 -> LIVE
      5 -> LMS
      else -> null
    }
  }
}
