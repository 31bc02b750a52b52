package com.tortario.punda.entity

/** A question the user failed. Its members come in with the screens that read them. */
class FailedQuestion
