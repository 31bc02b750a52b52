package com.tortario.punda.entity

/**
 * Two message kinds, each mapped to a lowercase string tag.
 */
enum class MessageType(val type: String) {
    Image("image"), Text("text");
}
