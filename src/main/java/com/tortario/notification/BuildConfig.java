package com.tortario.notification;

public final class BuildConfig {
}
