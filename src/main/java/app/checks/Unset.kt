/*
 * Singleton object that SentinelPair compares by identity to mark an empty slot.
 */
package app.checks

public object Unset
