package com.tortario.qanda.community.di

class CommunityRepoModule
