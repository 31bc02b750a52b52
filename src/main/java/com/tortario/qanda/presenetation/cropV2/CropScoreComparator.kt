/*
 * Orders crop targets by score, highest first.
 */
package com.tortario.qanda.presenetation.cropV2

import gs.CropTarget

class CropScoreComparator : Comparator<CropTarget> {
    /**
     * b is compared before a, which reverses the order; equal scores keep their input order under
     * sortedWith.
     */
    override fun compare(a: CropTarget, b: CropTarget): Int = compareValues(b.score, a.score)
}
