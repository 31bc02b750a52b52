/*
 * Maps each supported ad rendering type to a short text name and looks a type up again from that
 * name.
 */
package com.naver.gfpsdk.internal.services.adcall;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public enum RenderType {
    NDA_BANNER("SF"),
    NDA_BANNER_JS("NDP"),
    NDA_VIDEO("GV"),
    DFP("GOOGLE_ADMOB"),
    IMA("GOOGLE_IMA"),
    FAN("FAN"),
    INMOBI("INMOBI"),
    UNITY("UNITY"),
    NDA_NATIVE_SIMPLE("NS"),
    NDA_NATIVE_NORMAL("NN"),
    EMPTY("EMPTY");

    private final String renderTypeName;

    RenderType(String renderTypeName) {
        this.renderTypeName = renderTypeName;
    }

    /**
     * Scans the constants in declaration order and compares case-insensitively, so "gv" finds
     * NDA_VIDEO. No match, or null, returns null instead of throwing.
     */
    public static RenderType valueOfRenderTypeName(String renderTypeName) {
        for (RenderType value : values()) {
            if (value.getRenderTypeName().equalsIgnoreCase(renderTypeName)) {
                return value;
            }
        }

        return null;
    }

    public String getRenderTypeName() {
        return renderTypeName;
    }

    /**
     * Gives the short name, so string concatenation prints "GV" rather than "NDA_VIDEO".
     */
    @NonNull
    @Override
    public String toString() {
        return renderTypeName;
    }
}
