/*
 * Builds checkbox lists of report reasons by resolving each enum entry's string resource through
 * the given Context and pairing the label with the entry's id. The JvmName annotation fixes the
 * Java-facing class name for these top-level functions.
 */
@file:JvmName("ReportReasonKt")

package com.tortario.qanda.presenetation.chat

import android.content.Context

import com.tortario.baseapp.view.CheckBoxItem

/**
 * The list keeps insertion order, WRONG, FONT and ETC, with ids 1, 2 and 3. Each call builds a new
 * list.
 */
fun getReportReasonList(context: Context): ArrayList<CheckBoxItem> {
    val reportReason: ArrayList<CheckBoxItem> = java.util.ArrayList<CheckBoxItem>()
    reportReason.add(CheckBoxItem(ReportReason.WRONG.id, context.getString(ReportReason.WRONG.reasonStrId)))
    reportReason.add(CheckBoxItem(ReportReason.FONT.id, context.getString(ReportReason.FONT.reasonStrId)))
    reportReason.add(CheckBoxItem(ReportReason.ETC.id, context.getString(ReportReason.ETC.reasonStrId)))
    return reportReason
}

/**
 * This list holds Reason1 to Reason3 and then ETC, so its ids are 1, 2, 3 and 7 rather than
 * consecutive.
 */
fun getQbaseCQReportReasonList(context: Context): ArrayList<CheckBoxItem> {
    val reportReason: java.util.ArrayList<CheckBoxItem> = java.util.ArrayList<CheckBoxItem>()
    reportReason.add(CheckBoxItem(QbaseReportReason.Reason1.id, context.getString(QbaseReportReason.Reason1.reasonStrId)))
    reportReason.add(CheckBoxItem(QbaseReportReason.Reason2.id, context.getString(QbaseReportReason.Reason2.reasonStrId)))
    reportReason.add(CheckBoxItem(QbaseReportReason.Reason3.id, context.getString(QbaseReportReason.Reason3.reasonStrId)))
    reportReason.add(CheckBoxItem(QbaseReportReason.ETC.id, context.getString(QbaseReportReason.ETC.reasonStrId)))
    return reportReason
}

/**
 * This list holds Reason4 to Reason6 plus ETC, with ids 4, 5, 6 and 7. It shares only ETC with the
 * CQ list.
 */
fun getQbaseBQReportReasonList(context: Context): ArrayList<CheckBoxItem> {
    val reportReason: java.util.ArrayList<CheckBoxItem> = java.util.ArrayList<CheckBoxItem>()
    reportReason.add(CheckBoxItem(QbaseReportReason.Reason4.id, context.getString(QbaseReportReason.Reason4.reasonStrId)))
    reportReason.add(CheckBoxItem(QbaseReportReason.Reason5.id, context.getString(QbaseReportReason.Reason5.reasonStrId)))
    reportReason.add(CheckBoxItem(QbaseReportReason.Reason6.id, context.getString(QbaseReportReason.Reason6.reasonStrId)))
    reportReason.add(CheckBoxItem(QbaseReportReason.ETC.id, context.getString(QbaseReportReason.ETC.reasonStrId)))
    return reportReason
}
