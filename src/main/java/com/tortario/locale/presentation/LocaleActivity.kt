/*
 * Lets the user pick an app language from all AppLocale values, shown through a
 * LocaleCheckBoxAdapter in a list with a toolbar and a button. The layout binding is inflated on
 * first use in onCreate, after which the toolbar becomes the action bar with an up button. The
 * checked locale survives recreation through the saved-state bundle under the "selected" key. The
 * injected repositories and use cases are read by the launchLocaleChange and
 * restartAfterLocaleChange extensions, which perform the actual switch.
 */
package com.tortario.locale.presentation

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.data.community.source.local.CommunityPreference
import com.tortario.qanda.domain.home.usecase.ClearHomeWidgetUseCase
import com.tortario.qanda.domain.locale.model.AppLocale
import com.tortario.qanda.domain.locale.repository.LocaleRepository
import com.tortario.qanda.domain.splash.ad.repository.SplashAdRepository
import com.tortario.setting.databinding.ActvLocaleBinding
import com.tortario.timer.domain.usecase.timer.RequestDeleteAllTimerUseCase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivity::class)
class LocaleActivity : Hilt_LocaleActivity() {

    @Inject
    lateinit var localeRepository: LocaleRepository
    @Inject
    lateinit var clearHomeWidgetUseCase: ClearHomeWidgetUseCase
    @Inject
    lateinit var communityPreference: CommunityPreference
    @Inject
    lateinit var requestDeleteAllTimerUseCase: RequestDeleteAllTimerUseCase
    @Inject
    lateinit var splashAdRepository: SplashAdRepository

    private val backEnabled = true
    /**
     * backEnabled is a constant true, so this override always reports true.
     */
    override val isContactActivity: Boolean get() = backEnabled

    /**
     * Enum declaration order fixes the order of the rows.
     */
    private val locales = AppLocale.values().toList()

    // Inflates the layout and binds its required views.
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        // NONE does no synchronization, so the binding must only be read from one thread; every
        // read here happens in lifecycle callbacks on the main thread.
        val view = layoutInflater.inflate(2131558519, null, false)
        // The list is looked up by the platform list id; missingId tracks the id under lookup so
        // the exception names the first absent view.
        var missingId = android.R.id.list
        val list = ViewBindings.findChildViewById<RecyclerView>(view, android.R.id.list)
        if (list != null) {
            missingId = 2131363575
            val button = ViewBindings.findChildViewById<Button>(view, 2131363575)
            if (button != null) {
                missingId = 2131364283
                val toolbar = ViewBindings.findChildViewById<Toolbar>(view, 2131364283)
                if (toolbar != null) {
                    // The root must be a LinearLayout or this cast throws.
                    return@lazy ActvLocaleBinding(view as LinearLayout, list, button, toolbar)
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the first read of binding, so inflation happens here.
        setContentView(binding.root)
        setTitle(2132018332)
        // supportActionBar below refers to this toolbar, so the up-button setup must come after
        // this call.
        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        // Null on first launch, and also when the stored value is missing or not an AppLocale,
        // because of the safe cast.
        val selected = savedInstanceState?.getSerializable("selected") as? AppLocale?
        val adapter = LocaleCheckBoxAdapter(
            localStore,
            locales,
            selected
        )
        binding.list.adapter = adapter

        binding.button.setOnClickListener {
            showLocaleChangeDialog(adapter)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The cast depends on onCreate having installed a LocaleCheckBoxAdapter; a null
        // selectedLocale is stored as null and restores as null.
        outState.putSerializable(
            "selected",
            (binding.list.adapter as LocaleCheckBoxAdapter).selectedLocale
        )
    }
}
