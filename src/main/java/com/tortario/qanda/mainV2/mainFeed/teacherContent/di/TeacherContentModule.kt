package com.tortario.qanda.mainV2.mainFeed.teacherContent.di

/**
 * Declares no members; the class body is empty.
 */
class TeacherContentModule
