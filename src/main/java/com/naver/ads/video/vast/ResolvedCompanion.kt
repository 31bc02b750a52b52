/*
 * Sealed contract for companion creatives, with a fixed width and height, a required policy and a
 * rendering mode; being sealed, its implementations must sit in the same module and package.
 */
package com.naver.ads.video.vast

import androidx.annotation.Keep
import resource.ResourceBase

sealed interface ResolvedCompanion : ResolvedCreative, ResourceBase {
    val width: Int
    val height: Int
    val required: Required
    val renderingMode: RenderingMode

    @Keep
    enum class Required {
        ALL,
        ANY,
        NONE;

        companion object {
            @JvmStatic
            public fun parse(value: String?): Required? {
                // Case-insensitive name match, so "any" gives ANY. Null or unknown text returns
                // null instead of throwing as valueOf would.
                values().forEach {
                    if (it.name.equals(value, true)) {
                        return it
                    }
                }
                return null
            }
        }
    }

    @Keep
    enum class RenderingMode {
        DEFAULT,
        END_CARD,
        CONCURRENT;

        companion object {
            @JvmStatic
            public fun parse(value: String?): RenderingMode? {
                // Same lookup as Required.parse: "end_card" gives END_CARD, and null or unknown
                // text gives null.
                values().forEach {
                    if (it.name.equals(value, true)) {
                        return it
                    }
                }
                return null
            }
        }
    }
}
