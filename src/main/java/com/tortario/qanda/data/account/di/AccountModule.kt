package com.tortario.qanda.data.account.di

/**
 * The class body is empty; it declares no members.
 */
class AccountModule
