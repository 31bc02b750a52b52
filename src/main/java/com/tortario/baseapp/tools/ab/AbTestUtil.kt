/*
 * Keeps a mutable registry of AbEntity objects keyed by their key, seeded with two entries, and
 * resolves string values through it. getEntities returns a key-sorted snapshot, putEntity adds or
 * replaces an entry, and getString2 reads an entry's firebaseValue, falling back to j.d().e(key).
 */
package com.tortario.baseapp.tools.ab

import app.common.base.tools.ab.AbEntity
import b.j.e.c0.j
import timber.log.Timber

object AbTestUtil {

    /**
     * Each map key must equal the entity's own key, as putEntity keeps it, or getString2 lookups
     * miss.
     */
    val manualValues = hashMapOf<String, AbEntity>().apply {
        val paywallTexts = AbEntity.StringEntity(
            "qp_paywall_texts",
            "샘플앱/Paywall/텍스트속성들",
            { j.d().e("qp_paywall_texts") }
        )

        val textSearchSwitch = AbEntity.StringEntityWithComment("text_search_switch", "텍스트 검색", { j.d().c("text_search_switch") })

        this["qp_paywall_texts"] = paywallTexts
        this["text_search_switch"] = textSearchSwitch
    }

    /**
     * 키 기준으로 정렬하기 위함
     */
    private class KeyComparator : Comparator<AbEntity> {
        override fun compare(o1: AbEntity, o2: AbEntity): Int {
            return compareValues(o1.key, o2.key)
        }
    }

    fun getEntities() : List<AbEntity> {
        return manualValues.values.toList().sortedWith(KeyComparator())
    }

    fun putEntity(entity: AbEntity) {
        manualValues[entity.key] = entity
    }

    fun getString2(key: String): String {
        // Only AbEntity.StringEntity entries are used; a missing key, another subtype, a null
        // firebaseValue or a null result all fall back to j.d().e(key).
        val value = manualValues[key]?.let {
            if (it is AbEntity.StringEntity) {
                return@let it.firebaseValue?.invoke()
            }
            return@let null
        } ?: j.d().e(key)
        Timber.d("AbTest | $key : $value")
        return value
    }
}
