/*
 * Loads the signed-in user's profile, fills an editable profile form with it, and opens a separate
 * result screen for each editable field: photo, nickname, phone, school, grade, class and status
 * message. All the editors share one in-memory SendableProfileCached. The load seeds it, each
 * result callback writes its value into it and into the matching view, and each click listener
 * reads it to seed the next editor. The click listeners are attached only after the user info
 * loads. A school, grade or class change sets RESULT_OK on the host activity. A new photo takes
 * its own path: crop, upload, then a profile update carrying only the image key.
 */
package com.tortario.qanda.profile.ui

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.camera.contract.CameraContract
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.camera.model.CameraResult
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.getFragmentColor
import com.tortario.qanda.common.utils.formatGrade
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.databinding.FragFixProfileBinding
import com.tortario.qanda.domain.account.model.GradeFrom
import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import com.tortario.qanda.domain.school.model.UpdateClass
import com.tortario.qanda.domain.school.repository.SchoolGradeRepository
import com.tortario.qanda.domain.student.model.SendableProfile
import com.tortario.qanda.domain.student.model.SendableProfileCached
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.screen.MyProfileScreenName
import com.tortario.schoolsetting.ui.ClassSettingContract
import com.tortario.schoolsetting.ui.SchoolSettingContract
import dagger.hilt.android.AndroidEntryPoint
import logging.Logger
import java.io.File
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

@AndroidEntryPoint(BaseFragment::class)
class ProfileFixFragment : Hilt_ProfileFixFragment<FragFixProfileBinding>(FragFixProfileBinding::inflate) {

    /**
     * The injected repositories and logger are lateinit, so they can only be read after Hilt has
     * injected the fragment, not during construction.
     */
    @Inject
    lateinit var schoolGradeRepository: SchoolGradeRepository

    @Inject
    lateinit var meRepository: MeRepository

    @Inject
    lateinit var imageUploadRepository: ImageUploadRepository

    @Inject
    lateinit var viewLogger: ViewLogger

    /**
     * This is the working copy of the editable fields. onViewCreated fills it from the server, the
     * launcher callbacks overwrite single fields, and the click listeners read it to seed each
     * editor with the latest choice rather than the value first loaded.
     */
    private val sendableProfile = SendableProfileCached()

    /**
     * The launchers are registered in property initializers, so registration happens while the
     * fragment is being constructed, which the Activity Result API requires. A null result or a
     * missing cropped URI ends the callback with no change.
     */
    private val cameraLauncher: ActivityResultLauncher<CameraRequest> =
        registerForActivityResult(CameraContract()) { result: CameraResult? ->
            val croppedUri = result?.cropResult?.croppedUri ?: return@registerForActivityResult
            val path = croppedUri.path
            // A URI with no path gives a null file. uploadProfile then fails at requireNotNull
            // inside runCatching, which shows the network-error toast.
            val file = if (path != null) File(path) else null
            uploadProfile(file, croppedUri)
        }

