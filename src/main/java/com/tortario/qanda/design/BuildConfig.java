package com.tortario.qanda.design;

public final class BuildConfig {
}
