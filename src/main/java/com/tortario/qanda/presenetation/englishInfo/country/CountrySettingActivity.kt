/*
 * Shows the nationality screen: a searchable country list grouped by initial letter, with one
 * country preselected. The preselected country is either the one passed in the Intent or, on first
 * setup, the one matching the SIM's country code. onCreate binds the layout, reads the "country"
 * and "is_update" extras, builds the keyboard helper and then hands itself to the presenter.
 * CountrySettingPresenter calls bindViews and showCountries once countries load, and calls
 * showCountries again for each search. Adapter clicks store selectedCountry, while the complete
 * button, the search field and keyboard events hand this activity to separate listener and task
 * classes.
 */
package com.tortario.qanda.presenetation.englishInfo.country

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import common.app.base.dialog.AlertDialogBuilder
import common.app.base.util.KeyboardHelper
import common.app.main.databinding.CountrySettingBinding
import common.app.main.ui.englishinfo.country.SearchClickListener
import common.app.main.ui.englishinfo.country.CompleteClickListener
import common.app.main.ui.englishinfo.country.DialogCloseListener
import common.app.main.ui.englishinfo.country.KeyboardHiddenTask
import common.app.main.ui.englishinfo.country.KeyboardShownTask
import common.app.main.ui.englishinfo.country.CountryAdapter
import common.app.main.ui.englishinfo.country.CountryPresenter
import common.app.main.ui.englishinfo.country.CountryView

import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.domain.entity.englishInfo.Country
import com.tortario.qanda.R
import com.tortario.schoolsetting.ui.GradeSettingActivity
import dagger.hilt.android.AndroidEntryPoint

import java.util.Locale

import javax.inject.Inject

/**
 * In update mode the screen acts as a plain settings page and back exits at once; otherwise back
 * asks for confirmation first.
 */
@AndroidEntryPoint(BaseActivityV3::class)
class CountrySettingActivity : Hilt_CountrySettingActivity(), CountryView {

    @Inject
    lateinit var presenter: CountryPresenter

    lateinit var binding: CountrySettingBinding
    private var keyboardHelper: KeyboardHelper? = null
    /**
     * Starts as the "country" extra and is replaced on each adapter click; it stays null until one
     * of these sets it.
     */
    var selectedCountry: Country? = null

    /**
     * Read from the "is_update" extra: when true the step index is hidden, the toolbar is shown
     * and back leaves without asking.
     */
    var isUpdate: Boolean = false

    /**
     * Lazy so it is built on first use, after binding exists; a click marks the complete button
     * selected and the scroll callback moves the recycler.
     */
    private val mAdapter: CountryAdapter by lazy {
        CountryAdapter(this, null).apply {
            onItemClick = { country ->
                binding.completeButton.isSelected = true
                selectedCountry = country
            }
            scroll = { position ->
                binding.countryRecycler.scrollToPosition(position)
            }
        }
    }

