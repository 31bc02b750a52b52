/*
 * Builds the academy home state for an id by loading classes, then the lessons of a chosen class,
 * then the contents of a chosen lesson. The Param decides at which of these levels loading starts.
 * Each level picks an index and calls the next, and all of them write into one mutable Result that
 * is finally mapped to AcademyHome. Repository calls are wrapped in retryWithDefaults, and any
 * exception that still escapes becomes a failed kotlin Result through runCatching.
 */
package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.model.AcademyClass
import com.tortario.qanda.domain.academy.model.AcademyHome
import com.tortario.qanda.domain.academy.model.Circuit
import com.tortario.qanda.domain.academy.model.CombinedContent
import com.tortario.qanda.domain.academy.model.ContentType
import com.tortario.qanda.domain.academy.model.StudentLesson
import com.tortario.qanda.domain.academy.repository.AcademyRepository
import com.tortario.qanda.domain.academy.repository.AcademyRepository.FilterType
import com.tortario.qanda.domain.common.utils.retryWithDefaults
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.SupervisorJob
import javax.inject.Inject

class UpdateAcademyHomeUseCase @Inject constructor(
    private val repository: AcademyRepository,
    private val getSelectedClassUseCase: GetSelectedClassUseCase
) {

    /**
     * Fields of Result above the starting level keep their defaults, so a Lesson param yields only
     * contents.
     */
    sealed class Param {
        data class Whole(val initialLessonIndex: Int) : Param()
        data class Class(val academyClass: AcademyClass) : Param()
        data class Lesson(val lesson: StudentLesson) : Param()
    }

    /**
     * Shared accumulator passed down the update chain, where -1 means no index was chosen and an
     * empty list means nothing was loaded.
     */
    data class Result(
        var classes: List<AcademyClass> = emptyList(),
        var lessons: List<StudentLesson> = emptyList(),
        var contents: List<CombinedContent> = emptyList(),
        var currentClass: Int = -1,
        var currentLesson: Int = -1
    )

    suspend operator fun invoke(id: Int, param: Param) = runCatching {
        Result().apply {
            when (param) {
                is Param.Whole -> {
                    // Set before updateWhole runs so that updateLessons can keep this index when
                    // it falls within the loaded lessons.
                    currentLesson = param.initialLessonIndex
                    updateWhole(id, this)
                }
                is Param.Class -> updateLessons(id, param.academyClass, this)
                is Param.Lesson -> updateContents(id, param.lesson, this)
            }
        }.run { AcademyHome(classes, lessons, contents, currentClass, currentLesson) }
    }

    private suspend fun updateContents(id: Int, lesson: StudentLesson, result: Result): Result {
        val contents = retryWithDefaults { repository.getAcademyResults(id, lesson.data.contents) }

        // With no attachments and no contents, result.contents stays empty.
        if (lesson.data.attachments.isEmpty() && contents.isEmpty()) {
            return result
        }

        // Starts with assignments for contents that have no circuits, fetched in one request by
        // content name, and gives each the type of its content or UNSPECIFIED when no name
        // matches.
        var items = contents
            .filter { it.circuits.isEmpty() }
            .takeIf { it.isNotEmpty() }
            ?.let { contentsWithoutCircuit ->
                val contentNames = contentsWithoutCircuit.associate { it.name to it.type }
                val keys = contentNames.keys.toList()
                // The request size is the total assignment count, so contents with 3 and 4
                // assignments ask for 7.
                val size = contentsWithoutCircuit.sumBy { it.assignments.size }
                val studentAssignments = retryWithDefaults {
                    repository.getFilteredItems(id, keys, FilterType.CONTENT, size, true)
                }
                studentAssignments.map { it.copy(type = contentNames[it.content] ?: ContentType.UNSPECIFIED) }
            }.orEmpty()

        // Fetched once without retry and passed to getAcademyDetails below.
        val count = repository.getClassCount(id)

        // Circuits are loaded only when some content has type CIRCUIT, and that content's name
        // labels every circuit assignment fetched below.
        val circuits = contents
            .firstOrNull { it.type == ContentType.CIRCUIT }
            ?.name
            ?.let { circuitContentName ->
                val updatedCircuits = if (contents.any { it.circuits.isNotEmpty() }) {
                    val allCircuits = contents.flatMap { content -> content.circuits }

                    // Circuits and their completions are requested in parallel
                    val (info, details) = coroutineScope {
                        async(SupervisorJob()) { retryWithDefaults { repository.getAcademyList(id, allCircuits) } } to
                                async(SupervisorJob()) {
                                    retryWithDefaults { repository.getAcademyDetails(id, count, allCircuits) }
                                }
                    }
                    // Completions are keyed by circuit name, and a circuit without a matching
                    // detail is kept as getAcademyList returned it.
                    val completions = details.await().associate { it.name to it.completion }

                    info.await().map { circuit ->
                        completions[circuit.name]
                            ?.let { Circuit(circuit.name, circuit.index, circuit.assignments, circuit.title, it) }
                            ?: circuit
                    }
                } else {
                    emptyList()
                }

                if (updatedCircuits.isNotEmpty()) {
                    // Sends one parallel request per circuit and puts the circuit assignments
                    // ahead of the earlier non-circuit items.
                    items = coroutineScope {
                        updatedCircuits
                            .map { circuit: Circuit ->
                                async(SupervisorJob()) {
                                    retryWithDefaults {
                                        repository.getFilteredItems(
                                            id,
                                            circuit.assignments,
                                            FilterType.ASSIGNMENT,
                                            circuit.assignments.size
                                        )
                                    }.map { it.copy(content = circuitContentName, type = ContentType.CIRCUIT) }
                                }
                            }
                            .awaitAll()
                            .flatten()
                    }.plus(items)
                }

                updatedCircuits
            }.orEmpty()

        // Each content receives the items whose content field equals its name, and its circuits in
        // the order of content.circuits, with names that have no loaded circuit dropped.
        val assignmentsByContent = items.groupBy { it.content }

        result.contents = contents.map { content ->
            val studentChapters = assignmentsByContent[content.name] ?: emptyList()
            val chapters = content.circuits
                .mapNotNull { chapter -> circuits.firstOrNull { it.name == chapter } }
            CombinedContent(content = content, assignments = studentChapters, circuits = chapters)
        }

        return result
    }

    private suspend fun updateLessons(id: Int, academyClass: AcademyClass, result: Result): Result {
        val unsortedLessons = retryWithDefaults { repository.getAcademyItemsByName(id, academyClass.name) }

        if (unsortedLessons.isEmpty()) {
            return result
        }

        // An index already in the result (set from Param.Whole) that lies within the lessons is
        // used as is.
        // Otherwise the last completed lesson is chosen, and -1 from indexOfLast is coerced to 0,
        // so with no completed lesson the first one is shown.
        var currentLesson = result.currentLesson.takeIf { it in unsortedLessons.indices } ?: unsortedLessons
            .indexOfLast { it.data.isCompleted() }
            .coerceIn(0, unsortedLessons.size - 1)

        if (currentLesson >= 0) {
            updateContents(id, unsortedLessons[currentLesson], result)
        }

        // Lessons are stored in repository order, and the chosen index refers to that order.
        result.lessons = unsortedLessons
        result.currentLesson = currentLesson

        return result
    }

    private suspend fun updateWhole(id: Int, result: Result): Result {
        val classes = retryWithDefaults {
            // Sorting descending by schedule.inProgress decides which class sits first, and that
            // first class is the fallback selection.
            repository.getAcademyStatus(id).sortedByDescending { it.schedule.inProgress }
        }

        if (classes.isEmpty()) {
            return result
        }

        // When no class is stored or the stored name is not found, indexOfFirst gives -1 and
        // coerceIn turns it into 0, so with 3 classes the first one is chosen.
        val selectedClass = getSelectedClassUseCase.findSelectedClass(id) ?: classes.first().name
        val classIndex = classes
            .indexOfFirst { it.name == selectedClass }
            .coerceIn(0, classes.size - 1)

        // If this class has no lessons, lessons and contents stay empty, but classes and
        // currentClass are still set below.
        updateLessons(id, classes[classIndex], result)

        result.classes = classes
        result.currentClass = classIndex

        return result
    }
}
