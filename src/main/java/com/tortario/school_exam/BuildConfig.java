package com.tortario.school_exam;

public final class BuildConfig {
}