    private val nicknameLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ProfileNicknameContract()) { nickname ->
            if (nickname.isNullOrBlank()) return@registerForActivityResult

            // The type is compared after uppercasing, so "parent" and "PARENT" both match. A null
            // or any other type stores the result as the student nickname.
            when (sendableProfile.userType?.uppercase()) {
                "PARENT" -> {
                    sendableProfile.parentNickname = nickname
                }
                else -> {
                    sendableProfile.studentNickname = nickname
                }
            }
            binding.nicknameText.setText(nickname)
        }

    private val phoneLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ProfilePhoneContract()) { phone ->
            if (phone.isBlank()) return@registerForActivityResult

            sendableProfile.nationalNumber = phone
            binding.phoneNumberContentText.setText(phone)
        }

    /**
     * The result is ignored unless name, gradeCategory and id are all non-null. A blank name still
     * updates the school id and clears the class, but leaves the old school label on screen.
     */
    private val schoolLauncher: ActivityResultLauncher<GradeFrom> =
        registerForActivityResult(SchoolSettingContract()) { school ->
            if (school == null) return@registerForActivityResult

            val name = school.name
            val gradeCategory = school.gradeCategory
            val id = school.id
            if (name != null && gradeCategory != null && id != null) {
                if (name.isNotBlank()) {
                    binding.schoolText.text = name
                }

                // A new school invalidates the previously chosen class
                sendableProfile.classTitle = null
                sendableProfile.classId = null
                sendableProfile.classStatus = null
                binding.classText.text = null

                // Only the id and grade category are stored. The school name exists only in the
                // view.
                sendableProfile.schoolId = school.id
                sendableProfile.schoolGradeCategory = gradeCategory

                // RESULT_OK tells the activity that opened this screen that the profile changed.
                // Later edits in the same session keep the same result.
                activity?.setResult(Activity.RESULT_OK)
            }
        }

    /**
     * The editor is launched with the current school grade category and a false flag, and returns
     * the chosen grade or null when cancelled.
     */
    private val gradeLauncher: ActivityResultLauncher<Pair<Int, Boolean>> =
        registerForActivityResult(ProfileGradeSettingContract()) { grade ->
            if (grade == null) return@registerForActivityResult

            // A class belongs to a grade, so a new grade clears the stored class and its text,
            // just as a new school does.
            sendableProfile.classTitle = null
            sendableProfile.classId = null
            sendableProfile.classStatus = null
            binding.classText.text = null

            sendableProfile.grade = grade
            // In number format the grade is shown through formatGrade. Otherwise the repository
            // picks a format string resource for the grade and fills it with the display grade.
            if (localStore.isGradeNumberFormat()) {
                binding.gradeText.text = formatGrade(grade)
            } else {
                binding.gradeText.text =
                    getString(schoolGradeRepository.getGradeStringFormat(grade))
                        .format(schoolGradeRepository.getDisplayGrade(grade))
            }

            activity?.setResult(Activity.RESULT_OK)
        }

    /**
     * The class result replaces the title, id and status together, so they stay consistent with
     * one another.
     */
    private val classLauncher: ActivityResultLauncher<UpdateClass> =
        registerForActivityResult(ClassSettingContract()) { updateClass ->
            if (updateClass == null) return@registerForActivityResult

            sendableProfile.classTitle = updateClass.classTitle
            sendableProfile.classId = updateClass.classId
            sendableProfile.classStatus = updateClass.classStatus
            // A REGISTERED class shows its title and an UNSPECIFIED one shows the fixed message.
            // Any other status clears the text.
            binding.classText.text = resolveClassStatusText(
                updateClass.classStatus,
                updateClass.classTitle
            )

            activity?.setResult(Activity.RESULT_OK)
        }

    /**
     * Null means the editor was cancelled. A non-null result is stored even when empty, so the
     * user can clear the message.
     */
    private val statusMessageLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ProfileStatusMessageContract()) { studyMessage ->
            if (studyMessage == null) return@registerForActivityResult

            // A whitespace-only result such as "   " becomes "", so both the view and the stored
            // message end up empty rather than holding spaces.
            val content = if (studyMessage.isBlank()) "" else studyMessage
            binding.statusMessageText.text = content
            sendableProfile.studyMessage = content
        }

    // Appends a colored "*" to mark the label as required
    private fun buildRequiredLabel(@StringRes textRes: Int): SpannedString {
        return SpannableStringBuilder().run {
            append(getString(textRes))

            val colorPrimary = getFragmentColor(R.color.primary)
            val certer = "*"
            // start is taken before the star is appended, so the span covers only the star. For a
            // five-character label the span is [5, 6).
            val start = length
            append(certer)
            setSpan(
                ForegroundColorSpan(colorPrimary),
                start,
                length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
            )
            // Wrapping the builder in a SpannedString returns an immutable copy of the text and
            // its span.
            SpannedString(this)
        }
    }

    /**
     * Shows the account row with the provider icon at the start edge, which follows layout
     * direction. The zeros leave the top, end and bottom without drawables.
     */
    private fun showAccountType(@DrawableRes iconRes: Int, @StringRes textRes: Int) {
        binding.accountTypeTitleText.visibility = View.VISIBLE
        binding.accountTypeText.apply {
            visibility = View.VISIBLE
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                iconRes, 0, 0, 0
            )
            setText(textRes)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The coroutine runs in the view lifecycle's scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            binding.progress.visibility = View.VISIBLE
            // runCatching also catches cancellation. That is why the failure branch rethrows
            // CancellationException before treating the error as a network failure.
            runCatching { meRepository.getUserInfo() }
                .onSuccess { user ->
                    binding.progress.visibility = View.GONE

                    // Both nickname fields start from the same user.nickname. The nickname
                    // launcher and click listener then use whichever one the user type selects.
                    sendableProfile.studentNickname = user.nickname
                    sendableProfile.schoolId = user.school?.id
                    sendableProfile.grade = user.grade
                    sendableProfile.studyMessage = user.studyMessage
                    sendableProfile.parentNickname = user.nickname
                    sendableProfile.nationalNumber = user.nationalNumber
                    // Types other than STUDENT and PARENT map to null, which the nickname logic
                    // treats the same as a student.
                    sendableProfile.userType = when (user.userType) {
                        User.Type.STUDENT -> "STUDENT"
                        User.Type.PARENT -> "PARENT"
                        else -> null
                    }
                    // A user with no school gets grade category 0.
                    sendableProfile.schoolGradeCategory = user.school?.gradeCategory ?: 0
                    // classTitle is seeded with the display text rather than the raw name. It
                    // holds the class name when the class is REGISTERED, the fixed message when it
                    // is UNSPECIFIED, and null otherwise.
                    sendableProfile.classTitle =
                        resolveClassStatusText(user.school?.schoolClassStatus?.name, user.school?.schoolClassName)
                    sendableProfile.classStatus = when (user.school?.schoolClassStatus) {
                        User.SchoolClassStatus.UNREGISTERED -> "UNREGISTERED"
                        User.SchoolClassStatus.REGISTERED -> "REGISTERED"
                        User.SchoolClassStatus.UNSPECIFIED -> "UNSPECIFIED"
                        else -> null
                    }
                    sendableProfile.classId = user.school?.schoolClassId

                    binding.profile.loadImage(user.profileImageUri)

                    // The parent layout is used only when the school profile is enabled. A parent
                    // without it gets the student layout, with the phone row hidden and the grade
                    // row shown.
                    if (user.userType == User.Type.PARENT && localStore.isSchoolProfileEnabled()) {
                        binding.nicknameTitleText.text =
                            getString(R.string.nickname)
                        binding.nicknameText.hint =
                            getString(R.string.activity_profile_nickname_parents_hint)
                        user.nickname?.let { binding.nicknameText.setText(it) }
                        binding.phoneNumberTitleText.visibility = View.VISIBLE
                        binding.phoneNumberContentText.visibility = View.VISIBLE
                        binding.phoneNumberContentText.setText(user.nationalNumber ?: "")

                        binding.gradeTitleText.visibility = View.GONE
                        binding.gradeText.visibility = View.GONE
                    } else {
                        binding.nicknameTitleText.text =
                            getString(R.string.activity_profile_nickname_student_hint)
                        binding.nicknameText.hint =
                            getString(R.string.activity_profile_nickname_student_edit)
                        user.nickname?.let { binding.nicknameText.setText(it) }
                        binding.phoneNumberTitleText.visibility = View.GONE
                        binding.phoneNumberContentText.visibility = View.GONE

                        // A null grade counts as 0. Any grade of 0 or less leaves the grade row
                        // exactly as the layout set it.
                        val grade = user.grade ?: 0
                        if (grade > 0) {
                            when {
                                // The number format sets only the text. The other branch also
                                // makes the row visible and marks its title as required when the
                                // school profile is enabled.
                                localStore.isGradeNumberFormat() -> {
                                    binding.gradeText.text = formatGrade(grade)
                                }
                                else -> {
                                    if (localStore.isSchoolProfileEnabled()) {
                                        binding.gradeTitleText.text = buildRequiredLabel(R.string.school_grade)
                                    }
                                    binding.gradeTitleText.visibility = View.VISIBLE
                                    binding.gradeText.visibility = View.VISIBLE
                                    binding.gradeText.text = getString(
                                        schoolGradeRepository.getGradeStringFormat(grade),
                                        schoolGradeRepository.getDisplayGrade(grade)
                                    )
                                }
                            }
                        }
                    }

                    // The school and class rows appear only for students when the school profile
                    // is enabled. In every other case all four views are hidden, including for
                    // parents.
                    if (
                        localStore.isSchoolProfileEnabled() &&
                        user.userType == User.Type.STUDENT
                    ) {
                        binding.schoolTitleText.text = buildRequiredLabel(R.string.settings_profile_fix_item_school)
                        user.school
                            ?.name
                            ?.let { binding.schoolText.text = it }
                        val classText = resolveClassStatusText(
                            user.school?.schoolClassStatus?.name,
                            user.school?.schoolClassName,
                        )
                        // The class text is written only when resolveClassStatusText returns a
                        // value. An UNREGISTERED or missing status leaves the layout's text in
                        // place.
                        classText?.let { binding.classText.text = it }
                    } else {
                        binding.schoolTitleText.visibility = View.GONE
                        binding.classTitleText.visibility = View.GONE
                        binding.schoolText.visibility = View.GONE
                        binding.classText.visibility = View.GONE
                    }

                    user.studyMessage?.let { binding.statusMessageText.text = it }

                    // The email row appears only when the user has an email. A null email hides
                    // both views.
                    user.email?.let {
                        binding.emailTitleText.visibility = View.VISIBLE
                        binding.emailText.visibility = View.VISIBLE
                        binding.emailText.text = it
                    } ?: run {
                        binding.emailTitleText.visibility = View.GONE
                        binding.emailText.visibility = View.GONE
                    }

                    binding.uniqueIdText.text = user.qandaUniqueId

                    // Providers are matched as exact lowercase strings. A null, unknown or
                    // differently cased value makes isEnabledAccountType false and hides the row.
                    val isEnabledAccountType = when (user.socialProvider) {
                        "facebook" -> {
                            showAccountType(R.drawable.ic_profile_facebook, R.string.settings_profile_fix_item_account_facebook)
                            true
                        }
                        "kakao" -> {
                            showAccountType(R.drawable.ic_profile_kakaotalk, R.string.settings_profile_fix_item_account_kakao)
                            true
                        }
                        "naver" -> {
                            showAccountType(R.drawable.ic_profile_naver, R.string.settings_profile_fix_item_account_naver)
                            true
                        }
                        "line" -> {
                            showAccountType(R.drawable.ic_profile_line, R.string.settings_profile_fix_item_account_line)
                            true
                        }
                        "twitter" -> {
                            showAccountType(R.drawable.ic_profile_twitter, R.string.settings_profile_fix_item_account_twitter)
                            true
                        }
                        "zalo" -> {
                            showAccountType(R.drawable.ic_profile_zalo, R.string.settings_profile_fix_item_account_zalo)
                            true
                        }
                        "google" -> {
                            showAccountType(R.drawable.ic_profile_google, R.string.settings_profile_fix_item_account_google)
                            true
                        }
                        else -> false
                    }
                    if (!isEnabledAccountType) {
                        binding.accountTypeTitleText.visibility = View.GONE
                        binding.accountTypeText.visibility = View.GONE
                    }

                    // The listeners are attached only after a successful load, so a tap on a row
                    // before then does nothing.
                    binding.profileEditButton.setOnClickListener {
                        cameraLauncher.launch(
                            CameraRequest.createTakeCropRequest(
                                CameraMode.NORMAL,
                                CameraEntryPoint.Profile,
                                imageSource = ImageKeySource.PROFILE,
                            )
                        )
                    }
                    binding.nicknameText.setOnClickListener {
                        viewLogger.logClick(MyProfileScreenName, "nickname")
                        // This uses the same PARENT test as the nickname callback, so the editor
                        // opens with the nickname it will write back to.
                        val currentNickname = if (sendableProfile.userType?.uppercase() == "PARENT") {
                            sendableProfile.parentNickname
                        } else {
                            sendableProfile.studentNickname
                        }
                        nicknameLauncher.launch(currentNickname ?: "")
                    }
                    binding.schoolText.setOnClickListener {
                        schoolLauncher.launch(GradeFrom.PROFILE)
                    }
                    binding.classText.setOnClickListener {
                        // The class editor receives the current school, grade and class, including
                        // any school or grade chosen earlier in this session.
                        classLauncher.launch(
                            UpdateClass(
                                schoolId = sendableProfile.schoolId,
                                grade = sendableProfile.grade,
                                classId = sendableProfile.classId,
                                classTitle = sendableProfile.classTitle,
                                classStatus = sendableProfile.classStatus,
                            )
                        )
                    }
                    binding.phoneNumberContentText.setOnClickListener {
                        phoneLauncher.launch(sendableProfile.nationalNumber ?: "")
                    }
                    binding.gradeText.setOnClickListener {
                        gradeLauncher.launch(sendableProfile.schoolGradeCategory to false)
                    }
                    binding.statusMessageText.setOnClickListener {
                        viewLogger.logClick(MyProfileScreenName, "status_message")
                        statusMessageLauncher.launch(sendableProfile.studyMessage ?: "")
                    }
                    // A long press copies the unique id and says so. Returning true consumes the
                    // event so no click follows.
                    binding.uniqueIdText.setOnLongClickListener {
                        val clipboard =
                            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("unique_id", user.qandaUniqueId))
                        showToast(R.string.profile_message_copied)
                        true
                    }

                    // The caller can pass a "target" argument to open one editor as soon as the
                    // data loads. A missing argument becomes "", which matches no branch.
                    when (arguments?.getString(EXTRA_PROFILE_FOCUSED_UI_ON_COMPLETE).orEmpty()) {
                        "PROFILE_FOCUS_TARGET_GRADE" -> {
                            gradeLauncher.launch(sendableProfile.schoolGradeCategory to false)
                        }
                        "PROFILE_FOCUS_TARGET_STUDY_MESSAGE" -> {
                            // At this point user.studyMessage and the stored study message are the
                            // same, since no edit can have happened yet.
                            statusMessageLauncher.launch(user.studyMessage ?: "")
                        }
                        "PROFILE_FOCUS_TARGET_SCHOOL" -> {
                            schoolLauncher.launch(GradeFrom.PROFILE)
                        }
                    }
                }
                .onFailure { t ->
                    if (t is CancellationException) throw t
                    // Any failure other than cancellation shows a toast and closes the host
                    // activity, because the form cannot be filled without the user data. The
                    // progress indicator is left as it is.
                    showToast(R.string.error_network)
                    activity?.finish()
                    Logger.d(t)
                }
        }
    }

    /**
     * The profile update sends a SendableProfile carrying only the new image key, not the other
     * edited fields.
     */
    private fun uploadProfile(file: File?, croppedUri: Uri) {
        viewLifecycleScope.launchCoroutine {
            binding.progress.visibility = View.VISIBLE
            runCatching {
                // The upload must finish first, because its key is what the profile update sends.
                // If either step throws, the whole block fails.
                val uploadResult = imageUploadRepository.uploadImageFile(
                    requireNotNull(file),
                    ImageKeySource.PROFILE,
                )
                meRepository.updateProfile(
                    SendableProfile(
                        profileImageKey = uploadResult.key
                    )
                )
            }
                .onSuccess {
                    // On success the local cropped URI is shown directly instead of a server URL.
                    binding.profile.loadImage(croppedUri)
                    Snackbar.make(binding.root, R.string.dlg_profile_edit_success_msg, Snackbar.LENGTH_LONG).show()
                }
                .onFailure {
                    showToast(R.string.error_network)
                    Logger.d(it)
                }
            // runCatching absorbs upload errors, so this line is reached after success or failure
            // and the progress indicator is always hidden.
            binding.progress.visibility = View.GONE
        }
    }

    companion object {
        /**
         * This is the argument key the caller uses to choose which editor opens after load.
         */
        private const val EXTRA_PROFILE_FOCUSED_UI_ON_COMPLETE = "target"

        /**
         * The status string is compared with enum names. For example, ("REGISTERED", "3-2") gives
         * "3-2", while ("UNREGISTERED", "3-2") and (null, "3-2") give null.
         */
        fun resolveClassStatusText(
            status: String?,
            title: String?,
        ): String? {
            return when (status) {
                User.SchoolClassStatus.REGISTERED.name -> title
                User.SchoolClassStatus.UNSPECIFIED.name -> "학급이 없거나 정해지지 않았어요."
                else -> null
            }
        }
    }
}
