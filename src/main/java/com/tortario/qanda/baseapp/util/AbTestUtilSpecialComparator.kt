/*
 * Comparator that orders AbEntity instances by comparing their key values.
 */
package com.tortario.qanda.baseapp.util

import com.tortario.qanda.domain.abtest.model.AbEntity

/** Orders entities by their key. */
class AbTestUtilSpecialComparator : Comparator<AbEntity> {

    override fun compare(o1: AbEntity, o2: AbEntity): Int {
        return compareValues(o1.key, o2.key)
    }
}
