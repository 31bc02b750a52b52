package com.tortario.qanda.teacher.di

/**
 * This is an empty class that declares no members or bindings.
 */
class TeacherModule
