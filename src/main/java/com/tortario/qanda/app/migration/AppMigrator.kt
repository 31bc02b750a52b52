/*
 * Keeps a list of one-off cleanup steps, each tagged with a version code. Most steps delete legacy
 * databases or stored preference entries through the injected Context. One step launches
 * background clearing of the home widget. The list is only built here and exposed as `migrations`;
 * this class never runs the steps, so choosing which versions apply and in what order is left to
 * the caller.
 */
package com.tortario.qanda.app.migration

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.app.model.AppInfo
import com.tortario.qanda.domain.common.usecase.suspendExecute
import com.tortario.qanda.domain.home.usecase.ClearHomeWidgetUseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

internal class AppMigrator @Inject constructor(
    private val context: Context,
    val appInfo: AppInfo,
    val localStore: LocalStore,
    private val clearHomeWidgetUseCase: ClearHomeWidgetUseCase
) {
    /**
     * Entries are not in version order (5218 comes before 5213), so anything that depends on
     * version order must sort by `version` itself.
     */
    val migrations: List<Migration> = listOf(
        object : Migration(5218) {
            override fun migrate() {
                // `deleteDatabase` returns false when no such database exists, and that result is
                // ignored, so running this on a device that never had the file does nothing.
                context.deleteDatabase("splash-ad-database")
            }
        },
        object : Migration(5213) {
            override fun migrate() {
                context.deleteDatabase("main_home_widget_history.db")
            }
        },
        object : Migration(5216) {
            override fun migrate() {
                context.deleteDatabase("my_info_history.db")
            }
        },
        object : Migration(5226) {
            override fun migrate() {
                // Three separate preference files are opened; the first is only partly cleaned,
                // while the other two are wiped.
                val meSharedPreferences =
                    context.getSharedPreferences("preferences.me", Context.MODE_PRIVATE)
                val meSchoolSharedPreferences =
                    context.getSharedPreferences("preferences.me_school", Context.MODE_PRIVATE)
                val meSchoolInfoSharedPreferences =
                    context.getSharedPreferences("preferences.me_school_info", Context.MODE_PRIVATE)

                // Only the listed keys are removed from preferences.me, and any other keys in that
                // file are kept.
                val meEdit = meSharedPreferences.edit()
                meEdit.remove("id")
                meEdit.remove("nickname")
                meEdit.remove("profile_image_url")
                meEdit.remove("study_message")
                meEdit.remove("google_email")
                meEdit.remove("grade")
                meEdit.remove("qanda_unique_id")
                meEdit.remove("older_than_fourteen")
                meEdit.remove("user_type")
                meEdit.remove("real_name")
                meEdit.remove("updated_at")

                val meSchoolEdit = meSchoolSharedPreferences.edit()
                meSchoolEdit.clear()

                val meSchoolInfoEdit = meSchoolInfoSharedPreferences.edit()
                meSchoolInfoEdit.clear()

                // None of the removals or clears take effect until `commit`, which writes
                // synchronously; its success results are ignored.
                meSchoolInfoEdit.commit()
                meSchoolEdit.commit()
                meEdit.commit()
            }
        },
        object : Migration(appInfo.versionCode) {
            override fun migrate() {
                // `migrate()` returns right after launching, before the widget is cleared, because
                // the work runs on the IO dispatcher in the process-wide lifecycle scope.
                launchCoroutine(ProcessLifecycleOwner.get().lifecycleScope, Dispatchers.IO) {
                    clearHomeWidgetUseCase.suspendExecute()
                }
            }
        }
    )
}
