/*
 * Lists the guide kinds, with NONE as a separate case.
 */
package com.tortario.qanda.community.model

enum class GuideType {
    NONE,
    NORMAL,
    QUESTION,
    SRW_TO_COMMUNITY
}
