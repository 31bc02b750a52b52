package com.tortario.feedback.di

/**
 * Declares no members or bindings.
 */
class FeedbackModule
