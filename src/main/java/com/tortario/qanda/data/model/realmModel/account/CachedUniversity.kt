/*
 * Realm-persisted university record that is also Serializable.
 */
package com.tortario.qanda.data.model.realmModel.account

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable

open class CachedUniversity : RealmObject(), Serializable {
    /**
     * The id is the Realm primary key, so each stored university has a distinct id.
     */
    @PrimaryKey
    var id: Int = 0
    var name: String? = ""
    var image: String? = ""
    var background: String? = ""
    var description: String? = ""
}
