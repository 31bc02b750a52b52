package com.tortario.schoollife;

public final class BuildConfig {
}
