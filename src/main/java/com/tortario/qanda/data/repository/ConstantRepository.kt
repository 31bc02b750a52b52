/*
 * Declares key-based lookups that return RxJava Singles, each giving one value or an error;
 * loadJsonString takes a url instead of a key.
 */
package com.tortario.qanda.data.repository

import com.google.gson.JsonObject

import io.reactivex.Single

interface ConstantRepository {
    fun loadUrl(key: String): Single<String>
    fun loadInteger(key: String): Single<Int>
    fun loadString(key: String): Single<String>
    fun loadArrayString(key: String): Single<List<String>>
    fun loadJsonString(url: String): Single<JsonObject>
}
