/*
 * Handles an uncaught exception by opening an error screen that carries the stack trace and the
 * simple name of the current activity, then ends the process. When an activity is known it is
 * finished; otherwise the exception is also passed to the earlier default handler, if one was
 * given. The provider's activity reference is cleared before the process is killed.
 */
package crash

import android.app.Application
import android.content.Intent
import com.tortario.qanda.app.exception.QandaExceptionHandlerProvider
import com.tortario.qanda.common.ui.ErrorActivity
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.system.exitProcess

/**
 * 강제종료시 발생하는 Exception handler
 */
class CrashHandler(
    private val exceptionProvider: QandaExceptionHandlerProvider,
    private val application: Application,
    private val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, e: Throwable) {

        val writer = StringWriter()
        // The whole stack trace is turned into text so it can travel as an Intent extra.
        e.printStackTrace(PrintWriter(writer))

        val activity = exceptionProvider.activityRef.get()

        // 에러액티비티로 화면 이동
        val intent = Intent(application, ErrorActivity::class.java).apply {
            putExtra("errorInfo", writer.toString())
            putExtra(
                "errorOccurredActivity",
                activity?.let { activity ->
                    activity::class.simpleName
                } ?: "No Specified Activity"
            )
        }
        // NEW_TASK is required when starting an activity from an Application context, and
        // CLEAR_TASK removes the existing task so the error screen starts on its own.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        application.startActivity(intent)

        // 에러 발생한 액티비티 종료
        if (activity != null) {
            activity.finish()

        } else {
            defaultHandler?.uncaughtException(thread, e)
        }

        exceptionProvider.activityRef.clear()

        // process killed
        android.os.Process.killProcess(android.os.Process.myPid())

        exitProcess(10)
    }
}
