/*
 * Enumerates five subject values: math, English, Korean, science and social.
 */
package com.tortario.qanda.reviewnote.common.model

enum class Subject {
    MATH,
    ENGLISH,
    KOREAN,
    SCIENCE,
    SOCIAL
}
