/*
 * Renders a day's school meals as bordered Compose cards, or a single placeholder card when there
 * is nothing to show. SchoolMealsCard chooses between these two paths. MealCard builds each card
 * from HeaderRow and MealMenuList, and MealEmptyView reuses HeaderRow with an unspecified meal
 * type and no right-hand text. The only value passed back out is the meal type name, given to the
 * click callback as a lowercase string.
 */
@file:JvmName("SchoolMealCardKt")

package com.tortario.qanda.schoollife.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.tortario.qanda.R
import com.tortario.qanda.data.common.util.getKoreanWeekdayOrToday
import com.tortario.qanda.design.QandaEmptyView
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.schoollife.model.SchoolMeal
import com.tortario.qanda.log.logDisplay

import java.util.Date

@Composable
fun SchoolMealsCard(
    meals: List<SchoolMeal>,
    selectDay: Date,
    onMealTypeSelected: (String) -> Unit = {}
) {
    Surface(
        color = QandaTheme.colors.background
    ) {
        // The choice rests only on the first element. An empty list and a first meal with no menu
        // items both lead to the placeholder. Once the first meal has items, every meal in the
        // list is drawn, including later ones with empty menus.
        meals.firstOrNull()?.let {
            if (it.meals.isNotEmpty()) {
                Column(
                    modifier = Modifier
                        .background(QandaTheme.colors.background),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Cards follow list order, spaced 8dp apart, and each one shares the same
                    // selection callback.
                    meals.forEach { meal ->
                        MealCard(meal, onMealTypeSelected)
                    }
                }
            } else {
                MealEmptyView(selectDay)
            }
        } ?: run {
            MealEmptyView(selectDay)
        }
    }
}

@Composable
fun HeaderRow(mealType: SchoolMeal.MealType, type: String, date: Date) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(
                    id = when (mealType) {
                        SchoolMeal.MealType.BREAKFAST -> R.drawable.ic_school_meal_breakfast
                        SchoolMeal.MealType.DINNER -> R.drawable.ic_school_meal_dinner
                        else -> R.drawable.ic_school_meal_lunch
                    }
                ),
                contentDescription = "meal image"
            )
            Spacer(modifier = Modifier.size(8.dp))
            val dateText = getKoreanWeekdayOrToday(date)
            // Unlike the icon choice, LUNCH has its own label here, so UNSPECIFIED gets the
            // generic label while still showing the lunch icon.
            val mealTypeName = when (mealType) {
                SchoolMeal.MealType.BREAKFAST -> "아침"
                SchoolMeal.MealType.LUNCH -> "점심"
                SchoolMeal.MealType.DINNER -> "저녁"
                else -> "급식"
            }
            // The label is the date text and the meal name joined by a single space.
            Text(
                text = "$dateText $mealTypeName",
                style = QandaTheme.typography.body,
                color = QandaTheme.colors.textPrimary
            )
        }
        // MealCard passes the calorie string here. The empty view passes "", so no text is drawn
        // on the right side of the row.
        if (type.isNotEmpty()) {
            Text(
                text = type,
                style = QandaTheme.typography.caption1,
                color = QandaTheme.colors.textPrimary,
                modifier = Modifier
            )
        }
    }
}

@Composable
fun MealCard(meal: SchoolMeal, onMealTypeSelected: (String) -> Unit = {}) {
    // Main meals get the accent border. All other meals use the plain outline colour, which is
    // also the colour of the empty view's border.
    val mealBackgroundColor = if (meal.isMainMeal) QandaTheme.colors.accent5Background else QandaTheme.colors.outline
    Surface(
        color = QandaTheme.colors.surface,
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .border(
                width = 1.dp,
                color = mealBackgroundColor,
                shape = RoundedCornerShape(12.dp)
            )
            .logDisplay(meal) { clicked ->
                if (clicked) {
                    // This fires only when logDisplay reports a click and not on a plain display.
                    // The enum name is lowercased, so BREAKFAST is sent as "breakfast".
                    onMealTypeSelected(meal.type.name.lowercase())
                }
            }
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The meal's calories fill HeaderRow's type slot, so they appear at the right end of
            // the header.
            HeaderRow(
                mealType = meal.type,
                type = meal.calories,
                date = meal.date
            )
            Spacer(modifier = Modifier.size(16.dp))
            MealMenuList(meal)
        }
    }
}

@Composable
fun MealEmptyView(selectedDay: Date) {
    Surface(
        color = QandaTheme.colors.surface,
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .border(
                width = 1.dp,
                color = QandaTheme.colors.outline,
                shape = RoundedCornerShape(12.dp)
            )
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // UNSPECIFIED gives this header the lunch icon and the generic label, placed before
            // the selected day's date text.
            HeaderRow(
                mealType = SchoolMeal.MealType.UNSPECIFIED,
                type = "",
                date = selectedDay
            )
            Spacer(modifier = Modifier.size(16.dp))
            QandaEmptyView("등록된 급식 정보가 없어요", 60f)
        }
    }
}

@Composable
fun MealMenuList(meal: SchoolMeal) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Each menu entry becomes its own line of secondary-coloured text, spaced 4dp apart. An
        // empty menu draws nothing below the header.
        meal.meals.forEach { it ->
            Text(
                text = it,
                style = QandaTheme.typography.body,
                color = QandaTheme.colors.textSecondary
            )
        }
    }
}

@Preview
@Composable
private fun SchoolMealsScreenPreview() {
    QandaTheme {
        // An empty list takes the placeholder path, so this preview shows MealEmptyView dated with
        // the current time.
        SchoolMealsCard(meals = emptyList(), selectDay = Date())
    }
}
