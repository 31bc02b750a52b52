/*
 * Lists the three badge kinds, NEW, BETA and COUNT, that a badge can take.
 */
package com.tortario.menu

enum class BadgeType {
    NEW,
    BETA,
    COUNT,
}
