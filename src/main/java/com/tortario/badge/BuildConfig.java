package com.tortario.badge;

public final class BuildConfig {
}
