/*
 * Reads key/value configuration from a REST API into an in-memory map and copies selected values
 * into LocalStore and two host-selection interceptors. getConfigValue goes through getConfig,
 * which fetches the whole map for the stored base config name and locale and replaces the cache.
 * getCachedConfigValue instead fetches one key and merges the result into the cache.
 * refreshConfigs reads configCache directly for every key except the base URL, so it relies on
 * that first lookup having filled the cache. saveServerKey and clearConfigs set the cache to null,
 * so the next lookup fetches again.
 */
package com.tortario.qanda.data.config.repository

import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.config.source.remote.CheeseFactoryHostSelectionInterceptor
import com.tortario.qanda.data.config.source.remote.ConfigRestApi
import com.tortario.qanda.data.config.source.remote.HostSelectionInterceptor
import com.tortario.qanda.domain.config.model.Config
import com.tortario.qanda.domain.config.model.ConfigType
import com.tortario.qanda.domain.config.repository.ConfigRepository
import kotlinx.coroutines.coroutineScope
import retrofit2.await
import javax.inject.Inject
import timber.log.Timber

class ConfigRepositoryImpl @Inject constructor(
    private val configRestApi: ConfigRestApi,
    private val localStore: LocalStore,
    private val hostSelectionInterceptor: HostSelectionInterceptor,
    private val cheeseFactoryHostSelectionInterceptor: CheeseFactoryHostSelectionInterceptor,
) : ConfigRepository {
    /**
     * Null means nothing has been loaded yet. A non-null map that lacks a requested key also
     * causes a fetch.
     */
    private var configCache: Map<String, String>? = null

    override fun saveServerKey(config: String) {
        with(localStore) {
            putString("base_config_name", config)
        }
        // Dropping the cache makes the next lookup fetch again under the newly saved base config
        // name.
        configCache = null
    }

    override suspend fun getConfigs(): List<Config> {
        return configRestApi.getConfigList().await()
    }

    override suspend fun getConfigValue(type: ConfigType): String {
        // The default is used when the response has no config map or the fetched map lacks the
        // key. Network errors are not caught here and reach the caller.
        return getConfig(type.key) ?: type.defaultValue
    }

    override fun clearConfigs() {
        configCache = null
    }

    override suspend fun getCachedConfigValue(type: ConfigType): String {
        // API 처리
        if (configCache == null || configCache?.contains(type.key) == false) {
            // Any exception is logged and turned into the default value, so this method does not
            // throw for fetch failures.
            return try {
                val config = configRestApi.getConfig(
                    localStore.baseConfigName,
                    type.key,
                    localStore.locale,
                ).await()

                // The response map is merged into the cache, keeping values loaded earlier.
                config.config?.let { configCache = configCache.orEmpty() + it }
                // If the response has no map and the cache is still null, checkNotNull throws. If
                // the key is missing, casting null to String throws. Both are caught below and
                // give the default.
                checkNotNull(configCache)[type.key] as String
            } catch (e: Exception) {
                Timber.d(e)
                type.defaultValue
            }
        }

        // 캐시 처리
        return checkNotNull(configCache)[type.key] as String
    }

    /**
     * The base URL goes first because it is the only step that can trigger a fetch. Each later
     * block is skipped when the cache is null or lacks its key. Each value is written only when it
     * differs from the stored one, compared against that key's default.
     */
    override suspend fun refreshConfigs(): Unit = coroutineScope {
        // base url
        getConfigValue(ConfigType.API_SERVER_BASEURL).run {
            if (this != localStore.baseUrl) {
                localStore.putString("base_url", this)
                // Updating the interceptor makes later requests use the new host without
                // rebuilding the client.
                hostSelectionInterceptor.host = this
            }
        }
        // text to image
        configCache?.get(ConfigType.TEXT_TO_IMAGE_BASE_URL.key)?.run {
            if (this != localStore.getString("text2img_server_baseurl", "")) {
                localStore.putString("text2img_server_baseurl", this)
            }
        }

        configCache?.get(ConfigType.SEARCH_AUTOCROP_URL.key)?.run {
            if (this != localStore.getString(
                    "search_autocrop_url",
                    "https://autocrop.example/"
                )
            ) {
                localStore.putString("search_autocrop_url", this)
            }
        }

        // cheese factory url
        configCache?.get(ConfigType.CHEESE_FACTORY_URL.key)?.run {
            if (this != localStore.getString("cheese_factory_url", "http://factory.example/")) {
                localStore.putString("cheese_factory_url", this)
                // Only the cheese factory interceptor is updated here, and only when the stored
                // URL actually changes.
                cheeseFactoryHostSelectionInterceptor.host = this
            }
        }

        // 멤버십 URL
        configCache?.get(ConfigType.QANDA_PREMIUM_WEB_URL.key)?.run {
            if (this != localStore.getString(
                    "qanda_premium_membership_web_url",
                    "https://subscription.example/plan"
                )
            ) {
                localStore.putString("qanda_premium_membership_web_url", this)
            }
        }
        // 멤버십
        configCache?.get(ConfigType.QANDA_PREMIUM_WEB_LANDING_URL.key)?.run {
            if (this != localStore.getString(
                    "qanda_premium_membership_landing_web_url",
                    "https://subscription.example/landing/plan"
                )
            ) {
                localStore.putString("qanda_premium_membership_landing_web_url", this)
            }
        }
        // 광고제거권
        configCache?.get(ConfigType.QANDA_ADFREE_WEB_LANDING_URL.key)?.run {
            if (this != localStore.getString(
                    "qanda_adfree_membership_landing_web_url",
                    ""
                )
            ) {
                localStore.putString("qanda_adfree_membership_landing_web_url", this)
            }
        }
        // 쌤 연동
        configCache?.get(ConfigType.QANDA_PAIRING_WEB_LANDING_URL.key)?.run {
            // This comparison uses LocalStore's dedicated getter rather than getString with an
            // inline default.
            if (this != localStore.getQandaAiUserWebLandingUrl()) {
                localStore.putString("qanda_ai_user_web_landing_url", this)
            }
        }
        // 점수확인기
        configCache?.get(ConfigType.QANDA_MY_EXAM_SCORE_WEB_LANDING_URL.key)?.run {
            if (this != localStore.getString(
                    "qanda_ai_user_web_score_landing_url",
                    "https://web.example/landing/user/ko/score/"
                )
            ) {
                localStore.putString("qanda_ai_user_web_score_landing_url", this)
            }
        }
    }

    private suspend fun getConfig(key: String): String? {
        if (configCache == null || configCache?.contains(key) == false) {
            // Unlike getCachedConfigValue, no key is sent, so the whole map for the name and
            // locale comes back.
            val config = configRestApi.getConfig(
                localStore.baseConfigName,
                localStore.locale,
            ).await().config ?: return null

            // The cache is replaced, not merged, so entries added earlier by getCachedConfigValue
            // are discarded.
            configCache = config
            return configCache?.get(key)
        }

        return configCache?.get(key)
    }
}
