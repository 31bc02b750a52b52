/*
 * Serves remote constants (integers, strings, string lists, URLs and JSON fetched from a URL)
 * through per-type in-memory caches. Each loader checks its map first and returns Single.just on a
 * hit. On a miss it returns the API Single, which subscribes in the background, observes on the
 * main thread and stores the value in doOnSuccess. So the map is written on the main thread, and
 * only after a successful result; errors leave the cache untouched.
 */
package com.tortario.qanda.data.repositoryImpl

import com.google.gson.JsonObject
import com.tortario.qanda.data.network.ConstantRestApi
import com.tortario.qanda.data.network.EmojiRestApi
import com.tortario.qanda.data.repository.ConstantRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ConstantRepositoryImpl(
    var constantRestApi: ConstantRestApi,
    var emojiRestApi: EmojiRestApi
) : ConstantRepository {
    private var integerMap = HashMap<String, Int>()
    private var stringMap = HashMap<String, String>()
    private var jsonStringMap = HashMap<String, JsonObject>()
    private var arrayStringMap = HashMap<String, List<String>>()
    private var urlMap = HashMap<String, String>()

    /**
     * Empties only the integer, string and string-list caches; urlMap and jsonStringMap keep their
     * entries.
     */
    fun clear() {
        integerMap.clear()
        stringMap.clear()
        arrayStringMap.clear()
    }

    /**
     * The cache check runs when this method is called, not on subscription. If two calls for key
     * "a" are made before either request succeeds, both fetch from the network, and the later
     * success overwrites the map entry.
     */
    override fun loadInteger(key: String): Single<Int> {
        val single: Single<Int>
        if (integerMap.containsKey(key)) {
            single = Single.just(integerMap[key])
        } else {
            single = constantRestApi.loadInteger(key)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { integer -> integerMap.put(key, integer) }
        }
        return single
    }

    /**
     * Bypasses integerMap for both reading and writing, so every call goes to the API and the
     * result is never stored.
     */
    fun loadUnCachedInteger(key: String): Single<Int> {
        val single: Single<Int>
        single = constantRestApi.loadInteger(key)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
        return single
    }

    /**
     * Same pattern as loadInteger, but it subscribes on Schedulers.computation rather than a new
     * thread; loadUrl and loadJsonString do the same.
     */
    override fun loadString(key: String): Single<String> {
        val single: Single<String>
        if (stringMap.containsKey(key)) {
            single = Single.just(stringMap[key])
        } else {
            single = constantRestApi.loadString(key)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { s -> stringMap.put(key, s) }
        }
        return single
    }

    override fun loadUrl(key: String): Single<String> {
        val single: Single<String>
        if (urlMap.containsKey(key)) {
            single = Single.just(urlMap[key])
        } else {
            single = constantRestApi.loadUrl(key)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { s -> urlMap.put(key, s) }
        }
        return single
    }

    override fun loadArrayString(key: String): Single<List<String>> {
        val single: Single<List<String>>
        if (arrayStringMap.containsKey(key)) {
            single = Single.just(arrayStringMap[key])
        } else {
            single = constantRestApi.loadArrayString(key)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { s -> arrayStringMap.put(key, s) }
        }
        return single
    }

    /**
     * Cached by the full URL, and fetched through emojiRestApi rather than constantRestApi.
     */
    override fun loadJsonString(url: String): Single<JsonObject> {
        val single: Single<JsonObject>
        if (jsonStringMap.containsKey(url)) {
            single = Single.just(jsonStringMap[url])
        } else {
            single = emojiRestApi.loadJsonStringFromUrl(url)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { s -> jsonStringMap.put(url, s) }
        }
        return single
    }
}
