package com.tortario.qanda.schoolexam.di

/**
 * Its body is empty, so it declares nothing of its own.
 */
class SchoolExamModule
