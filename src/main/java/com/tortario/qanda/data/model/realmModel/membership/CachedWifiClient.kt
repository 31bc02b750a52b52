/*
 * Realm-persisted client with a nullable id and name; their defaults give Realm its no-argument
 * constructor.
 */
package com.tortario.qanda.data.model.realmModel.membership

import io.realm.RealmObject

open class CachedWifiClient(
        var id: Int? = 0,
        var name: String? = null
) : RealmObject()
