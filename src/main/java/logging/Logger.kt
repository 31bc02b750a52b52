/*
 * Forwards static calls to Timber, and many of its names are aliases of one call. The level does
 * not always match the name: d(Throwable) and log(Throwable) log at error, while debug(Throwable)
 * stays at debug. Pick an overload by the Timber call it makes, not by its name.
 */
package logging

import timber.log.Timber

/**
 * The app's static logging facade over Timber. A throwable given to [d], [e], [error] and the log* calls is
 * logged as an error; a tag given as first argument is set with [Timber.tag] for that line.
 */
object Logger {

    /**
     * Timber's tag holds only for the next logging call on the same thread, so the returned tree
     * must be used at once.
     */
    @JvmStatic
    fun tag(tag: String): Timber.Tree = Timber.tag(tag)

    @JvmStatic
    fun d(throwable: Throwable?) = Timber.e(throwable)

    /**
     * The message is formatted with String.format rules only when args are given; with none it is
     * logged as is.
     */
    @JvmStatic
    fun d(message: String?, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun d(tag: String, message: String?) = Timber.tag(tag).d(message)

    @JvmStatic
    fun e(throwable: Throwable?) = Timber.e(throwable)

    @JvmStatic
    fun e(message: String?, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun e(tag: String, message: String?) = Timber.tag(tag).e(message)

    @JvmStatic
    fun v(message: String?) = Timber.v(message)

    @JvmStatic
    fun v(tag: String, message: String?) = Timber.tag(tag).v(message)

    @JvmStatic
    fun i(message: String?, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun info(message: String?, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun info(tag: String, message: String?) = Timber.tag(tag).i(message)

    @JvmStatic
    fun w(throwable: Throwable?) = Timber.w(throwable)

    @JvmStatic
    fun w(message: String?) = Timber.w(message)

    /**
     * This is the vararg overload of w that takes a tag, while w(message) takes none, so w("a",
     * "b") resolves here and logs "b" tagged "a".
     */
    @JvmStatic
    fun w(tag: String, message: String?, vararg args: Any?) = Timber.tag(tag).w(message, *args)

    @JvmStatic
    fun warn(throwable: Throwable?) = Timber.w(throwable)

    @JvmStatic
    fun warn(message: String?) = Timber.w(message)

    @JvmStatic
    fun warn(tag: String, message: String?) = Timber.tag(tag).w(message)

    @JvmStatic
    fun warning(tag: String, message: String?, vararg args: Any?) = Timber.tag(tag).w(message, *args)

    @JvmStatic
    fun debug(throwable: Throwable?) = Timber.d(throwable)

    @JvmStatic
    fun debug(message: String?) = Timber.d(message)

    @JvmStatic
    fun debug(tag: String, message: String?) = Timber.tag(tag).d(message)

    @JvmStatic
    fun error(throwable: Throwable?) = Timber.e(throwable)

    @JvmStatic
    fun error(message: String?) = Timber.e(message)

    /**
     * This tagged overload of error formats the message with args; error(message) has no args, so
     * its message is logged unformatted.
     */
    @JvmStatic
    fun error(tag: String, message: String?, vararg args: Any?) = Timber.tag(tag).e(message, *args)

    @JvmStatic
    fun log(throwable: Throwable?) = Timber.e(throwable)

    @JvmStatic
    fun log(message: String?) = Timber.d(message)

    @JvmStatic
    fun log(tag: String, message: String?) = Timber.tag(tag).d(message)

    /**
     * logf formats under the tag and behaves like log(tag, message) when no args are given.
     */
    @JvmStatic
    fun logf(tag: String, format: String, vararg args: Any?) = Timber.tag(tag).d(format, *args)

    @JvmStatic
    fun logD(message: String?) = Timber.d(message)

    @JvmStatic
    fun logMessage(message: String?) = Timber.d(message)

    @JvmStatic
    fun logError(throwable: Throwable?) = Timber.e(throwable)

    @JvmStatic
    fun logThrowable(throwable: Throwable?) = Timber.e(throwable)

    @JvmStatic
    fun logException(throwable: Throwable?) = Timber.e(throwable)

    @JvmStatic
    fun logFailure(throwable: Throwable?) = Timber.e(throwable)

    @JvmStatic
    fun exception(throwable: Throwable?) = Timber.e(throwable)
}
