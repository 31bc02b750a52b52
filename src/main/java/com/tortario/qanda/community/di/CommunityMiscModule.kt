package com.tortario.qanda.community.di

interface CommunityMiscModule
