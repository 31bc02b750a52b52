package com.tortario.videoexplanation;

public final class BuildConfig {
}
