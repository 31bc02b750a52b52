/*
 * Immutable options for a rewarded ad, built through Builder. They hold only the experience type,
 * which defaults to the plain rewarded experience.
 */
package com.naver.gfpsdk;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public class GfpRewardedAdOptions {

    public static final int EXPERIENCE_TYPE_REWARDED = 0;
    public static final int EXPERIENCE_TYPE_REWARDED_INTERSTITIAL = 1;

    /**
     * Source retention makes this IntDef a lint check only; at runtime any int passes through
     * setExperienceType unchanged.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
        EXPERIENCE_TYPE_REWARDED, EXPERIENCE_TYPE_REWARDED_INTERSTITIAL,
    })
    @Keep
    public @interface ExperienceType {}

    private final int experienceType;

    public int getExperienceType() {
        return experienceType;
    }

    /**
     * Copies the builder's value, so later changes to the builder do not affect options already
     * built.
     */
    private GfpRewardedAdOptions(Builder builder) {
        this.experienceType = builder.experienceType;
    }

    @Keep
    @SuppressWarnings("unused")
    public static final class Builder {
        @ExperienceType
        private int experienceType = EXPERIENCE_TYPE_REWARDED;

        public GfpRewardedAdOptions build() {
            return new GfpRewardedAdOptions(this);
        }

        public Builder setExperienceType(@ExperienceType int experienceType) {
            this.experienceType = experienceType;
            return this;
        }
    }
}
