package com.tortario.qanda.schoolexam.answer;

public final class ExamReportActivity_MembersInjector {

}
