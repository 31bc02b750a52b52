/*
 * Two sender roles, each carrying the lowercase string stored as its type.
 */
package com.tortario.punda.entity

enum class SenderType(val type : String) {
    Student("student"),
    Teacher("teacher"),
}
