/*
 * Ways of viewing a completed chat; DEFAULT is declared first, so its ordinal is 0.
 */
package com.tortario.qanda.chat.model

enum class CompletedChatViewingType {
    DEFAULT, FEED, WORKBOOK
}
