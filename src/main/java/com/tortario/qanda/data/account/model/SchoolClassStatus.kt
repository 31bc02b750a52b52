/*
 * Proto3 enum of school class registration states used with Wire, each tied to a fixed integer.
 * Its adapter decodes through fromValue, so integers other than 0, 1 or 2 give null.
 */
package com.tortario.qanda.data.account.model

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class SchoolClassStatus(override val value: Int) : WireEnum {
  UNREGISTERED(0),

  REGISTERED(1),

  UNSPECIFIED(2);

  companion object {
    /**
     * UNREGISTERED, value 0, is the adapter's proto3 default.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<SchoolClassStatus> = object : EnumAdapter<SchoolClassStatus>(
        SchoolClassStatus::class,
        Syntax.PROTO_3,
        UNREGISTERED
    ) {
      override fun fromValue(`value`: Int): SchoolClassStatus? = SchoolClassStatus.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): SchoolClassStatus? = when(value) {
      0 -> UNREGISTERED
      1 -> REGISTERED
      2 -> UNSPECIFIED
      else -> null
    }
  }
}
