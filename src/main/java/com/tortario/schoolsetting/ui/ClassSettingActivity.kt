/*
 * Lets a student pick a class for a given school and grade, save it, and then move on to a screen
 * that depends on where the activity was opened from. On create it asks the view model to load
 * classes using the intent extras, then collects three view model flows: the selected class sets
 * the dropdown text, the class name sets its hint, and the load state drives the progress dialog,
 * the error toast and what happens after a save. Tapping the class box opens a popup list built
 * from the view model's current classes. Picking an item writes it into the view model's selected
 * state and enables the next button. The next button calls one of three view model submit methods,
 * chosen by entry point.
 */
package com.tortario.schoolsetting.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.UserProperty
import com.tortario.qanda.baseapp.util.getThemeValue
import util.showToast
import com.tortario.qanda.core.graphics.dpToPxSystem
import com.tortario.qanda.core.properties.intExtra
import com.tortario.qanda.core.properties.longExtra
import com.tortario.qanda.core.properties.serializableExtra
import com.tortario.qanda.core.properties.stringExtraDefault
import com.tortario.qanda.domain.account.model.GradeFrom
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.screen.ClassSettingScreenName
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.qanda.ui.LoadState
import com.tortario.schoolsetting.viewmodel.ClassSettingViewModel
import com.tortario.setting.R
import com.tortario.setting.databinding.ActivityClassSettingBinding
import com.tortario.setting.databinding.ViewDropdownPopupBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.LazyThreadSafetyMode
import kotlin.math.roundToInt

@AndroidEntryPoint(BaseActivity::class)
class ClassSettingActivity : Hilt_ClassSettingActivity() {
    @Inject lateinit var viewLogger: ViewLogger

    private val schoolId: Int by intExtra()
    private val grade: Int by intExtra()
    private val classId: Long by longExtra()
    private val classStatus: String? by stringExtraDefault()
    /**
     * GradeFrom.OTHERS is not matched by any named branch below, so it and null both fall into
     * every else branch.
     */
    private val from: GradeFrom? by serializableExtra(GradeFrom.OTHERS)

    @Inject
    lateinit var firebaseTracker: Tracker

    /**
     * NONE skips locking, so the binding must only be touched on the main thread; the first read
     * is binding.root at setContentView.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityClassSettingBinding.inflate(layoutInflater)
    }
    private val viewModel: ClassSettingViewModel by viewModels()

    override val screenName: ScreenName = ClassSettingScreenName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Loading is requested before the flows below are collected.
        viewModel.getClasses(schoolId, grade, classId, classStatus)

        setContentView(binding.root)
        // Ignore repeated taps within two seconds
        var lastClickTime = 0L
        binding.back.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // lastClickTime starts at 0, so the first tap always passes; a tap at t then another
            // at t+1500 ms leaves the second ignored.
            if (currentTimeMillis - lastClickTime >= 2000L) {
                finish()
                lastClickTime = currentTimeMillis
            }
        }
        binding.nextBtn.setOnClickListener {
            // ACCOUNT and HOME each use their own submit call; every other entry point, including
            // null, registers the student info.
            when (from) {
                GradeFrom.ACCOUNT -> viewModel.afterAccountStudentSetting(schoolId, grade)
                GradeFrom.HOME -> viewModel.annualStudentInfoUpdate(schoolId, grade)
                else -> viewModel.registerStudentInfo(schoolId, grade)
            }
        }
        binding.classWrapper.setOnClickListener {
            showPopup(this)
        }
        // A null selection sets the text to null, which clears the dropdown.
        viewModel.selectedClassFlow.onEach { selectedClass ->
            binding.classDropDown.text = selectedClass?.fullTitle
        }.launchIn(lifecycleScope)
        // An empty name falls back to the fixed hint string, so the box never shows a blank hint.
        viewModel.classNameFlow.onEach { name ->
            if (name.isEmpty()) {
                binding.classDropDown.hint = "1반"
            } else {
                binding.classDropDown.hint = name
            }
        }.launchIn(lifecycleScope)
        viewModel.loadStateFlow.onEach { loadState ->
            when (loadState) {
                is LoadState.Loading -> showProgressDialog(true)

                is LoadState.Success -> {
                    // The grade goes through toString on a nullable value, so a missing value is
                    // sent as the text "null".
                    firebaseTracker.setUserProperty(UserProperty.GRADE.key, loadState.value?.grade.toString())
                    dismissProgressDialog()
                    // Every branch ends at the finish call below, so this screen always closes
                    // after a success.
                    when (from) {
                        GradeFrom.HOME -> {
                            startActivity(
                                AppNavigatorProvider.appNavigator.createMainIntent(this)
                                    .putExtra("snackbarResId", R.string.schoolzone_renew_class_complete)
                            )
                        }
                        GradeFrom.COMMUNITY -> {
                            startActivity(
                                AppNavigatorProvider.appNavigator
                                    .createMainIntent(this).apply {
                                        // These extras ask the main screen to open on the
                                        // community page, on the group tab at index 1.
                                        putExtra("deeplinkTabType", "MY_GROUP")
                                        putExtra("deeplinkTabIndex", "1")
                                        putExtra("page", "community")
                                    },
                            )
                        }
                        GradeFrom.TUTORIAL, GradeFrom.ACCOUNT -> {
                            // newSignUpUser is true when the observed user or its userType is
                            // null; any exception while reading it is turned into false.
                            startActivity(
                                AppNavigatorProvider
                                    .appNavigator
                                    .createMainIntent(this)
                                    .putExtra("newSignUpUser", runCatching { viewModel.meRepository.observeUser().value?.userType == null }.getOrDefault(false)),
                            )
                        }
                        // Widget entries open the school-life class setting screen and also report
                        // RESULT_OK to the caller.
                        GradeFrom.SCHOOL_LIFE_SCHEDULE_WIDGET, GradeFrom.SCHOOL_LIFE_MEAL_WIDGET -> {
                            startActivity(
                                AppNavigatorProvider.schoolLifeNavigator.createClassSettingIntent(this, from)
                            )
                            setResult(RESULT_OK)
                        }

                        else -> {
                            // The default path hands the chosen class back to the caller as its
                            // title, id and the name of its status enum.
                            setResult(
                                RESULT_OK,
                                Intent().apply {
                                    putExtra("className", loadState.value?.classTitle)
                                    putExtra("classId", loadState.value?.classId)
                                    putExtra("classStatus", loadState.value?.classStatus?.name)
                                },
                            )
                        }
                    }
                    finish()
                }

                is LoadState.Error -> {
                    // On error the activity stays open, so the user can try the next button again.
                    dismissProgressDialog()
                    showToast(R.string.alert_message_error)
                }
            }
        }.launchIn(lifecycleScope)
    }

    /**
     * The getter builds a new array on each read; only the two widget entries and PROFILE give a
     * non-null entry_point.
     */
    override val userProperties: Array<out Pair<String, Any?>> get() {
        return arrayOf(
            "entry_point" to when (from) {
                GradeFrom.HOME -> null
                GradeFrom.TUTORIAL -> null
                GradeFrom.COMMUNITY -> {
                    null
                }
                GradeFrom.ACCOUNT -> null
                GradeFrom.SCHOOL_LIFE_SCHEDULE_WIDGET -> "home_tab_school_life"
                GradeFrom.SCHOOL_LIFE_MEAL_WIDGET -> "home_tab_school_life"
                GradeFrom.PROFILE -> "my_profile"
                else -> {
                    null
                }
            },
        )
    }

