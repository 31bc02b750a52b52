package tv.melsadex.sdk.framework

/**
 * Version information for cross-platform wrapper frameworks (Flutter/React Native).
 */
internal data class WrapperFrameworkInfo private constructor(
    val type: FrameworkType,
    val version: FrameworkVersion
) {
    /**
     * Both current FrameworkType values pass; any other enum value would fail here with
     * IllegalArgumentException.
     */
    init {
        require(
            type in
                listOf(
                    FrameworkType.FLUTTER,
                    FrameworkType.REACT_NATIVE
                )
        ) {
            "WrapperFrameworkInfo can only be used with Flutter or React Native. " +
                "Native integration should use null."
        }
    }

    /**
     * With the constructor private, these factories fix the type; the version string is stored as
     * given.
     */
    companion object {
        /**
         * Creates a WrapperFrameworkInfo for Flutter integration.
         *
         * @param flutterVersion The version of the Flutter plugin
         */
        @JvmStatic
        fun flutter(flutterVersion: String): WrapperFrameworkInfo {
            return WrapperFrameworkInfo(
                type = FrameworkType.FLUTTER,
                version = FrameworkVersion(flutterVersion)
            )
        }

        /**
         * Creates a WrapperFrameworkInfo for React Native integration.
         *
         * @param reactNativeVersion The version of the React Native plugin
         */
        @JvmStatic
        fun reactNative(reactNativeVersion: String): WrapperFrameworkInfo {
            return WrapperFrameworkInfo(
                type = FrameworkType.REACT_NATIVE,
                version = FrameworkVersion(reactNativeVersion)
            )
        }
    }
}
