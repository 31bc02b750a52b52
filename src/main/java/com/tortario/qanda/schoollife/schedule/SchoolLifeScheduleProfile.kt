/*
 * Shows the signed-in user's profile card: a round profile image, the nickname, and one line
 * joining school name, a count text and class name, followed by a pencil icon. Tapping the icon
 * starts the class setting screen through an activity-result launcher, and a RESULT_OK reply calls
 * onUpdateClass so the caller can reload the class. A preview renders the card with a sample user
 * built by previewUser.
 */
package com.tortario.qanda.schoollife.schedule

import android.app.Activity

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.image.CenterDrawable
import com.tortario.qanda.design.common.noRippleClickable
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.account.model.GradeFrom
import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.schoollife.R

/**
 * count may be null, which drops the count text. plural is the resource id passed to
 * context.getString with count as its format argument.
 */
@Composable
fun SchoolLifeScheduleProfile(
    me: User,
    count: Int?,
    plural: Int,
    onUpdateClass: () -> Unit
) {

    val context = LocalContext.current

    // The launcher is registered once and kept across recompositions. Any result code other than
    // RESULT_OK, such as the user backing out, is ignored and onUpdateClass is not called.
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // refresh class
                onUpdateClass()
            }
        }

    // Clip and border use the same 12dp rounded shape, so the border follows the clipped corners.
    Surface(
        Modifier
            .clip(RoundedCornerShape(12.dp))
            .border(1.dp, QandaTheme.colors.border, RoundedCornerShape(12.dp)),
        color = QandaTheme.colors.surface,
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(12.dp, 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Without keys, remember builds the CenterDrawable only once for this composition.
            // checkNotNull throws IllegalStateException if the placeholder drawable cannot be
            // loaded.
            val centerDrawable = remember {
                CenterDrawable(
                    checkNotNull(AppCompatResources.getDrawable(context, R.drawable.old_qds_ic_placeholder))
                )
            }
            // Coil shows the placeholder while loading, the fallback when the model is null, and
            // the error painter when loading fails. All three use the same centered drawable, so
            // the user sees one image in every case. Crop fills the 48dp circle.
            AsyncImage(
                model = me.profileImageUri,
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape),
                placeholder = rememberDrawablePainter(drawable = centerDrawable),
                fallback = rememberDrawablePainter(drawable = centerDrawable),
                error = rememberDrawablePainter(drawable = centerDrawable),
                contentScale = ContentScale.Crop,
                alignment = Alignment.Center
            )

            Spacer(modifier = Modifier.size(8.dp))

            Column {

                Text(
                    text = me.nickname ?: "",
                    style = QandaTheme.typography.title2,
                    color = QandaTheme.colors.textPrimary,
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // Empty parts still leave their separating spaces; only the ends are trimmed
                    val schoolName = me.school?.name?.takeIf { it.isNotEmpty() } ?: ""
                    // The count text is built only when count is non-null. For example, count = 3
                    // gives getString(plural, 3).
                    val countText = count?.let { context.getString(plural, it) } ?: ""
                    val schoolClassName = me.school?.schoolClassName?.takeIf { it.isNotEmpty() } ?: ""
                    // Example: school "A", count null, class "3" gives "A  3" with a double space
                    // in the middle. If all three parts are empty, the result is "".
                    val className = "$schoolName $countText $schoolClassName".trim()

                    // weight(1f) gives the text all the width left in the row, so the spacer and
                    // pencil icon stay at the end.
                    Text(
                        text = className,
                        color = QandaTheme.colors.textPrimary,
                        style = QandaTheme.typography.body,
                        modifier = Modifier.weight(1f)
                    )


                    Spacer(modifier = Modifier.width(4.dp))

                    Icon(
                        painter = painterResource(id = R.drawable.ic_school_life_pencil),
                        contentDescription = "pencil",
                        modifier = Modifier
                            .size(16.dp)
                            .noRippleClickable {
                                // The class setting screen opens on the user's school, grade and
                                // class. Its result comes back through the launcher above, which
                                // calls onUpdateClass on success.
                                launcher.launch(
                                    AppNavigatorProvider.settingNavigator.createDetailedSettingIntent(
                                        context,
                                        me.school?.id,
                                        me.grade,
                                        me.school?.schoolClassId,
                                        GradeFrom.OTHERS,
                                        me.school?.schoolClassStatus?.name
                                    )
                                )
                            },
                        tint = QandaTheme.colors.textPrimary,
                    )
                }
            }
        }
    }
}

/**
 * Renders the card inside QandaTheme with previewUser, a count of 3 and a no-op update callback.
 */
@Composable
@Preview
fun SchoolLifeScheduleHeaderPreview() {
    QandaTheme {
        SchoolLifeScheduleProfile(
            me = previewUser(),
            count = 3,
            plural = R.plurals.school_life_schule_part,
            onUpdateClass = {})
    }
}

/**
 * Builds a student User for the preview. The school has an id and class id, an empty class name
 * and status UNREGISTERED. With count 3, the text line becomes the school name followed by the
 * count text, and the trailing space left by the empty class name is trimmed.
 */
fun previewUser() = User(
    userId = 3,
    userType = User.Type.STUDENT,
    profileGroups = emptyList(),
    qandaUniqueId = "",
    email = null,
    nickname = "홍길동",
    profileImageUri = "",
    socialProvider = null,
    nationalNumber = null,
    olderThanFourteen = true,
    studyMessage = null,
    grade = 13,
    school = User.School(
        id = 1,
        name = "\uc218\uc6d0\uc911\ud559\uad50\uc218\uc6d0\uc911\ud559",
        gradeCategory = null,
        schoolClassId = 3L,
        schoolClassName = "",
        schoolClassStatus = User.SchoolClassStatus.UNREGISTERED
    ),
    annualProfileUpdateConfigId = null
)
