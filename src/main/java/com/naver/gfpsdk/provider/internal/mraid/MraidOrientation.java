/*
 * Holds the orientation settings an MRAID ad asks for: whether the orientation may change, and
 * which orientation to force. The forced orientation is one of the three string constants and
 * defaults to none.
 */
package com.naver.gfpsdk.provider.internal.mraid;

/**
 * NdaMraidActivity의 orientation정보를 담는 class
 *
 */
class MraidOrientation {

    public static final String NONE = "none";
    public static final String PORTRAIT = "portrait";
    public static final String LANDSCAPE = "landscape";

    public MraidOrientation() {
    }

    public boolean allowOrientationChange = true;
    public String forceOrientation = NONE;

    public String getForceOrientation() {
        return forceOrientation;
    }

    public boolean isAllowOrientationChange() {
        return allowOrientationChange;
    }

    public void setAllowOrientationChange(boolean allowOrientationChange) {
        this.allowOrientationChange = allowOrientationChange;
    }

    /**
     * Null is ignored, so forceOrientation keeps its last value; NdaMraidActivity switches on this
     * string.
     */
    public void setForceOrientation(String forceOrientation) {
        if(forceOrientation !=null){
            this.forceOrientation = forceOrientation;
        }
    }

}
