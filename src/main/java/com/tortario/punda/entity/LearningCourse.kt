package com.tortario.punda.entity

/** A course of the learning range. Its members come in with the screens that read them. */
class LearningCourse
