package com.tortario.qanda.study;

public final class BuildConfig {
}
