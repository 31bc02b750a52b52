/*
 * Holds one reusable composable that renders SchoolMealsCard with sample meals. The date is read
 * from the system clock each time the lambda runs, because it is not remembered.
 */
package com.tortario.qanda.schoollife.home

import androidx.compose.runtime.Composable
import com.tortario.qanda.data.common.util.toJavaDate
import kotlinx.datetime.Clock

internal object ComposableSingletonsSchoolMealCardKt {
    public val `lambda-1`: @Composable () -> Unit = {
        SchoolMealsCard(
            meals = createSampleMeals(),
            date = Clock.System.now().toJavaDate()
        )
    }
}
