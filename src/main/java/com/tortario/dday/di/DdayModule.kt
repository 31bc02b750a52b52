package com.tortario.dday.di

class DdayModule {
}
