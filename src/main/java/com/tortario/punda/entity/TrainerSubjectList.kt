package com.tortario.punda.entity

/** A trainer's subjects. Its members come in with the screens that read them. */
class TrainerSubjectList
