package com.tortario.qanda.data.account.di

/**
 * Declares no members, so it holds no state and exposes nothing.
 */
class AttestationModule
