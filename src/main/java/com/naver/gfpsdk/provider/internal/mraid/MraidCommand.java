/*
 * Each constant maps an MRAID command name to an action on an NdaMraidMediatorListener, and
 * findByCommand looks a constant up by name. OPEN, RESIZE, EXPAND and PLAY_VIDEO first consume the
 * touched flag with getAndSet(false). Without a pending touch they report an error and do nothing
 * more, so one tap authorises at most one of them. CLOSE, SET_ORIENTATION_PROPERTIES and UNLOAD
 * run without a touch. USE_CUSTOM_CLOSE only reports an error. shouldNotifyAdClicked is true for
 * OPEN and PLAY_VIDEO.
 */
package com.naver.gfpsdk.provider.internal.mraid;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public enum MraidCommand {
    OPEN("open") {
        @Override
        public void execute(
            @NonNull Map<String, String> params,
            @NonNull AtomicBoolean touched,
            @NonNull NdaMraidMediatorListener listener
        ) {
            // getAndSet reads and clears the flag in one step, so the same tap cannot authorise a
            // second command. The error text has a '%s' placeholder, and this command is passed
            // along with it.
            if (!touched.getAndSet(false)) {
                listener.notifyErrorEvent(MESSAGE_WITHOUT_USER_INTERACTION, this);
                return;
            }
            String url = params.get("uri");
            // A missing "uri" key produces an error event instead of onOpen.
            if (url == null) {
                listener.notifyErrorEvent("'uri' params cannot be null in the '%s' command.", this);
            } else {
                listener.onOpen(url);
            }
        }

        @Override
        public boolean shouldNotifyAdClicked() {
            return true;
        }
    },

    CLOSE("close") {
        @Override
        public void execute(
            @NonNull Map<String, String> params,
            @NonNull AtomicBoolean touched,
            @NonNull NdaMraidMediatorListener listener
        ) {
            listener.onClose();
        }
    },

    RESIZE("resize") {
        @Override
        public void execute(
            @NonNull Map<String, String> params,
            @NonNull AtomicBoolean touched,
            @NonNull NdaMraidMediatorListener listener
        ) {
            // The touch is consumed before parsing, so a resize with bad parameters still uses up
            // the tap.
            if (!touched.getAndSet(false)) {
                listener.notifyErrorEvent(MESSAGE_WITHOUT_USER_INTERACTION, this);
                return;
            }
            try {
                // requireNonNull turns a missing key into a NullPointerException, handled below
                // with its own message. A non-numeric value raises NumberFormatException instead.
                int width = Integer.parseInt(Objects.requireNonNull(params.get("width")));
                int height = Integer.parseInt(Objects.requireNonNull(params.get("height")));
                int offsetX = Integer.parseInt(Objects.requireNonNull(params.get("offsetX")));
                int offsetY = Integer.parseInt(Objects.requireNonNull(params.get("offsetY")));
                // The Rect holds offsets in left/top and size in right/bottom. For example, width
                // 300, height 250, offsetX 10 and offsetY 20 give Rect(10, 20, 300, 250), not edge
                // coordinates.
                Rect resizeRect = new Rect(offsetX, offsetY, width, height);
                // A missing value, or anything other than "true" in any letter case, gives false.
                boolean allowOffscreen = Boolean.parseBoolean(params.get("allowOffscreen"));
                listener.onResize(resizeRect, allowOffscreen);
            } catch (NumberFormatException e) {
                listener.notifyErrorEvent("Invalid parameter on command of resize.", this);
            } catch (NullPointerException e) {
                listener.notifyErrorEvent("'resize' command require both size and offset information.", this);
            } catch (Exception e) {
                listener.notifyErrorEvent("Illegal parameters from 'resize' Command", this);
            }
        }
    },

    EXPAND("expand") {
        @Override
        public void execute(
            @NonNull Map<String, String> params,
            @NonNull AtomicBoolean touched,
            @NonNull NdaMraidMediatorListener listener
        ) {
            if (!touched.getAndSet(false)) {
                listener.notifyErrorEvent(MESSAGE_WITHOUT_USER_INTERACTION, this);
                return;
            }
            // Reads the "url" key, unlike OPEN's "uri". A missing value is passed on as null.
            listener.onExpand(params.get("url"));
        }
    },

    USE_CUSTOM_CLOSE("usecustomclose") {
        @Override
        public void execute(
            @NonNull Map<String, String> params,
            @NonNull AtomicBoolean touched,
            @NonNull NdaMraidMediatorListener listener
        ) {
            listener.notifyErrorEvent("useCustomClose() is deprecated in MRAID 3.0", this);
        }
    },

    SET_ORIENTATION_PROPERTIES("setOrientationProperties") {
        @Override
        public void execute(
            @NonNull Map<String, String> params,
            @NonNull AtomicBoolean touched,
            @NonNull NdaMraidMediatorListener listener
        ) {
            // Needs no touch. A missing allowOrientationChange gives false, and a missing
            // forceOrientation is sent as "none".
            boolean allowOrientationChange = Boolean.parseBoolean(params.get("allowOrientationChange"));
            String forceOrientation = params.get("forceOrientation");
            listener.onSetOrientationProperties(
                allowOrientationChange,
                forceOrientation != null ? forceOrientation : "none"
            );
        }
    },

    PLAY_VIDEO("playVideo") {
        @Override
        public void execute(
            @NonNull Map<String, String> params,
            @NonNull AtomicBoolean touched,
            @NonNull NdaMraidMediatorListener listener
        ) {
            if (!touched.getAndSet(false)) {
                listener.notifyErrorEvent(MESSAGE_WITHOUT_USER_INTERACTION, this);
                return;
            }
            String url = params.get("uri");
            // A missing "uri" is ignored without an error event, but the touch has already been
            // consumed.
            if (url != null) {
                listener.onPlayVideo(url);
            }
        }

        @Override
        public boolean shouldNotifyAdClicked() {
            return true;
        }
    },

    UNLOAD("unload") {
        @Override
        public void execute(
            @NonNull Map<String, String> params,
            @NonNull AtomicBoolean touched,
            @NonNull NdaMraidMediatorListener listener
        ) {
            listener.unload();
        }
    };

    private static final String MESSAGE_WITHOUT_USER_INTERACTION = "the '%s' command for MRAID require user interaction.";
    private final String commandName;

    /**
     * Exact, case-sensitive comparison. "useCustomClose" does not match "usecustomclose", while
     * "setOrientationProperties" and "playVideo" must keep their mixed case. Unknown or null input
     * returns null, which callers must handle.
     */
    public static MraidCommand findByCommand(String command) {
        for (MraidCommand mraidCommand : MraidCommand.values()) {
            if (mraidCommand.getCommandName().equals(command)) {
                return mraidCommand;
            }
        }

        return null;
    }

    public String getCommandName() {
        return commandName;
    }

    MraidCommand(String commandName) {
        this.commandName = commandName;
    }

    public abstract void execute(
        @NonNull Map<String, String> params,
        @NonNull AtomicBoolean userInteraction,
        @NonNull NdaMraidMediatorListener listener
    );

    /**
     * Defaults to false. Only OPEN and PLAY_VIDEO override it to true.
     */
    public boolean shouldNotifyAdClicked() {
        return false;
    }
}
