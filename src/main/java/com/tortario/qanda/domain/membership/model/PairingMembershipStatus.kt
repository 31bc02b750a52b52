/*
 * Models a JSON payload of student–parent pairings for decoding with kotlinx.serialization. The
 * top-level list holds one User per pairing. Each User nests an optional student, with an optional
 * current subscription, and an optional parent; SerialName maps each snake_case key to its
 * property.
 */
package com.tortario.qanda.domain.membership.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because data defaults to null, a payload without a data key decodes to null instead of failing.
 */
@Serializable
data class PairingMembershipStatus(
    val data: List<User>? = null
) {
    @Serializable
    data class User(
        @SerialName("pairing_id")
        val pairingId: Int?,
        @SerialName("student")
        val student: Student?,
        @SerialName("parent")
        val parent: Parent?
    ) {
        @Serializable
        data class Student(
            @SerialName("current_subscription")
            val currentSubscription: CurrentSubscription?,
            @SerialName("grade")
            val grade: Int?,
            @SerialName("id")
            val id: Int?,
            @SerialName("is_active")
            val isActive: Boolean?,
            @SerialName("profile_image_url")
            val profileImageUrl: String?,
            @SerialName("qanda_unique_id")
            val qandaUniqueId: String?,
            @SerialName("real_name")
            val realName: String?
        ) {
            /**
             * expireAt keeps the raw string from the payload; no date parsing happens here.
             */
            @Serializable
            data class CurrentSubscription(
                @SerialName("auto_renewing")
                val autoRenewing: Boolean?,
                @SerialName("billing_info")
                val billingInfo: BillingInfo?,
                @SerialName("expire_at")
                val expireAt: String?,
                @SerialName("id")
                val id: Int?,
                @SerialName("is_trial_period")
                val isTrialPeriod: Boolean?
            )
        }

        /**
         * Unlike Student, id and qandaUniqueId are non-null, so a parent entry that lacks either
         * one or holds null for it makes decoding fail.
         */
        @Serializable
        data class Parent(
            @SerialName("id")
            val id: Int,
            @SerialName("country_code")
            val countryCode: String?,
            @SerialName("is_active")
            val isActive: Boolean?,
            @SerialName("national_number")
            val nationalNumber: String?,
            @SerialName("profile_image_url")
            val profileImageUrl: String?,
            @SerialName("qanda_unique_id")
            val qandaUniqueId: String,
            @SerialName("real_name")
            val realName: String?
        )
    }
}
