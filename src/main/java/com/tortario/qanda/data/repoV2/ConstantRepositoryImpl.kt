/*
 * Serves remote integers, strings and URLs, plus JSON fetched from a URL, and keeps each result in
 * a per-instance HashMap so a repeated key is answered with Single.just instead of a network call.
 * On a miss, each load method calls ConstantRestApi or EmojiRestApi and passes the value to the
 * matching put helper. Cached entries never expire, and only removeString evicts, from the string
 * cache alone. getGifticonSwitchInfo builds on loadString, parses the result with Gson and writes
 * both switches into LocalStore.
 */
package com.tortario.qanda.data.repoV2

import com.google.gson.Gson
import com.google.gson.k_2
import com.tortario.qanda.data.network.ConstantRestApi
import com.tortario.qanda.data.network.EmojiRestApi
import gifticon.GifticonSwitchInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.rx3.await
import local.LocalStore
import logging.Logger
import repository.ConstantRepository

class ConstantRepositoryImpl(
    private val constantRestApi: ConstantRestApi,
    private val emojiRestApi: EmojiRestApi,
    gson: Gson,
    private val localStore: LocalStore,
) : ConstantRepository {

    /**
     * In-memory caches keyed by constant name, or by URL for jsonStringMap. They last as long as
     * this repository instance.
     */
    private val integerMap = HashMap<String, Int>()
    private val stringMap = HashMap<String, String>()
    private val jsonStringMap = HashMap<String, k_2>()
    private val jsonMap = HashMap<String, k_2>()
    private val urlMap = HashMap<String, String>()

    override fun loadInteger(key: String): Single<Int> {
        // A hit returns the cached value without touching the network. On a miss, any error
        // becomes 0 via fallbackInteger. That 0 arises after the callback that calls putInteger,
        // so it is not cached and the next call retries the network.
        return if (integerMap.contains(key)) {
            Single.just(integerMap[key])
        } else {
            constantRestApi.loadInteger(key)
                .t(Schedulers.b())
                .o(AndroidSchedulers.mainThread())
                .f { putInteger(key, it) }
                .onErrorReturn { fallbackInteger(it) }
        }
    }

    private fun fallbackInteger(e: Throwable): Int {
        return 0
    }

    /**
     * Always goes to the network: it neither reads nor fills integerMap, and an error is thrown
     * from await rather than replaced by 0.
     */
    override suspend fun fetchInteger(key: String): Int = constantRestApi.loadInteger(key)
        .t(Schedulers.b())
        .o(AndroidSchedulers.mainThread())
        .await()

    override fun loadString(key: String): Single<String> {
        return if (stringMap.containsKey(key)) {
            Single.just(stringMap[key])
        } else {
            // Unlike loadInteger, there is no fallback here, so a failed request reaches the
            // subscriber as an error and nothing is cached.
            constantRestApi.loadString(key)
                .t(Schedulers.a())
                .o(AndroidSchedulers.mainThread())
                .f { putString(key, it) }
        }
    }

    override fun loadUrl(key: String): Single<String> {
        return if (urlMap.containsKey(key)) {
            Single.just(urlMap[key])
        } else {
            constantRestApi.loadUrl(key).t(Schedulers.a())
                .o(AndroidSchedulers.mainThread())
                .f {
                    putUrl(key, it)
                }
        }
    }

    /**
     * Evicts one cached string so that the next loadString for that key fetches it again.
     */
    override fun removeString(key: String) {
        stringMap.remove(key)
    }

    override fun loadJson(url: String): Single<k_2> {
        return if (jsonStringMap.containsKey(url)) {
            Single.just(jsonStringMap[url])
        } else {
            emojiRestApi.loadJsonStringFromUrl(url)
                .t(Schedulers.a())
                .o(AndroidSchedulers.mainThread())
                .f {
                    putJsonString(url, it)
                }
        }
    }

    override fun getGifticonSwitchInfo(): Single<GifticonSwitchInfo> {
        // A cached raw string is reused but parsed again on every call. Network and Gson parse
        // errors both pass through doOnError to the subscriber.
        return loadString(key = "gifticon_switch_info")
            .t(Schedulers.b())
            .o(AndroidSchedulers.mainThread())
            .map { parseGifticonSwitchInfo(it) }
            .f { saveGifticonSwitchInfo(it) }
            .doOnError { reportError(it) }
    }

    private fun reportError(e: Throwable) {
        Single.error<Any>(e)
    }

    private fun putInteger(key: String, value: Int) {
        integerMap[key] = value
    }

    private fun putString(key: String, value: String) {
        stringMap[key] = value
    }

    private fun putJsonString(url: String, value: k_2) {
        jsonStringMap[url] = value
    }

    private fun putUrl(key: String, value: String) {
        urlMap[key] = value

    }

    private fun parseGifticonSwitchInfo(string: String): GifticonSwitchInfo {
        return Gson().fromJson(string, GifticonSwitchInfo::class.java)
    }

    private fun saveGifticonSwitchInfo(info: GifticonSwitchInfo) {
        Logger.log("saveGifticonSwitchInfo ${info.secondarySwitch}  ${info.primarySwitch}")
        localStore.gifticonSecondarySwitch = info.secondarySwitch
        localStore.gifticonPrimarySwitch = info.primarySwitch
    }
}
