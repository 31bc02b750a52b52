/*
 * Realm-stored string pair whose key is the primary key, so each key holds at most one value.
 */
package com.tortario.qanda.data.model.realmModel

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class CachedMeEnvironment : RealmObject() {

    @PrimaryKey
    var key: String? = null
    var value: String? = null
}
