package com.tortario.qanda.badge.inject

class BadgeModule
