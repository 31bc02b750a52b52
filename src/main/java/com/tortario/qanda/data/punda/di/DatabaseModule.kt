package com.tortario.qanda.data.punda.di

class DatabaseModule
