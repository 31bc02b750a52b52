package com.tortario.qanda.design.fonts;

public final class BuildConfig {
}
