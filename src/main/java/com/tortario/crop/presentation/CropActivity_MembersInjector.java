package com.tortario.crop.presentation;

/**
 * Declares an empty final class with no fields or methods at all.
 */
public final class CropActivity_MembersInjector {
}
