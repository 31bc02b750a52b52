/*
 * Builds timestamped state records for the mediation flow and for single adapters. The overloaded
 * factories pick a record subclass from their argument types. A state plus an adapter name gives
 * an adapter record, and adding a GfpError gives its error variant. The mediation overloads take
 * request parameters with adapter classes, an ad call response, an Ad, or a state with an error.
 * Every record stamps the wall-clock time when it is built and exposes public final fields.
 */
package com.naver.gfpsdk.internal.util;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.internal.services.adcall.Ad;
import com.naver.gfpsdk.internal.services.adcall.AdCallResponse;

import java.util.List;
import java.util.Map;
import java.util.Set;

@Keep
public class StateLogCreator {

    public static final String ADAPTER = "ADAPTER";
    public static final String MEDIATION = "MEDIATION";

    /* mediation */
    public static final String TRIED_TO_PICK_ADAPTER = "TRIED_TO_PICK_ADAPTER";
    public static final String REACHED_TO_EMPTY_RENDER_TYPE = "REACHED_TO_EMPTY_RENDER_TYPE";
    /**
     * REQUESTED_AD_CALL, RECEIVED_AD_CALL_RESPONSE and TRIED_TO_PICK_ADAPTER are fixed by the
     * constructors of their record classes. The factories that build adapter records, and those
     * that build error records, take the state from the caller instead.
     */
    public static final String REQUESTED_AD_CALL =  "REQUESTED_AD_CALL";
    public static final String RECEIVED_AD_CALL_RESPONSE = "RECEIVED_AD_CALL_RESPONSE";
    public static final String REQUESTED_TO_PROVIDER = "REQUESTED_TO_PROVIDER";
    public static final String OCCURRED_MEDIATION_ERROR = "OCCURRED_MEDIATION_ERROR";


    /* adapter */
    public static final String REQUESTED = "REQUESTED";
    public static final String LOADED = "LOADED";
    public static final String RENDERED = "RENDERED";
    public static final String TRACKED_VIEW = "TRACKED_VIEW";
    public static final String UNTRACKED_VIEW = "UNTRACKED_VIEW";
    public static final String ATTACHED = "ATTACHED";
    public static final String PAUSED = "PAUSED";
    public static final String RESUMED = "RESUMED";
    public static final String DESTROYED = "DESTROYED";

    /* adapter occurred event */
    public static final String OCCURRED_RENDERED_IMPRESSION = "OCCURRED_RENDERED_IMPRESSION";
    public static final String OCCURRED_VIEWABLE_IMPRESSION = "OCCURRED_VIEWABLE_IMPRESSION";
    public static final String OCCURRED_LOAD_ERROR = "OCCURRED_LOAD_ERROR";
    public static final String OCCURRED_START_ERROR = "OCCURRED_START_ERROR";
    public static final String CLICKED = "CLICKED";

    /* adapter interaction event */
    public static final String MUTED = "MUTED";
    public static final String COMPLETED = "COMPLETED";
    public static final String SKIPPED = "SKIPPED";
    public static final String CLOSED = "CLOSED";

    private StateLogCreator() {
    }

    public static StateLog createAdapterStateLog(@NonNull String state,
                                                 @NonNull String adapterName) {
        return new AdapterStateLog(state, adapterName);
    }

    /**
     * The state is always REQUESTED_AD_CALL. T only ties the class set's element type together,
     * and each class is recorded by its simple name.
     */
    public static <T> StateLog createMediationStateLog(@NonNull Map<String, String> mediationParams,
                                                       @NonNull Set<Class<? extends T>> adapterClassSet) {
        return new MediationStateLog(mediationParams, adapterClassSet);
    }

    public static StateLog createAdapterStateLog(@NonNull String state,
                                                 @NonNull String adapterName,
                                                 @NonNull GfpError error) {
        return new AdapterErrorStateLog(state, adapterName, error);
    }

    public static StateLog createMediationStateLog(@NonNull AdCallResponse adCallResponse) {
        return new AdCallResponseStateLog(adCallResponse);
    }

    /**
     * The ad argument is not read. The record holds only the fixed TRIED_TO_PICK_ADAPTER state and
     * its timestamp.
     */
    public static StateLog createMediationStateLog(@NonNull Ad ad) {
        return new TriedToPickAdapterStateLog();
    }

    /**
     * Unlike the other mediation overloads, this one takes its state from the caller.
     */
    public static StateLog createMediationStateLog(@NonNull String state,
                                                   @NonNull GfpError error) {
        return new MediationErrorStateLog(state, error);
    }

    /**
     * The timestamp is taken from System.currentTimeMillis in the constructor, in milliseconds
     * since the Unix epoch. It marks when the record was built.
     */
    public static class StateLog {
        public final String state;
        public final long timestamp;

        public StateLog(@NonNull String state) {
            this.state = state;
            this.timestamp = System.currentTimeMillis();
        }
    }

    /**
     * Adds no fields. Mediation records extend it, while adapter records extend AdapterStateLog,
     * so the class tells the two families apart.
     */
    public static class NamedStateLog extends StateLog {
        public NamedStateLog(@NonNull String state) {
            super(state);
        }
    }

    public static class AdapterStateLog extends StateLog {
        public final String adapterName;

        public AdapterStateLog(@NonNull String state,
                               @NonNull String adapterName) {
            super(state);
            this.adapterName = adapterName;
        }
    }

    public static final class MediationStateLog extends NamedStateLog {
        public final Map<String, String> params;
        public final List<String> adapterNames;

        public <T> MediationStateLog(@NonNull Map<String, String> mediationParams,
                                     @NonNull Set<Class<? extends T>> adapterClassSet) {
            super(REQUESTED_AD_CALL);
            // The map is kept by reference, not copied, so later changes by the caller show up in
            // this record.
            this.params = mediationParams;
            // Names follow the set's iteration order. An anonymous class gives an empty name,
            // which is kept because only null results are dropped.
            this.adapterNames = new GfpCollection<Class<? extends T>, String>(adapterClassSet)
                    .toList(adapterClazz -> adapterClazz.getSimpleName());
        }
    }

    public static final class AdCallResponseStateLog extends NamedStateLog {
        public final AdCallResponse adCallResponse;

        public AdCallResponseStateLog(@NonNull AdCallResponse adCallResponse) {
            super(RECEIVED_AD_CALL_RESPONSE);
            // Keeps the response object itself, not a copy.
            this.adCallResponse = adCallResponse;
        }
    }

    public static final class TriedToPickAdapterStateLog extends NamedStateLog {
        public TriedToPickAdapterStateLog() {
            super(TRIED_TO_PICK_ADAPTER);
        }
    }

    public static final class MediationErrorStateLog extends NamedStateLog {
        public final GfpError error;

        public MediationErrorStateLog(@NonNull String state, @NonNull GfpError error) {
            super(state);
            this.error = error;
        }
    }

    /**
     * Extends the adapter record, so the error stays paired with the adapter name and state it
     * belongs to.
     */
    public static final class AdapterErrorStateLog extends AdapterStateLog {
        public final GfpError error;

        public AdapterErrorStateLog(@NonNull String state,
                                    @NonNull String name,
                                    @NonNull GfpError error) {
            super(state, name);
            this.error = error;
        }
    }
}
