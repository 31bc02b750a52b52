package com.tortario.qanda.problemsolving;

public final class BuildConfig {
}
