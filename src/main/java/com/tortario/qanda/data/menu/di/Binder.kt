package com.tortario.qanda.data.menu.di

/**
 * Has no members, so implementing it adds no obligations.
 */
interface Binder
