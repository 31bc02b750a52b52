package com.tortario.crop;

public final class BuildConfig {
}
