package com.tortario.qanda.design.compose;

public final class BuildConfig {
}
