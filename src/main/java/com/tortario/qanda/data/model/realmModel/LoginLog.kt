/*
 * Realm record of one login step per user, with token, extra text and timestamp kept as strings
 * and no primary key.
 */
package com.tortario.qanda.data.model.realmModel

import io.realm.RealmObject

open class LoginLog : RealmObject() {
    var userId: Int? = 0
    var step: String? = null
    var loginToken: String? = null
    var extra: String? = null
    var createdAt: String? = null
}
