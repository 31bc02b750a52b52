/*
 * Collects timing and error details for one ad request by consuming state logs in the order
 * mediation emits them. handleStateLog maps each state name to one handler. The ad-call handlers
 * stamp the request and receive times, and each adapter REQUESTED log appends a new
 * GfpAdapterResponseInfo. Later LOADED or OCCURRED_LOAD_ERROR logs update only the most recently
 * appended entry. Latency getters derive durations from the stored timestamps, and toJSON and
 * toString render the whole record, including every adapter entry and every collected error.
 */
package com.naver.gfpsdk;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.util.StateLogCreator;
import com.naver.gfpsdk.internal.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public final class GfpResponseInfo {

    /**
     * Both toString methods return this when JSON building throws, so toString never fails.
     */
    private static final String TO_STRING_ERROR_MESSAGE = "Error forming toString output.";
    /**
     * The handlers below add to this list in arrival order. The getters hand out read-only views
     * of this same list, so those views show later additions.
     */
    public final List<GfpAdapterResponseInfo> adapterResponses = new ArrayList<>();
    /**
     * Holds mediation errors and the errors of failed adapter loads, in the order they were
     * reported.
     */
    public final List<GfpError> errors = new ArrayList<>();
    public String requestId;
    /**
     * These timestamps stay null until their matching state log arrives, and the latency getters
     * treat null as "not measured".
     */
    public Long requestTimeMillis;
    public Long receiveTimeMillis;
    public Long adapterLoadStartTimeMillis;
    public Long adapterLoadEndTimeMillis;
    public String loadedAdapterName;

    /**
     * Time from sending the ad call to receiving its response. A request at 1000 and a response at
     * 1250 give 250. Returns 0 while either timestamp is missing.
     */
    public long getAdCallLatency() {
        if (requestTimeMillis != null && receiveTimeMillis != null) {
            return receiveTimeMillis - requestTimeMillis;
        } else {
            return 0;
        }
    }

    /**
     * Later adapter logs overwrite both ends, so this measures from the last adapter start to the
     * last successful load, not a sum over the waterfall. Returns 0 if either end is unset.
     */
    public long getAdapterLoadLatency() {
        if (adapterLoadStartTimeMillis != null && adapterLoadEndTimeMillis != null) {
            return adapterLoadEndTimeMillis - adapterLoadStartTimeMillis;
        } else {
            return 0;
        }
    }

    public List<GfpAdapterResponseInfo> getAdapterResponses() {
        return Collections.unmodifiableList(adapterResponses);
    }

    public List<GfpError> getErrors() {
        return Collections.unmodifiableList(errors);
    }

    public String getLoadedAdapterName() {
        return loadedAdapterName;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Spans from the ad call to the successful adapter load: a request at 1000 and a load end at
     * 1900 give 900. If every adapter failed, the end time is never set and this stays 0.
     */
    public long getTotalLoadLatency() {
        if (requestTimeMillis != null && adapterLoadEndTimeMillis != null) {
            return adapterLoadEndTimeMillis - requestTimeMillis;
        } else {
            return 0;
        }
    }

    /**
     * Dispatches on the log's state string and ignores unknown states. Two states share the
     * mediation-error path.
     */
    public void handleStateLog(@NonNull StateLogCreator.StateLog stateLog) {
        switch (stateLog.state) {
            case "OCCURRED_MEDIATION_ERROR":
            case "REACHED_TO_EMPTY_RENDER_TYPE":
                onMediationError(stateLog);
                break;
            case "REQUESTED_AD_CALL":
                onWaterfallListRequested(stateLog);
                break;
            case "RECEIVED_AD_CALL_RESPONSE":
                onWaterfallListReceived(stateLog);
                break;
            case "REQUESTED":
                onAdapterLoadStarted(stateLog);
                break;
            case "LOADED":
                onAdapterLoadSucceed(stateLog);
                break;
            case "OCCURRED_LOAD_ERROR":
                onAdapterLoadFailed(stateLog);
                break;
            default:
                break;
        }
    }

    /**
     * Only an AdapterErrorStateLog is used. A log of another type, or a failure that arrives
     * before any adapter was started, is dropped and its error is not recorded.
     */
    public void onAdapterLoadFailed(@NonNull StateLogCreator.StateLog stateLog) {
        if (stateLog instanceof StateLogCreator.AdapterErrorStateLog) {
            StateLogCreator.AdapterErrorStateLog adapterErrorLog = StateLogCreator.AdapterErrorStateLog.class.cast(stateLog);
            {
                // The failure goes to the last adapter entry, which relies on REQUESTED having
                // been handled first for that adapter.
                if (!adapterResponses.isEmpty()) {
                    GfpAdapterResponseInfo adapterResponse = adapterResponses.get(adapterResponses.size() - 1);
                    if (adapterResponse != null) {
                        errors.add(adapterErrorLog.error);
                        adapterResponse.setLoadFailed(adapterErrorLog);
                    }
                }
            }
        }
    }

    /**
     * Each start creates a new entry, so an adapter requested twice appears twice. The shared
     * start time is replaced on every call.
     */
    public void onAdapterLoadStarted(@NonNull StateLogCreator.StateLog stateLog) {
        if (stateLog instanceof StateLogCreator.AdapterStateLog) {
            StateLogCreator.AdapterStateLog adapterLog = StateLogCreator.AdapterStateLog.class.cast(stateLog);
            {
                adapterLoadStartTimeMillis = adapterLog.timestamp;
                GfpAdapterResponseInfo adapterResponse = new GfpAdapterResponseInfo(adapterLog.adapterName);
                adapterResponse.setLoadStartTimeMillis(stateLog.timestamp);
                adapterResponses.add(adapterResponse);
            }
        }
    }

    /**
     * Records the winning adapter's name and end time. The name comes from this log, not from the
     * entry being updated.
     */
    public void onAdapterLoadSucceed(@NonNull StateLogCreator.StateLog stateLog) {
        if (stateLog instanceof StateLogCreator.AdapterStateLog) {
            StateLogCreator.AdapterStateLog adapterLog = StateLogCreator.AdapterStateLog.class.cast(stateLog);
            {
                if (!adapterResponses.isEmpty()) {
                    GfpAdapterResponseInfo adapterResponse = adapterResponses.get(adapterResponses.size() - 1);
                    if (adapterResponse != null) {
                        loadedAdapterName = adapterLog.adapterName;
                        adapterLoadEndTimeMillis = adapterLog.timestamp;
                        adapterResponse.setLoadEndTimeMillis(stateLog.timestamp);
                    }
                }
            }
        }
    }

    /**
     * Mediation-level errors go only into the shared error list and are not tied to any adapter
     * entry.
     */
    public void onMediationError(@NonNull StateLogCreator.StateLog stateLog) {
        if (stateLog instanceof StateLogCreator.MediationErrorStateLog) {
            StateLogCreator.MediationErrorStateLog adapterErrorLog = StateLogCreator.MediationErrorStateLog.class.cast(stateLog);
            {
                errors.add(adapterErrorLog.error);
            }
        }
    }

    /**
     * The receive time is stored even when the log carries no response; in that case requestId
     * keeps its earlier value.
     */
    public void onWaterfallListReceived(@NonNull StateLogCreator.StateLog stateLog) {
        if (stateLog instanceof StateLogCreator.AdCallResponseStateLog) {
            StateLogCreator.AdCallResponseStateLog adCallResponseLog = StateLogCreator.AdCallResponseStateLog.class.cast(stateLog);
            {
                receiveTimeMillis = stateLog.timestamp;
                if (adCallResponseLog.adCallResponse != null) {
                    requestId = adCallResponseLog.adCallResponse.requestId;
                }
            }
        }
    }

    /**
     * Only a MediationStateLog sets the request time; any other log type under this state is
     * ignored.
     */
    public void onWaterfallListRequested(@NonNull StateLogCreator.StateLog stateLog) {
        if (stateLog instanceof StateLogCreator.MediationStateLog) {
            requestTimeMillis = stateLog.timestamp;
        }
    }

    /**
     * Latencies are computed at call time, so JSON taken mid-request shows 0 for unfinished spans.
     * Adapter entries and errors keep their list order.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("requestId", StringUtils.fixNull(requestId, "null"));
        json.put("adCallLatency", getAdCallLatency());
        json.put("totalLoadLatency", getTotalLoadLatency());
        json.put("adapterLoadLatency", getAdapterLoadLatency());
        json.put("loadedAdapterName", StringUtils.fixNull(loadedAdapterName, "null"));

        JSONArray adapterResponsesArray = new JSONArray();
        for (GfpAdapterResponseInfo adapterResponse : adapterResponses) {
            adapterResponsesArray.put(adapterResponse.toJSON());
        }
        json.put("adapterResponses", adapterResponsesArray);

        JSONArray errorsArray = new JSONArray();
        for (GfpError error : errors) {
            errorsArray.put(error.toJSON());
        }
        json.put("errors", errorsArray);
        return json;
    }

    /**
     * Renders toJSON with a two-space indent and falls back to the fixed message if JSON building
     * throws.
     */
    @Override
    @NonNull
    public String toString() {
        String value;
        try {
            JSONObject json = this.toJSON();
            value = json.toString(2);
        } catch (JSONException e) {
            value = TO_STRING_ERROR_MESSAGE;
        }
        return value;
    }

    /**
     * One adapter's attempt within the waterfall: its name and start time, plus an end time on
     * success or an error time and error on failure.
     */
    @Keep
    public static final class GfpAdapterResponseInfo {
        private final String adapterName;
        private Long loadStartTimeMillis;
        private Long loadEndTimeMillis;
        private Long loadErrorTimeMillis;
        private GfpError error;

        public GfpAdapterResponseInfo(String adapterName) {
            this.adapterName = adapterName;
        }

        /**
         * Private, but the enclosing class can still call it, because Java lets an outer class
         * reach a nested class's private members.
         */
        private void setLoadEndTimeMillis(long loadEndTimeMillis) {
            this.loadEndTimeMillis = loadEndTimeMillis;
        }

        /**
         * Stores both the failure time and the error, so getLoadErrorLatency and toJSON can report
         * them.
         */
        private void setLoadFailed(@NonNull StateLogCreator.AdapterErrorStateLog failedLog) {
            this.loadErrorTimeMillis = failedLog.timestamp;
            this.error = failedLog.error;
        }

        private void setLoadStartTimeMillis(long loadStartTimeMillis) {
            this.loadStartTimeMillis = loadStartTimeMillis;
        }

        public String getAdapterName() {
            return adapterName;
        }

        public GfpError getError() {
            return error;
        }

        /**
         * A start at 2000 and an error at 2300 give 300. Returns 0 when the adapter has not failed
         * or has no start time.
         */
        public long getLoadErrorLatency() {
            if (loadStartTimeMillis != null && loadErrorTimeMillis != null) {
                return loadErrorTimeMillis - loadStartTimeMillis;
            } else {
                return 0;
            }
        }

        /**
         * Measured only for successful loads. A failed adapter has no end time, so it reports 0
         * here.
         */
        public long getLoadLatency() {
            if (loadStartTimeMillis != null && loadEndTimeMillis != null) {
                return loadEndTimeMillis - loadStartTimeMillis;
            } else {
                return 0;
            }
        }

        /**
         * A missing error is written as the string "null" rather than JSON null, so consumers see
         * a string in that field.
         */
        public JSONObject toJSON() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("adapterName", StringUtils.fixNull(adapterName, "null"));
            json.put("loadLatency", getLoadLatency());
            json.put("loadErrorLatency", getLoadErrorLatency());
            json.put("error", error != null ? error.toJSON() : "null");
            return json;
        }

        @Override
        @NonNull
        public String toString() {
            String value;
            try {
                JSONObject json = this.toJSON();
                value = json.toString(2);
            } catch (JSONException e) {
                value = TO_STRING_ERROR_MESSAGE;
            }
            return value;
        }
    }
}
