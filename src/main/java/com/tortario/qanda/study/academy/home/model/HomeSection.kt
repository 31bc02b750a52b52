/*
 * Names the three home screen sections: whole, lesson and content.
 */
package com.tortario.qanda.study.academy.home.model

enum class HomeSection {
    WHOLE,
    LESSON,
    CONTENT
}
