package com.tortario.timer;

public final class BuildConfig {
}
