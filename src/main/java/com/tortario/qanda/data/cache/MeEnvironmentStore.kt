/*
 * Stores key/value settings as Realm objects and reads them back as strings or booleans. A read
 * falls back to the caller's default when the key is missing or its stored value is null. Writes
 * and clear each open and commit their own transaction on the injected Realm, so they cannot be
 * called while that Realm is already in a transaction.
 */
package com.tortario.qanda.data.cache

import com.tortario.qanda.data.model.realmModel.CachedMeEnvironment

import io.realm.Realm

class MeEnvironmentStore(var realm: Realm) {

    fun putEnvironment(key: String, value: String): CachedMeEnvironment {
        val cachedEnvironment = CachedMeEnvironment()
        cachedEnvironment.key = key
        cachedEnvironment.value = value

        realm.beginTransaction()
        // The managed copy returned here is what callers get, not the unmanaged object built
        // above.
        val copied = realm.copyToRealmOrUpdate(cachedEnvironment)
        realm.commitTransaction()

        return copied
    }

    fun getEnvironmentStringValue(key: String, defaultValue: String): String? {
        var value: String? = defaultValue

        val cachedEnvironment = realm.where(CachedMeEnvironment::class.java)
            .equalTo("key", key)
            .findFirst()

        // A row whose value is null still yields the default, the same as a missing key.
        if (cachedEnvironment?.value != null) {
            value = cachedEnvironment.value
        }

        return value
    }

    fun getEnvironmentBooleanValue(key: String, defaultValue: Boolean): Boolean {
        var value = defaultValue

        val cachedEnvironment = realm.where(CachedMeEnvironment::class.java)
            .equalTo("key", key)
            .findFirst()

        // Only the exact lowercase strings match, so "True" or "1" keeps the default.
        if (cachedEnvironment?.value == "true") {
            value = true
        } else if (cachedEnvironment?.value == "false") {
            value = false
        }

        return value
    }

    fun clear(): Boolean {
        realm.beginTransaction()
        // Change listeners are detached from the results before the rows are deleted, and the
        // method returns the Boolean from deleteAllFromRealm.
        val result = realm.where(CachedMeEnvironment::class.java).findAll().apply {
            removeAllChangeListeners()
        }.deleteAllFromRealm()
        realm.commitTransaction()
        return result
    }
}
