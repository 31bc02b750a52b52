package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName

/** The statistics of a track's report (written from its view, TrackReportStatisticsView): of [total] questions, [solved] right, in [solveTime] seconds. */
data class TrackReportStatistics(
    @SerializedName("total") val total: Int,
    @SerializedName("solved") val solved: Int,
    @SerializedName("solve_time") val solveTime: Int,
)
