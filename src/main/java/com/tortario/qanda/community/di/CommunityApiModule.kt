package com.tortario.qanda.community.di

class CommunityApiModule
