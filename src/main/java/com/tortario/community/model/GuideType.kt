/*
 * Enumerates three guide kinds, with no JSON names attached.
 */
package com.tortario.community.model

enum class GuideType {
    NONE, NORMAL, QUESTION
}
