package com.tortario.qanda.domain.academy.model

class AcademyReportUrlInvalidException : Exception()
