package com.tortario.qanda.core;

public final class BuildConfig {
}
