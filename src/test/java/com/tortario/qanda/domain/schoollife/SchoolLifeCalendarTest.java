/*
 * Tests the school-life use cases against a repository that is a dynamic proxy holding fixed
 * lists, and tests the week-range helper. Each use-case test builds the proxy with only the list
 * it needs and wraps the use case around it. It then runs the suspending invoke inside
 * runBlocking, so the Java test thread waits for the result. The week test changes the default
 * locale and puts the saved one back in a finally block, so later tests run with the locale they
 * started with.
 */
package com.tortario.qanda.domain.schoollife;

import static org.junit.Assert.assertEquals;

import com.tortario.qanda.data.common.util.DateUtilsKt;
import com.tortario.qanda.domain.schoollife.model.SchoolMeal;
import com.tortario.qanda.domain.schoollife.model.SchoolMeal.MealType;
import com.tortario.qanda.domain.schoollife.model.SchoolSchedule;
import com.tortario.qanda.domain.schoollife.repository.SchoolLifeRepository;
import com.tortario.qanda.domain.schoollife.usecase.GetMealsUseCase;
import com.tortario.qanda.domain.schoollife.usecase.GetSchedulesUseCase;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;

/**
 * The school-life calendar's day rules: every day of the asked range gets an entry (ends included), a day
 * the school sent nothing for is filled (weekends as public holidays), and one schedule is kept a day.
 * The repository (the school's data from the server) answers from memory.
 */
public class SchoolLifeCalendarTest {

    /**
     * Builds local midnight of the given day in the default time zone; GregorianCalendar months
     * are zero-based, so 2 is the third month, and every expected key and schedule in these tests
     * comes from here.
     */
    private static Date day(int dayOfMarch2026) {
        return new GregorianCalendar(2026, 2, dayOfMarch2026).getTime();
    }

    /**
     * Answers by method name alone, whatever the arguments: getMeals returns the meals list and
     * getSchedules the schedules list, even when the test passed null for the side it does not
     * use. Any other repository method throws UnsupportedOperationException naming the method, so
     * a use case that called something else would fail the test.
     */
    private static SchoolLifeRepository school(List<SchoolMeal> meals, List<SchoolSchedule> schedules) {
        return (SchoolLifeRepository) Proxy.newProxyInstance(SchoolLifeCalendarTest.class.getClassLoader(),
                new Class<?>[] {SchoolLifeRepository.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getMeals": return meals;
                        case "getSchedules": return schedules;
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    @Test
    public void everyDayOfTheRangeHasMealsAndServedDaysAreInMealOrder() throws Exception {
        // Only the 6th is served, and its dinner is sent before its breakfast, so one test sees
        // both the reordering into meal order and the filling of the 5th and 7th.
        List<SchoolMeal> served = List.of(
                new SchoolMeal(MealType.DINNER, "Dinner", "700", day(6), List.of("rice")),
                new SchoolMeal(MealType.BREAKFAST, "Breakfast", "400", day(6), List.of("bread")));
        // Schedules are null here because this use case is expected to ask only for meals.
        GetMealsUseCase useCase = new GetMealsUseCase(school(served, null));

        // runBlocking runs the lambda on this thread and returns what invoke returns; the lambda
        // hands its continuation to invoke, cast to the raw type invoke accepts.
        Map<Date, List<SchoolMeal>> meals = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> useCase.invoke(day(5), day(7), (Continuation) continuation));

        // The range 5 to 7 with both ends included gives three keys.
        assertEquals(3, meals.size());
        // Nothing was served on the 5th, so its first entry is a filler of type UNSPECIFIED.
        assertEquals(MealType.UNSPECIFIED, meals.get(day(5)).get(0).getType());
        // Breakfast comes first on the 6th although it was sent second.
        assertEquals(MealType.BREAKFAST, meals.get(day(6)).get(0).getType());
        assertEquals(MealType.DINNER, meals.get(day(6)).get(1).getType());
        assertEquals(MealType.UNSPECIFIED, meals.get(day(7)).get(0).getType());
    }

    @Test
    public void missingDaysAreFilledWeekendsAsPublicAndAPublicHolidayWinsOverASchoolDay() throws Exception {
        // Day 6 is sent twice, once unspecified and once PUBLIC; day 9 is sent once; days 5, 7 and
        // 8 are not sent, and 7 and 8 are a weekend, since the 11th is a Wednesday.
        List<SchoolSchedule> sent = List.of(
                new SchoolSchedule("SCHOOL_SCHEDULE_TYPE_UNSPECIFIED", day(6)),
                new SchoolSchedule("PUBLIC", day(6)),
                new SchoolSchedule("DISCRETION", day(9)));
        GetSchedulesUseCase useCase = new GetSchedulesUseCase(school(null, sent));

        List<SchoolSchedule> days = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> useCase.invoke(day(5), day(9), continuation));

        // Expected: the unsent weekday 5 is filled as UNSPECIFIED, day 6 keeps PUBLIC over its
        // unspecified duplicate, the weekend days 7 and 8 are filled as PUBLIC, and day 9 keeps
        // DISCRETION, one entry a day in date order.
        assertEquals(List.of(
                new SchoolSchedule("SCHOOL_SCHEDULE_TYPE_UNSPECIFIED", day(5)),
                new SchoolSchedule("PUBLIC", day(6)),
                new SchoolSchedule("PUBLIC", day(7)),
                new SchoolSchedule("PUBLIC", day(8)),
                new SchoolSchedule("DISCRETION", day(9))), days);
    }

    @Test
    public void aWeekRunsFromSundayToSaturdayAlsoWhereTheLocalesWeekStartsOnMonday() throws Exception {
        // The locale is saved for the finally block; in the UK locale a week starts on Monday,
        // which is the case the existing comment below checks against.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.UK);
        try {
            // Wednesday the 11th: its week is Sunday the 8th to Saturday the 14th.
            assertEquals(new Pair<>(day(8), day(14)), DateUtilsKt.getWeekRange(day(11)));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aRangeThatEndsBeforeItStartsGivesNoDays() throws Exception {
        // An empty schedule list with the range given backwards, from 9 down to 5.
        GetSchedulesUseCase useCase = new GetSchedulesUseCase(school(null, Collections.emptyList()));
        List<SchoolSchedule> days = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> useCase.invoke(day(9), day(5), continuation));
        // A reversed range gives an empty list, not an exception and not a single day.
        assertEquals(Collections.emptyList(), days);
    }
}
