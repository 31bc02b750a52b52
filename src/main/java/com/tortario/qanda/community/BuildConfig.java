package com.tortario.qanda.community;

public final class BuildConfig {
}
