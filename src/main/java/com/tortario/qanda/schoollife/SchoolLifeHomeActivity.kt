/*
 * Hosts the school-life Compose screens and handles the images they share or save. onCreate turns
 * the "entryPoint" extra into a tab key on the view model, then provides the injected tracker to
 * the composition and wires the navigation's share and save callbacks to this activity. Sharing
 * renders the picture to a cached JPEG and opens a share chooser through a FileProvider URI.
 * Saving writes to the public Pictures folder right away when write permission is held; otherwise
 * it stores the picture in the `picture` field before requesting permission, so the permission
 * callback can save it afterwards.
 */
package com.tortario.qanda.schoollife

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Picture
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.permission.PermissionUtil
import com.tortario.qanda.baseapp.util.permission.WriteExternalPermissionUtil
import com.tortario.qanda.baseapp.util.saveBitmapsToCache
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.data.common.util.toBitmap
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.account.model.GradeFrom
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.qanda.log.tracker.LocalTracker
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import javax.inject.Inject

@AppDirDeepLink("schoollife")
@AndroidEntryPoint(BaseActivity::class)
class SchoolLifeHomeActivity : Hilt_SchoolLifeHomeActivity() {
    @Inject
    lateinit var firebaseTracker: Tracker
    private val viewModel: SchoolLifeViewModel by viewModels()

    /**
     * Starts as an empty Picture and is replaced just before the permission request, so the
     * callback below saves the picture the user asked for.
     */
    var picture = Picture()
    /**
     * Built when the activity is constructed, before onCreate runs. Its callback reads `picture`
     * when it runs, not when it is built, so it saves the most recently stored picture.
     */
    private val writePermission: PermissionUtil.Permission.WriteExternalPermission =
        with(WriteExternalPermissionUtil) {
            requestFromActivity {
                saveImageToGallery(this@SchoolLifeHomeActivity, picture)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Deep-link launches read the entry point from the extras bundle, and other launches read
        // it as a string extra. A missing value becomes "", which maps to no tab.
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            val entryPoint = intent.extras?.getString("entryPoint") ?: ""
            viewModel.tab = tabNameForEntryPoint(entryPoint)
        } else {
            val entryPoint = intent.getStringExtra("entryPoint") ?: ""
            viewModel.tab = tabNameForEntryPoint(entryPoint)
        }

        setContent {
            CompositionLocalProvider(
                LocalTracker provides firebaseTracker
            ) {
                QandaTheme {
                    SchoolLifeNavigation(
                        onShareImage = ::shareImage,
                        onSaveImage = { picture ->
                            if (WriteExternalPermissionUtil.hasPermission(this)) {
                                saveImageToGallery(this, picture)
                            } else {
                                lifecycleScope.launch {
                                    WriteExternalPermissionUtil.showSettingsDialog(this@SchoolLifeHomeActivity) {
                                        // Remember the picture so the permission callback can save it
                                        this@SchoolLifeHomeActivity.picture = picture
                                        with(WriteExternalPermissionUtil) { writePermission.launchPermissionRequest() }
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    private fun shareImage(picture: Picture) {
        // Rendering and compressing happen on the IO dispatcher. The list returned by the cache
        // helper is reduced to its first file, and any exception thrown there lands in onFailure
        // and shows a toast.
        lifecycleScope.launch {
            kotlin.runCatching {
                withContext(Dispatchers.IO) {
                    saveBitmapsToCache(
                        80,
                        Bitmap.CompressFormat.JPEG,
                        picture.toBitmap()
                    ).first()
                }
            }.onSuccess { file ->
                val uri = FileProvider.getUriForFile(
                    this@SchoolLifeHomeActivity,
                    application.packageName + ".tools.QandaFileProvider",
                    file
                )

                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "image/*"
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                startActivity(
                    Intent.createChooser(intent, "공유하기")
                )
            }.onFailure {
                showToast("실패")
            }
        }
    }

    companion object {
        // Saves to the public Pictures folder: through MediaStore on Android Q and later, directly otherwise
        private fun saveImageToGallery(
            activity: SchoolLifeHomeActivity,
            picture: Picture
        ) {
            // The picture is rendered to a bitmap before the storage branch is chosen, so both
            // paths compress the same bitmap.
            val bitmap = picture.toBitmap()

            // The name comes from the current time in milliseconds, so a value of 123456 gives
            // "123456.jpg".
            val current = System.currentTimeMillis().toString()
            val fileName = "$current.jpg"
            var fos: OutputStream? = null
            // On Android Q and later, a MediaStore row is inserted with relative path Pictures. If
            // the insert returns null, `fos` stays null and nothing is written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                activity.contentResolver?.also { resolver ->
                    val contentValues = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                    }

                    val imageUri: Uri? =
                        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                    fos = imageUri?.let { resolver.openOutputStream(it) }
                }
            } else {
                // Before Q, the file is written straight into the public Pictures directory.
                val imagesDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                val image = File(imagesDir, fileName)
                fos = FileOutputStream(image)
            }

            // `use` closes the stream after compression. The snackbar appears only when a stream
            // was opened. Quality here is 100, while sharing uses 80.
            fos?.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                Snackbar.make(
                    activity.window.decorView,
                    "내 휴대폰 앨범에 저장했어요.",
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }

        /**
         * Matches the entry point against the enum constant names. "SCHOOL_LIFE_MEAL_WIDGET" gives
         * the meal tab key, "SCHOOL_LIFE_SCHEDULE_WIDGET" gives the time-table key, and any other
         * value, including "", gives "".
         */
        fun tabNameForEntryPoint(entryPoint: String): String {
            return when (entryPoint) {
                GradeFrom.SCHOOL_LIFE_MEAL_WIDGET.name -> {
                    "home_tab_school_life_school_meal"
                }
                GradeFrom.SCHOOL_LIFE_SCHEDULE_WIDGET.name -> {
                    "home_tab_school_life_time_table"
                }
                else -> ""
            }
        }
    }
}
