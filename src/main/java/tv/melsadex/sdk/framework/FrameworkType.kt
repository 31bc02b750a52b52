/*
 * Names the two wrapper frameworks, each with its lowercase string value.
 */
package tv.melsadex.sdk.framework

internal enum class FrameworkType(val value: String) {
    FLUTTER("flutter"),
    REACT_NATIVE("react_native")
}
