package com.tortario.di

/**
 * Declares no members or annotations, so it carries no behaviour of its own.
 */
class NoticeEventModule
