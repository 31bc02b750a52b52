package util

import android.content.Context
import com.tortario.punda.view.today.SolveTimeFormatter

/** A solve time of [seconds] as the track report shows it (written from its caller, TrackReportStatisticsView): with the hours when [isHour]. */
fun Context.format(seconds: Int, isHour: Boolean = false): String = SolveTimeFormatter.format(this, seconds, false, isHour)
