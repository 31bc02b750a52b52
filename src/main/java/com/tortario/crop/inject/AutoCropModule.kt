package com.tortario.crop.inject

interface AutoCropModule {

}
