package com.tortario.qanda.englishTranslateV3.di

class EnglishTranslationModule
