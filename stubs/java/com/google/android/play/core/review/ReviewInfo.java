package com.google.android.play.core.review;

/**
 * Stand-in for the Play In-App Review library's ReviewInfo, which Maven does not serve: the token
 * a review request hands back for launching the review flow. Nothing here talks to Play.
 */
public abstract class ReviewInfo {
}