    /**
     * Opening the popup calls this with true, and its dismiss listener calls it with false.
     */
    fun setArrowExpanded(isExpanded: Boolean) {
        binding.classWrapper.run {
            if (isExpanded) {
                strokeColor = getThemeValue(R.attr.color_gray_700)
                binding.classArrow.setImageResource(R.drawable.level_02_regular_arrow_up_1)
            } else {
                strokeColor = getThemeValue(R.attr.color_gray_500)
                binding.classArrow.setImageResource(R.drawable.level_02_regular_arrow_down)
            }
        }
    }

    /**
     * The popup is as wide as the class box, and focusable plus outside-touchable means a tap
     * outside closes it.
     */
    private fun showPopup(activity: ClassSettingActivity) {
        activity.setArrowExpanded(true)
        val popupBinding = ViewDropdownPopupBinding.inflate(LayoutInflater.from(this))
        val popUpWindow = PopupWindow(popupBinding.root, binding.classWrapper.width, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            elevation = 10f.dpToPxSystem()
            isFocusable = true
            isOutsideTouchable = true
        }
        popupBinding.recyclerView.apply {
            // The adapter gets classesFlow.value as it is when the popup opens; later emissions do
            // not update an open list.
            adapter = ClassSettingDropdownAdapter(viewModel.classesFlow.value) { schoolClass ->
                viewModel.selectedClassState.value = schoolClass
                // The next button is enabled only here, once a class has been picked.
                binding.nextBtn.isEnabled = true
                popUpWindow.dismiss()
            }
        }
        // The popup hangs 8 dp below the class box, with the dp value rounded to whole pixels.
        popUpWindow.showAsDropDown(binding.classWrapper, 0, 8f.dpToPxSystem().roundToInt())
        // The listener runs on every dismissal, including the one after an item is picked, so the
        // arrow always returns to its collapsed state.
        popUpWindow.setOnDismissListener {
            activity.setArrowExpanded(false)
        }
    }

    companion object {
        /**
         * The extra keys match the names of the delegated properties above. Any nullable argument
         * may be null, and from is stored as a Serializable.
         */
        fun newIntent(context: Context, schoolId: Int?, grade: Int?, classId: Long?, from: GradeFrom?, classStatus: String?): Intent {
            return Intent(context, ClassSettingActivity::class.java).apply {
                putExtra("schoolId", schoolId)
                putExtra("grade", grade)
                putExtra("classId", classId)
                putExtra("from", from)
                putExtra("classStatus", classStatus)
            }
        }
    }
}
