package com.tortario.search.di

object SearchModule {

}
