/*
 * Models premium product codes decoded from JSON with kotlinx.serialization, where the "android"
 * entry holds one product code with a trial and one without. Each code carries a payload with the
 * SKU, a price and optional free-trial metadata. Every level also implements java.io.Serializable,
 * so the whole tree can go through Java serialization. Only the free-trial period formatting has
 * logic.
 */
package com.tortario.qanda.domain.membership.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PremiumProductCodes(
    @SerialName("android")
    val codesPerType: Type
) : java.io.Serializable {
    @Serializable
    data class Type(
        @SerialName("with_trial")
        val withTrial: ProductCode,
        @SerialName("without_trial")
        val withOutTrial: ProductCode
    ) : java.io.Serializable {
        @Serializable
        data class ProductCode(
            val payload: Payload,
            @SerialName("product_code")
            val productCode: String
        ) : java.io.Serializable {
            /**
             * Meta defaults to null, so a payload whose JSON has no "meta" key still decodes.
             */
            @Serializable
            data class Payload(
                val sku: String,
                val prices: Prices,
                val meta: Meta? = null
            ) : java.io.Serializable {
                /**
                 * priceMicros counts millionths of the currency unit, so 4990000 stands for 4.99.
                 */
                @Serializable
                data class Prices(
                    @SerialName("currency_code")
                    val currencyCode: String,
                    @SerialName("price_micros")
                    val priceMicros: Long
                ) : java.io.Serializable

                /**
                 * When meta is present, free_trial is required.
                 */
                @Serializable
                data class Meta(
                    @SerialName("free_trial")
                    val freeTrial: FreeTrial
                ) : java.io.Serializable {
                    /**
                     * formatPeriod reads only periodValue and periodUnit; duration is not used by
                     * it.
                     */
                    @Serializable
                    data class FreeTrial(
                        val duration: String,
                        @SerialName("period_value")
                        val periodValue: Int,
                        @SerialName("period_unit")
                        val periodUnit: String
                    ) : java.io.Serializable {
                        // Period label: "W" as weeks, "D" as days, anything else empty
                        fun formatPeriod(): String {
                            // The match is exact and case-sensitive, so a periodUnit of "w" or "M"
                            // gives an empty label, while 2 with "W" gives "2" plus the week
                            // suffix.
                            return when (periodUnit) {
                                "W" -> "${periodValue}주"
                                "D" -> "${periodValue}일"
                                else -> ""
                            }
                        }
                    }
                }
            }
        }
    }
}
