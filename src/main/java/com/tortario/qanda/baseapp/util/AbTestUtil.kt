/*
 * Maps A/B test keys to entities whose lambdas read Firebase Remote Config, and resolves string
 * values through them. Any key without a string entity, or whose entity value is null, falls back
 * to reading Remote Config directly.
 */
package com.tortario.qanda.baseapp.util

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tortario.qanda.domain.abtest.model.AbEntity
import timber.log.Timber

object AbTestUtil {
    // property
    val entities: HashMap<String, AbEntity> = hashMapOf(
        "qp_paywall_texts" to AbEntity.StringEntity {
            FirebaseRemoteConfig.getInstance().getString("qp_paywall_texts")
        },
        "text_search_switch" to AbEntity.BooleanEntity {
            FirebaseRemoteConfig.getInstance().getBoolean("text_search_switch")
        }
    )

    // The debug screen (abtest/ui/AbActivity) lists and overrides these same entities.
    val manualValues: HashMap<String, AbEntity> get() = entities

    // function
    fun getAbTestString(key: String): String {
        // Example: "qp_paywall_texts" runs its StringEntity lambda, while "text_search_switch" is
        // a BooleanEntity, so it takes the else branch and calls getString directly.
        return (
            when (entities[key]) {
                is AbEntity.StringEntity -> {
                    (entities[key] as AbEntity.StringEntity).value?.invoke()
                        ?: FirebaseRemoteConfig.getInstance().getString(key)
                }
                else -> {
                    FirebaseRemoteConfig.getInstance().getString(key)
                }
            }
            )
            .also {
                // Every resolved value is logged at debug level with its key.
                Timber.d("AbTest | $key : $it")
            }
    }

    // nested object
    object Premium
}
