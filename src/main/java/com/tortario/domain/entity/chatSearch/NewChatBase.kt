/*
 * Open base holding only a mutable, nullable type string that starts as null.
 */
package com.tortario.domain.entity.chatSearch

open class NewChatBase {
    var type : String? = null
}
