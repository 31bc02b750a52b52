/*
 * Builds the video explanation component and fills the player activity's fields from one
 * VideoExplanationModuleDependencies object. Callers go through builder(), pass in the
 * dependencies, then call build(). inject() then copies the premium manager and the logger out of
 * the dependencies and sets a newly built view model factory. Each value taken from the
 * dependencies is checked with Objects.requireNonNull, so a null value stops injection with a
 * NullPointerException carrying the given message.
 */
package com.tortario.videoexplanation.di;

import checks.Preconditions;

import com.tortario.qanda.common.di.VideoExplanationModuleDependencies;
import com.tortario.videoexplanation.presentation.VideoExplanationPlayerActivity;
import com.tortario.videoexplanation.presentation.VideoExplanationPlayerActivityViewModel;

import java.util.Objects;

public final class DaggerVideoExplanationComponent {
    public static VideoExplanationComponent.Builder builder() {
        return new Builder();
    }

    public static final class Builder implements VideoExplanationComponent.Builder {
        /**
         * Null until moduleDependencies(...) runs, and that call rejects null at once, so build()
         * sees null only if the call was skipped.
         */
        public VideoExplanationModuleDependencies moduleDependencies;

        @Override
        public VideoExplanationComponent.Builder moduleDependencies(VideoExplanationModuleDependencies moduleDependencies) {
            this.moduleDependencies = Objects.requireNonNull(moduleDependencies);
            return this;
        }

        @Override
        public VideoExplanationComponent build() {
            Preconditions.checkBuilderRequirement(moduleDependencies, VideoExplanationModuleDependencies.class);
            // The component keeps the same dependencies object for its whole life; nothing is read
            // from it until inject() runs.
            return new VideoExplanationComponentImpl(moduleDependencies);
        }
    }

    public static final class VideoExplanationComponentImpl implements VideoExplanationComponent {
        public final VideoExplanationModuleDependencies moduleDependencies;

        public VideoExplanationComponentImpl(VideoExplanationModuleDependencies moduleDependencies) {
            this.moduleDependencies = moduleDependencies;
        }

        @Override
        public void inject(VideoExplanationPlayerActivity target) {
            injectVideoExplanationPlayerActivity(target);
        }

        private VideoExplanationPlayerActivity injectVideoExplanationPlayerActivity(VideoExplanationPlayerActivity instance) {
            // Fields are set in this order: premium manager, logger, then factory. If an earlier
            // accessor returns null, the later fields stay unset.
            instance.qandaPremiumManager = Objects.requireNonNull(moduleDependencies.qandaPremiumManager(), "Cannot return null from a non-@Nullable component method");
            instance.firebaseLogger = Objects.requireNonNull(moduleDependencies.qandaPremiumFirebaseLogger(), "Cannot return null from a non-@Nullable component method");
            instance.factory = videoExplanationPlayerActivityViewModelFactory();
            return instance;
        }

        /**
         * Nothing is cached: every call builds a new Factory and reads the three accessors again,
         * in argument order.
         */
        private VideoExplanationPlayerActivityViewModel.Factory videoExplanationPlayerActivityViewModelFactory() {
            return new VideoExplanationPlayerActivityViewModel.Factory(Objects.requireNonNull(moduleDependencies.accountInfoViewModelDelegate(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(moduleDependencies.getMembershipContentVideoSolutionUseCase(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(moduleDependencies.localStore(), "Cannot return null from a non-@Nullable component method"));
        }
    }
}
