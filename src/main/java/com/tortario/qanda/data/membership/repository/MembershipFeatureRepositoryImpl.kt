/*
 * Loads the user's subscription details from the remote API, keeps the feature set and product
 * type in memory, and saves both to private shared preferences. isFeatureEnabled answers from
 * memory, but while the product type is still null it first reloads the features and type from
 * preferences. This lets feature checks work before any fetch in the current process.
 */
package com.tortario.qanda.data.membership.repository

import android.content.Context
import androidx.core.content.edit
import com.tortario.qanda.data.membership.source.remote.MembershipApi
import com.tortario.qanda.domain.membership.model.SubscriptionDetails
import com.tortario.qanda.domain.membership.repository.MembershipFeatureRepository
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import retrofit2.await
import timber.log.Timber

class MembershipFeatureRepositoryImpl(
    private val context: Context,
    private val membershipApi: MembershipApi,
    private val json: Json
) : MembershipFeatureRepository {

    private val sharedPref =
        context.getSharedPreferences(KEY_MEMBERSHIP_FEATURE, Context.MODE_PRIVATE)
    private var productType: String? = null
    private var features: Set<SubscriptionDetails.Feature> = setOf()

    override suspend fun fetchUserMembershipFeatures() {
        // await suspends until the call completes and throws on failure, leaving both the memory
        // state and preferences unchanged.
        membershipApi.getSubscriptionDetails().await().also { details ->
            features = details.features.toSet()
            productType = details.productType
        }.run {
            // The run receiver is ignored; this encodes the features field that was just assigned.
            json.encodeToString<Set<SubscriptionDetails.Feature>>(features)
        }.run {
            sharedPref.edit {
                // this@run is the JSON string produced by the previous step.
                putString(KEY_FEATURES, this@run)
            }
        }

        sharedPref.edit {
            // A null product type removes the stored key, so a later reload leaves productType
            // null.
            putString(KEY_TYPE, productType)
        }
    }

    override fun isFeatureEnabled(feature: SubscriptionDetails.Feature): Boolean {
        // productType acts as the loaded marker; if no type was stored it stays null and
        // preferences are reread on every call.
        if (productType == null) {
            val featuresString = sharedPref.getString(KEY_FEATURES, null)
            if (featuresString != null) {
                // Corrupt stored JSON is logged, and features keep their previous value, which is
                // an empty set on first use, so the check returns false.
                runCatching {
                    json.decodeFromString<Set<SubscriptionDetails.Feature>>(featuresString)
                }.fold(
                    onSuccess = {
                        features = it
                    },
                    onFailure = {
                        Timber.e(it)
                    }
                )
            } else {
                Timber.d("Premium features do not exist")
            }

            val type = sharedPref.getString(KEY_TYPE, null)
            if (type != null) {
                productType = type
            } else {
                Timber.d("Premium product type does not exist")
            }
        }

        return features.contains(feature)
    }

    companion object {
        private const val KEY_MEMBERSHIP_FEATURE = "preferences.membership_feature"
        private const val KEY_FEATURES = "features"
        private const val KEY_TYPE = "type"
    }
}
