package com.tortario.punda.entity

/** The statistics of a track's report. Its members come in with the screens that read them. */
class TrackReportStatistics
