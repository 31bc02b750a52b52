/*
 * Reads the JVM's available processor count once; later runtime changes are not reflected.
 */
package app.concurrent

public val processorCount: Int = Runtime.getRuntime().availableProcessors()
