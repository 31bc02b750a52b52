package com.tortario.setting;

public final class BuildConfig {
}