    /**
     * Runs from the presenter's load callback rather than from onCreate, so the views are wired
     * only after data arrives; keyboardHelper must already be built by onCreate for the keyboard
     * listener to attach.
     */
    override fun bindViews() {
        // The index strip shows only on first setup; the toolbar keeps its space in the layout but
        // is invisible then.
        binding.layoutIndex.isVisible = !isUpdate
        binding.toolbar.root.isInvisible = !isUpdate

        if (isUpdate) {
            binding.completeButton.text = getString(R.string.english_info_complete)
        }

        binding.firstImage.setImageResource(R.drawable.img_first_on)

        binding.countryHeader.apply {
            title.text = getString(R.string.english_info_country_title)
            content.text = getString(R.string.english_info_country_content)
            warning.text = getString(R.string.english_info_warning)
            // The OR keeps the existing paint flags and adds the underline.
            warning.paintFlags =
                    warning.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }


        binding.countryRecycler.apply {
            layoutManager = LinearLayoutManager(this@CountrySettingActivity)
            adapter = mAdapter
        }

        binding.completeButton.setOnClickListener(CompleteClickListener(this))

        binding.searchInput.setOnClickListener(SearchClickListener(this))

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Each change re-filters by the trimmed prefix; an emptied field matches every
            // country, because startsWith of an empty string is true, which restores the full
            // list.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.search(binding.searchInput.text?.trim().toString())
            }
        })

        keyboardHelper?.let {
            it.detector.listener = object : KeyboardHelper.Listener {
                override fun onKeyboardShown() {
                    // Posting to the main looper runs the task in a later message on the main
                    // thread instead of inside the detector callback.
                    Handler(Looper.getMainLooper()).post(
                            KeyboardShownTask(
                                    this@CountrySettingActivity
                            )
                    )
                }

                override fun onKeyboardHidden() {
                    Handler(Looper.getMainLooper()).post(
                            KeyboardHiddenTask(
                                    this@CountrySettingActivity
                            )
                    )
                }
            }
        }
    }

    /**
     * Full lists and search results both pass through filterEselectedItem, so selection and group
     * flags are recomputed before submitting.
     */
    override fun showCountries(countries: List<Country>?) {

        mAdapter.submitList(filterEselectedItem(countries))
    }

    override fun openGradeSetting() {
        startActivity(Intent(this, GradeSettingActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set here before anything else; takeView comes last because its callbacks
        // use binding, selectedCountry and isUpdate.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_country_setting)
        setSupportActionBar(binding.toolbar.root as Toolbar)

        // The cast yields null when the extra is absent, which counts as having no saved country.
        selectedCountry = intent.getSerializableExtra("country") as Country?
        isUpdate = intent.getBooleanExtra("is_update", false)

        keyboardHelper = KeyboardHelper(
                binding.keyboardLayout,
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        )

        presenter.takeView(this)
    }


    /**
     * 국가검색 후 저장된 국가 다른 화면에서 진입인 경우는 선택하여 표시하도록 체크
     */
    private fun filterEselectedItem(oriList: List<Country>?): List<Country>? {
        // countrySettingPresenter의 takeView에서도 호출하므로 최초 호출 시부터 변수가 초기화되도록
        val list = oriList?.toMutableList()
        // Copied into locals once so the loop and the default check see the same values.
        val savedCountry = selectedCountry
        val update = isUpdate

        // If several countries match the SIM code, later ones overwrite pos and defaultCountry, so
        // the last match wins.
        var pos = -1
        var defaultCountry: Country? = null
        var lastGroup = ""
        // Reset first so that a search result without the saved country shows no highlighted row;
        // indexes refer to this list, not to the full one.
        mAdapter.selectedPosition = -1

        list?.forEachIndexed { index, country ->
            // 저장된 국가와 같은 국가면 선택 상태로 표시
            if (savedCountry?.id == country.id) {
                mAdapter.selectedPosition = index
                mAdapter.selector.select(country)
            }


            // 유심 국가 코드와 같은 국가는 기본 선택 후보
            val telephonyManager = mAdapter.context?.applicationContext
                    ?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            if (country.isoCode == (telephonyManager?.simCountryIso ?: "").uppercase(Locale.getDefault())) {
                // The SIM code is uppercased before comparing, so a SIM reporting "kr" matches
                // isoCode "KR".
                pos = index
                defaultCountry = country
            }

            // Marks the first country of each initial letter: Albania, Algeria, Brazil give true,
            // false, true. Groups follow list order, and an empty name would make first() throw
            // NoSuchElementException.
            country.isMajor = lastGroup != country.name.first().uppercaseChar().toString()
            lastGroup = country.name.first().uppercaseChar().toString()
        }

        // 업데이트가 아니고 저장된 국가 없는 경우만 default셋팅
        if (!update && savedCountry == null) {
            // Applied only on first setup with no saved country. defaultCountry is a var captured
            // by the lambda, so smart cast fails, hence the !!.
            if (defaultCountry != null) {
                mAdapter.selectedPosition = pos
                mAdapter.selector.select(defaultCountry!!)
                mAdapter.scroll(pos)
            }
        }

        return list
    }

    /**
     * Detaching makes presenter callbacks that arrive later fall on a null view and do nothing.
     */
    override fun onDestroy() {
        keyboardHelper?.release()
        presenter.detachView()
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * On first setup the exit confirmation's positive button is handled by DialogCloseListener,
     * which gets the dialog and this activity.
     */
    override fun onBackPressed() {
        if (isUpdate) {
            super.onBackPressed()
        } else {
            val alertDialog = AlertDialogBuilder(this)
            alertDialog.setMessage(getString(R.string.alert_finish))
            alertDialog.setPositiveButton(
                    getString(R.string.btn_exit),
                    DialogCloseListener(alertDialog, this)
            )
            alertDialog.show()
        }
    }
}
