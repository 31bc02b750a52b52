package com.tortario.camera;

public final class BuildConfig {
}
