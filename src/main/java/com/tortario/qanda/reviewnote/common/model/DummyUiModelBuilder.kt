/*
 * Builds placeholder note and page UI models that have random page counts, cover colors and flags.
 * createNotes produces the notes. createNotePages expands one such note into as many pages as its
 * pageCount, naming each page under the note's name.
 */
package com.tortario.qanda.reviewnote.common.model

import com.tortario.qanda.data.common.util.nowDateTime
import kotlin.random.Random
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

object DummyUiModelBuilder {

    @JvmStatic
    fun createNotes(page: Int): ImmutableList<NoteUiModel> {
        // The note count is page capped at 50: page 80 gives 50 notes, and page 0 or a negative
        // page gives an empty list. Each random value comes from a new Random seeded with
        // System.nanoTime().
        return (0 until minOf(page + 0, 50)).map { i ->
            NoteUiModel(
                name = "notes/$i",
                title = "노트 이름이 매우매우 길면 어떻게 나올지 궁금하다 preview를 통해 살펴보자 $i",
                pageCount = Random(System.nanoTime()).nextInt(0, 500),
                coverColor = NoteColor.values()[Random(System.nanoTime()).nextInt(0, NoteColor.values().size)].argb,
                isOriginExist = Random(System.nanoTime()).nextBoolean()
            )
        }.toImmutableList()
    }

    @JvmStatic
    fun createNotePages(note: NoteUiModel): ImmutableList<NotePageUiModel> {
        // Creates one page per pageCount, so a note with a pageCount of 0 gives an empty list.
        // Page names read like notes/3/pages/0.
        return (0 until note.pageCount).map { i ->
            NotePageUiModel(
                name = "${note.name}/pages/$i",
                index = i,
                title = "${note.title} - $i",
                problemImageUris = listOf("https://images.unsplash.com/photo-1593560708920-61dd98c46a4e?w=600&q=80"),
                date = nowDateTime(),
                isCorrect = Random(System.nanoTime()).nextBoolean(),
                difficulty = null,
                subject = null,
                isNew = Random(System.nanoTime()).nextBoolean()
            )
        }.toImmutableList()
    }
}
