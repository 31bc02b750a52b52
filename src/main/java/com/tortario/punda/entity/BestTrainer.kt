package com.tortario.punda.entity

/** A trainer of the best-trainer list. Its members come in with the screens that read them. */
class BestTrainer
