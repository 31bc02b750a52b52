/*
 * Defines a school registration status as a proto3 Wire enum where each constant carries its wire
 * integer, and the companion adapter decodes integers through fromValue.
 */
package com.tortario.qanda.data.account.model

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class SchoolStatus(
    override val value: Int
) : WireEnum {
    SCHOOL_UNREGISTERED(0),

    SCHOOL_REGISTERED(1),

    SCHOOL_UNSPECIFIED(2)
    ;

    companion object {
        /**
         * SCHOOL_UNREGISTERED (0) is given as the adapter's proto3 default value.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<SchoolStatus> = object : EnumAdapter<SchoolStatus>(
            SchoolStatus::class,
            Syntax.PROTO_3,
            SCHOOL_UNREGISTERED
        ) {
            override fun fromValue(value: Int): SchoolStatus? = SchoolStatus.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): SchoolStatus? = when (value) {
            0 -> SCHOOL_UNREGISTERED
            1 -> SCHOOL_REGISTERED
            2 -> SCHOOL_UNSPECIFIED
            else -> null
        }
    }
}
