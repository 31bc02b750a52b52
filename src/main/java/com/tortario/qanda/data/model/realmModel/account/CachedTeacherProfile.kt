/*
 * Realm-persisted teacher profile with a linked university, major, intro text, garnet and point
 * counters, and a targeted-question flag.
 */
package com.tortario.qanda.data.model.realmModel.account

import io.realm.RealmObject

open class CachedTeacherProfile : RealmObject() {
    var isUniversityVerified: Boolean = false
    var university: CachedUniversity? = null
    var major: String? = null
    var selfIntro: String? = null
    var extracurricularGarnet: Int = 0
    var curricularGarnet: Int = 0
    var point: Int = 0
    var receiveTargetedQuestion: Boolean = false

    /**
     * Joins university name and major with one space, skipping nulls: "A" and "B" give "A B", only
     * major gives "B", neither gives "".
     */
    fun getSchoolText(): String {
        var res = ""
        university?.name?.let {
            res += "$it"
        }
        major?.let {
            res += if (res == "") {
                "$it"
            } else {
                " ${it}"
            }
        }
        return res
    }
}
