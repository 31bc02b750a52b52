/*
 * Checks AcademyParams.parse, which reads ids out of a resource name of alternating keys and ids,
 * such as academies/3/classes/7.
 */
package com.tortario.qanda.domain.academy;

import static org.junit.Assert.assertEquals;

import com.tortario.qanda.domain.academy.model.AcademyParams;
import org.junit.Test;

/** The academy screens and AcademyRepositoryImpl read every id out of a resource name with AcademyParams.parse. */
public class AcademyParamsTest {

    @Test
    public void resourceNameGivesEachIdUnderItsKeyAndMinusOneForTheRest() {
        // Each id follows its key: academies 3, classes 7, students 42, assignments 105,
        // submissions 9. Lessons and the sprint pointer are absent, so they read as -1.
        AcademyParams params = AcademyParams.Companion.parse(
                "academies/3/classes/7/students/42/assignments/105/submissions/9");
        assertEquals(3, params.getAcademyId());
        assertEquals(7, params.getClassId());
        assertEquals(42, params.getStudentId());
        assertEquals(105, params.getAssignmentId());
        assertEquals(9, params.getSubmissionId());
        assertEquals(-1, params.getLessonId());
        assertEquals(-1, params.getSprintPointerId());
    }

    @Test
    public void anIdThatIsNotANumberIsLeftOutNotThrown() {
        // abc is not a number, so academyId falls back to -1, while the class id 2 after it is
        // still read.
        AcademyParams params = AcademyParams.Companion.parse("academies/abc/classes/2");
        assertEquals(-1, params.getAcademyId());
        assertEquals(2, params.getClassId());
    }
}
