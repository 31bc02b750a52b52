/*
 * Shows the home school-life widget as an Epoxy model that draws its content with Compose. Each
 * bind logs a screen-component event built from the user, the widget contents and the widget log.
 * It then hosts SchoolLifeWidget, whose tap callback opens either school life or a settings
 * screen, depending on how complete the user's school data is. The three lateinit fields must be
 * set before bind runs, while user and logger may stay null.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.schoollife

import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.domain.schoollife.model.SchoolLifeConfig
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog

abstract class HomeSchoolLifeModel: EpoxyModelWithHolder<HomeSchoolLifeHolder>(){
    /**
     * Read on every bind, both for logging and for the widget, so it must be assigned before the
     * model is bound.
     */
    lateinit var item: HomeWidgetContents.HomeSchoolLife
    lateinit var colorSet: List<SchoolLifeConfig.Theme>
    lateinit var widgetLog: HomeWidgetLog
    /**
     * When null, every logged user value is null and any tap goes to the grade setting screen,
     * because the school id is then null.
     */
    var user: User? = null
    var logger: HomeLogger? = null

    override fun bind(holder: HomeSchoolLifeHolder) {
        // Runs on each bind, so a rebound model logs again; with no logger nothing is logged.
        // has_time_table is true only for a non-null, non-empty event list.
        logger?.logScreenComponentEvent(
            "school_life",
            "school_name" to user?.school?.name,
            "grade" to user?.grade,
            "class_id" to user?.school?.schoolClassId,
            "has_time_table" to !item.timetableEvents.isNullOrEmpty(),
            "has_school_meal" to item.meal.meals.isNotEmpty(),
            "time" to item.meal.mealType.lowercase(),
            "widget_id" to widgetLog.widgetId,
            "widget_type" to widgetLog.widgetType,
            "widget_index" to widgetLog.widgetIndex,
        )

        // Replaces whatever composition the reused holder showed before, so the view always
        // reflects this model's fields.
        holder.binding.composeView.setContent {
            QandaTheme {
                SchoolLifeWidget(
                    user,
                    widgetLog,
                    item,
                    colorSet,
                    logger
                ) { from ->
                    val school = user?.school
                    // A registered class opens school life directly; otherwise the missing settings are requested first
                    if (school?.schoolClassStatus != null &&
                        school.schoolClassStatus != User.SchoolClassStatus.UNREGISTERED
                    ) {
                        // The entry point is the enum name of the tap source, passed on as a query
                        // parameter.
                        holder.binding.root.context.openDeepLink(
                            "qandadir://schoollife?entryPoint=${from.name}"
                        )
                    } else {
                        // Also reached when a school exists but its class status is null, so the
                        // intent is chosen from which school data is missing.
                        holder.binding.root.context.startActivity(
                            if (school?.id == null) {
                                // No school id yet: start from the grade setting, passing only the
                                // tap source.
                                AppNavigatorProvider.settingNavigator
                                    .createGradeSettingIntent(holder.binding.root.context, from)
                            } else {
                                // School known but grade missing: the general setting screen gets
                                // the grade category and school id.
                                if (user?.grade == null) {
                                    AppNavigatorProvider.settingNavigator
                                        .createSettingIntent(
                                            holder.binding.root.context,
                                            user?.school?.gradeCategory,
                                            user?.school?.id,
                                            from,
                                        )
                                } else {
                                    // School and grade known: the detailed screen also gets the
                                    // class id and the status name, which may be null or
                                    // UNREGISTERED here.
                                    AppNavigatorProvider.settingNavigator
                                        .createDetailedSettingIntent(
                                            holder.binding.root.context,
                                            user?.school?.id,
                                            user?.grade,
                                            user?.school?.schoolClassId,
                                            from,
                                            user?.school?.schoolClassStatus?.name,
                                        )
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}
