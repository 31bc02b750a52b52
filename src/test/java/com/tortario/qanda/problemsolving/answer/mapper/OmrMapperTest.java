package com.tortario.qanda.problemsolving.answer.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.tortario.qanda.domain.schoolexam.model.AnswerType;
import com.tortario.qanda.domain.schoolexam.model.SingleProblem;
import com.tortario.qanda.problemsolving.omr.list.OmrObjectiveAnswerItem;
import java.util.Collections;
import org.junit.Test;

/**
 * A single problem's empty OMR row (the academy note's sheet for a problem not answered yet): a choice problem gets
 * five unmarked choices, a short answer an empty number; an essay has no OMR row.
 */
public class OmrMapperTest {

    @Test
    public void aChoiceProblemGetsFiveUnmarkedChoicesAndAShortAnswerAnEmptyNumber() {
        assertEquals(new OmrObjectiveAnswerItem.FiveObjective("p1", 3, false, Collections.emptySet()),
                OmrMapperKt.toOmrObjectiveAnswerItem(new SingleProblem.ProblemInfo(3, "p1", AnswerType.CHOICE)));
        assertEquals(new OmrObjectiveAnswerItem.NumberSubjective("p2", 4, false, false, ""),
                OmrMapperKt.toOmrObjectiveAnswerItem(new SingleProblem.ProblemInfo(4, "p2", AnswerType.SHORT_ANSWER)));
    }

    @Test
    public void anEssayHasNoOmrRow() {
        assertThrows(IllegalStateException.class,
                () -> OmrMapperKt.toOmrObjectiveAnswerItem(new SingleProblem.ProblemInfo(5, "p3", AnswerType.ESSAY)));
    }
}
