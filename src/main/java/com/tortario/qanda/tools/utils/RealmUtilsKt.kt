/*
 * A Realm extension that empties three stored tables: the cached account, its environment, and the
 * debug logs.
 */
@file:JvmName("RealmUtilsKt")

package com.tortario.qanda.tools.utils

import com.tortario.qanda.data.model.realmModel.CachedMeEnvironment
import com.tortario.qanda.data.model.realmModel.DebugLog
import com.tortario.qanda.data.model.realmModel.account.CachedMe
import io.realm.Realm

/**
 * Realm deletes rows only inside a write transaction, so call this within executeTransaction or
 * between beginTransaction and commitTransaction.
 */
fun Realm.deleteRealmData() {
    where(CachedMe::class.java).findAll().deleteAllFromRealm()
    where(CachedMeEnvironment::class.java).findAll().deleteAllFromRealm()
    where(DebugLog::class.java).findAll().deleteAllFromRealm()
}
