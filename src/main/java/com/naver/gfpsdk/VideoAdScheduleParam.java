/*
 * Describes a video ad schedule request. A Builder fills a Serializable Param (schedule id,
 * duration, content start offset, pre/mid/post policies, notice duration), build wraps that Param,
 * and buildUpon copies each field into a fresh Builder. Getters expose the values, with the three
 * policies reduced to a flag string.
 */
package com.naver.gfpsdk;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Locale;

/**
 * video ad schedule req parameter.
 */
@Keep
public class VideoAdScheduleParam implements Serializable {

    /**
     * Returned as the channel type of every instance; it is not stored in Param.
     */
    public static final String CHANNEL_TYPE = "aos";

    /**
     * Used both as Param's initial notice duration and as the value that negative inputs are
     * clamped to.
     */
    public static final long DEFAULT_NOTICE_DURATION_SEC = 0L;

    @NonNull
    private final Param param;

    private VideoAdScheduleParam(final @NonNull Param param) {
        this.param = param;
    }

    @NonNull
    public Builder buildUpon() {
        // Passing the SchedulePolicy values keeps their mutable flag; the boolean overload would
        // make every policy mutable.
        return new Builder(param.adScheduleId)
            .setDuration(param.duration)
            .setAdSchedulePolicy(param.pre, param.mid, param.post)
            .setContentStartOffset(param.contentStartOffset)
            .setAdNoticeDurationSec(param.noticeDurationSec)
            ;
    }

    @NonNull
    public String getChannelType() {
        return CHANNEL_TYPE;
    }

    @NonNull
    public String getAdScheduleId() {
        return param.adScheduleId;
    }

    @NonNull
    public String getAdSchedulePolicy() {
        // Only the enable flag is written and the mutable flag is ignored; Locale.US keeps the
        // digits ASCII. For example pre ON, mid OFF_ALWAYS and post ON_ALWAYS give
        // "pre:1,mid:0,post:1".
        return String.format(
            Locale.US,
            "pre:%d,mid:%d,post:%d",
            (param.pre.isEnable) ? (1) : (0),
            (param.mid.isEnable) ? (1) : (0),
            (param.post.isEnable) ? (1) : (0)
        );
    }

    public long getContentStartOffset() {
        return param.contentStartOffset;
    }

    public long getDuration() {
        return param.duration;
    }

    public long getAdNoticeDurationSec() {
        return param.noticeDurationSec;
    }

    @NonNull
    public Param getParam() {
        return param;
    }

    @Keep
    public static final class Builder {

        /**
         * Every setter writes into this single Param, created from the schedule id.
         */
        public Param param;

        public Builder(final @NonNull String adScheduleId) {
            param = new Param(adScheduleId);
        }

        public Builder setDuration(final long msec) {
            param.duration = msec;
            return this;
        }

        public Builder setPreAdPolicy(final boolean isEnable, final boolean isMutable) {
            // valueOf cannot return null here, since each of the four enable and mutable
            // combinations matches one constant.
            param.pre = SchedulePolicy.valueOf(isEnable, isMutable);
            return this;
        }

        public Builder setMidAdPolicy(final boolean isEnable, final boolean isMutable) {
            param.mid = SchedulePolicy.valueOf(isEnable, isMutable);
            return this;
        }

        public Builder setPostAdPolicy(final boolean isEnable, final boolean isMutable) {
            param.post = SchedulePolicy.valueOf(isEnable, isMutable);
            return this;
        }

        /**
         * Ad policy. Default is all enabled.
         */
        public Builder setAdSchedulePolicy(final boolean isPreEnable,
                                           final boolean isMidEnable,
                                           final boolean isPostEnable) {
            // Each stage becomes ON or OFF; the ALWAYS variants can be set only through the
            // per-stage setters or the SchedulePolicy overload.
            param.pre = SchedulePolicy.valueOf(isPreEnable, true);
            param.mid = SchedulePolicy.valueOf(isMidEnable, true);
            param.post = SchedulePolicy.valueOf(isPostEnable, true);
            return this;
        }

        public Builder setAdSchedulePolicy(final @NonNull SchedulePolicy pre,
                                           final @NonNull SchedulePolicy mid,
                                           final @NonNull SchedulePolicy post
        ) {
            param.pre = pre;
            param.mid = mid;
            param.post = post;
            return this;
        }

        public Builder setContentStartOffset(final long msec) {
            param.contentStartOffset = msec;
            return this;
        }

        /**
         * Ad notice message life time. Default is 0.
         *
         * <p>Negative values are treated as 0.
         */
        public Builder setAdNoticeDurationSec(final long sec) {
            // For example -5 stores 0 and 3 stores 3.
            final long value = (sec < 0) ? (DEFAULT_NOTICE_DURATION_SEC) : (sec);
            param.noticeDurationSec = value;
            return this;
        }

        @NonNull
        public VideoAdScheduleParam build() {
            return new VideoAdScheduleParam(this.param);
        }
    }

    @Keep
    public static final class Param implements Serializable {

        @NonNull
        private final String adScheduleId;
        /**
         * duration and contentStartOffset stay 0 when never set; the Builder setters name their
         * input msec.
         */
        private long duration;
        private long contentStartOffset;
        /**
         * All three stages start as ON, so a Builder that never sets a policy enables pre, mid and
         * post ads.
         */
        @NonNull
        private SchedulePolicy pre = SchedulePolicy.ON;
        @NonNull
        private SchedulePolicy mid = SchedulePolicy.ON;
        @NonNull
        private SchedulePolicy post = SchedulePolicy.ON;
        private long noticeDurationSec;

        public Param(@NonNull final String adScheduleId) {
            this.adScheduleId = adScheduleId;
            this.noticeDurationSec = DEFAULT_NOTICE_DURATION_SEC;
        }

        @NonNull
        public SchedulePolicy getPre() {
            return pre;
        }

        @NonNull
        public SchedulePolicy getMid() {
            return mid;
        }

        @NonNull
        public SchedulePolicy getPost() {
            return post;
        }
    }

    @Keep
    public enum SchedulePolicy {
        /**
         * Each constant is one of the four combinations of enable and mutable; the ALWAYS pair are
         * the immutable ones.
         */
        ON_ALWAYS(true, false),
        OFF_ALWAYS(false, false),
        ON(true, true),
        OFF(false, true),
        ;

        private final boolean isEnable;
        private final boolean isMutable;

        SchedulePolicy(final boolean isEnable, final boolean isMutable) {
            this.isEnable = isEnable;
            this.isMutable = isMutable;
        }

        public boolean isEnable() {
            return isEnable;
        }

        public boolean isMutable() {
            return isMutable;
        }

        @Nullable
        public static SchedulePolicy valueOf(final boolean isEnable, final boolean isMutable) {
            // Scans the constants in declaration order and returns the first with both flags
            // equal; for example (false, true) yields OFF. Since all four pairs exist, the null
            // return is never reached.
            for (SchedulePolicy value : SchedulePolicy.values()) {
                if (value.isEnable() == isEnable && value.isMutable() == isMutable) {
                    return value;
                }
            }
            return null;
        }
    }

}
