package com.tortario.qanda.common.di

/**
 * Has no members; only its default constructor is available here.
 */
class MembershipModule
