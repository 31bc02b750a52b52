package com.tortario.premium;

public final class BuildConfig {
}
