package com.tortario.qanda.data.autocrop.di

class AutoCropModule
