package com.tortario.qanda.chat.ui

/**
 * Declares no members, so it provides nothing by itself.
 */
class ChatActivityModule
