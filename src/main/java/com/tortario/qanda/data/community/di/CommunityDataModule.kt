package com.tortario.qanda.data.community.di

class CommunityDataModule {

}
