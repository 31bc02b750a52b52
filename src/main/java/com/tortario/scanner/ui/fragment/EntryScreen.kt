/*
 * Two fixed values, Problem and Solution, naming an entry screen.
 */
package com.tortario.scanner.ui.fragment

enum class EntryScreen { Problem, Solution }
