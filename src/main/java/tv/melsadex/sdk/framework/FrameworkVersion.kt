/*
 * Gives a framework version string its own distinct type, without a wrapper class.
 */
package tv.melsadex.sdk.framework

@JvmInline
internal value class FrameworkVersion(val value: String)
