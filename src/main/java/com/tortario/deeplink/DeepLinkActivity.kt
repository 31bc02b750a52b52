package com.tortario.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log

import b.b.a.g

import com.adjust.sdk.Adjust
import com.tortario.baseapp.R
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.tools.ab.MainHomeRenewal
import com.tortario.splash.presentation.SplashActivity

import core.app.common.navigation.AppNavigatorHolder
import core.app.data.notification.NotificationRepository
import core.app.deeplink.AppDeepLinkRegistry
import core.app.deeplink.BusinessDeepLinkRegistry
import core.app.deeplink.CalculatorDeepLinkRegistry
import core.app.deeplink.CameraDeepLinkRegistry
import core.app.deeplink.CoinDeepLinkRegistry
import core.app.deeplink.DeepLinkDelegate
import core.app.deeplink.HomeDeepLinkRegistry
import core.app.deeplink.InviteDeepLinkRegistry
import core.app.deeplink.LiveClassDeepLinkRegistry
import core.app.deeplink.MembershipDeepLinkRegistry
import core.app.deeplink.PremiumDeepLinkRegistry
import core.app.deeplink.SearchDeepLinkRegistry
import core.app.deeplink.TimerDeepLinkRegistry
import core.app.domain.local.auth.AuthTokenManager
import core.app.feature.deeplink.FeatureDeepLinkRegistry

import j1.k.b.t

import javax.inject.Inject

class DeepLinkActivity : BaseActivityV3() {

    @Inject
    lateinit var notificationRepository: NotificationRepository

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    companion object {
        /**
         * One delegate shared by all instances; the registry order here is the order in which
         * matching below visits them, and because the sort is stable it also decides ties between
         * equally ranked matches.
         */
        @JvmField
        val deepLinkRegistry = DeepLinkDelegate(
            AppDeepLinkRegistry(),
            CameraDeepLinkRegistry(),
            SearchDeepLinkRegistry(),
            HomeDeepLinkRegistry(),
            LiveClassDeepLinkRegistry(),
            TimerDeepLinkRegistry(),
            CoinDeepLinkRegistry(),
            MembershipDeepLinkRegistry(),
            CalculatorDeepLinkRegistry(),
            PremiumDeepLinkRegistry(),
            BusinessDeepLinkRegistry(),
            InviteDeepLinkRegistry(),
            FeatureDeepLinkRegistry()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the activity is launched without data, before any other step runs.
        Adjust.appWillOpenUrl(requireNotNull(intent.data), applicationContext)

        //step 1 noti
        intent?.let {
            // -1 marks a missing extra; any other id is logged, and the result and any error are
            // ignored.
            val notificationId = it.getIntExtra("notification_id", -1)
            if(notificationId != -1) {
                notificationRepository.notificationLog(notificationId).subscribe({
                    //do nothing
                }, {
                    //do nothing
                })
            }
        }

        //step 2 uri modify
        if(R.style.getMainHomeRenewal(localStore) == MainHomeRenewal.OLD) {
            val uri = requireNotNull(intent.data)
            val strUri = uri.toString()
            // Matched as substrings anywhere in the full URI string, so a longer link that starts
            // with one of these entries also qualifies.
            val targetDeeplinks = listOf(
                "qanda://qandacamera",
                "qandadir://qandacamera/",
                "https://deeplink.qanda.ai/search_result/shared/",
                "https://deeplink.qanda.ai/search_result/shared",
                "qanda://home",
                "qandadir://home/live_class/"
            )

            var params = ""
            // Builds the query as name=value& pairs, using decoded values and always ending with
            // '&' when there is at least one parameter.
            intent.data?.queryParameterNames?.forEach {
                params += "$it=${intent.data?.getQueryParameter(it)}&"
            }

            val targetDeeplink =
                targetDeeplinks.find { deeplink ->
                    strUri.contains(deeplink)
                }

            val newUri = if (targetDeeplink != null) {
                timber.log.Timber.d("deeplink: $targetDeeplink")
                Uri.parse("${intent.data?.scheme}://v2/${intent.data?.host}${intent.data?.path}?$params")
            } else {
                intent.data
            }
            intent.data = newUri
            timber.log.Timber.d("deeplink-: ${intent.data}")
        }

        // Captured after the v2 rewrite but before the kakao and calculator rewrites, so the
        // timer-invite, premium and business checks below read this value, not later changes to
        // intent.data.
        val uri = requireNotNull(intent.data)

        // for Analytics : Local Push - Click Reaction
        intent.getIntExtra("requestCode", -1).let {
            when (it) {
                5244 ->
                    R.style.logEvent(this, "local_push", "push_status" to "click", "type" to "1d")
                5245 ->
                    R.style.logEvent(this, "local_push", "push_status" to "click", "type" to "7d")
            }
        }

        // A missing token skips all routing: only the splash screen starts, and the activity still
        // finishes at the end.
        if (authTokenManager.getToken() == null) {
            startActivity(Intent(this, SplashActivity::class.java).also {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        } else {
            if (uri.pathSegments.contains("timer_invite") && uri.queryParameterNames.containsAll(
                    listOf("group_id", "name", "locale")
                )
            ) {
                timber.log.Timber.d("timber_invite_localStore")

                b.j.e.p.b_2.c().b(intent).g(
                    this
                ) {
                    // Do nothing
                }

                // The name and locale lookups cannot fail here because containsAll was checked;
                // group_id is stored only when it parses as an Int, so a value like "abc" is
                // skipped silently.
                requireNotNull(uri.getQueryParameter("group_id")).toIntOrNull()?.let {
                    localStore.putInt(
                        "timer_invite_group_id",
                        it
                    )
                }
                localStore.putString(
                    "timer_invite_user_name",
                    requireNotNull(uri.getQueryParameter("name"))
                )
                localStore.putString(
                    "timer_invite_locale",
                    requireNotNull(uri.getQueryParameter("locale"))
                )
            }

            // Removes the marker and the kakao_scheme resource string from the URI text and stores
            // the result in intent.data; this branch skips the invite handling below.
            if (uri.toString().contains("kakaolink?")) {
                timber.log.Timber.d("KAKAO URI Change work")
                intent.data = Uri.parse(
                    uri.toString().replace("kakaolink?", "").replace(resources.getString(com.tortario.qanda.R.string.kakao_scheme),""))
            } else {
                b.j.e.p.b_2.c().b(intent).g(
                    this
                ) {
                    // Do nothing
                }

                if (requireNotNull(intent.data).pathSegments.contains("invite")) {
                    timber.log.Timber.d("invite")
                    // Coin mission opens only for a non-premium user with the invite event on
                    // whose stored locale equals the link's locale parameter; any other case,
                    // including a missing locale parameter, goes home.
                    if (!localStore.isPremiumUser() && localStore.isInviteEventEnabled() && localStore.getLocale() == requireNotNull(intent.data)
                            .getQueryParameter("locale")
                    ) {
                        if (localStore.isMembershipEnabled()) {
                            R.style.openDeepLink(this, "qanda://bm/membership/coinmission")
                        } else {
                            R.style.openDeepLink(this, "qanda://coin/shop/coinmission")
                        }
                    } else {
                        R.style.openDeepLink(this, "qanda://home")
                    }
                } else if (requireNotNull(intent.data).pathSegments.contains("timer_invite")) {
                    timber.log.Timber.d("timer_invite")

                    // Opens the timer-invite home screen only when all three parameters are
                    // present, the same condition under which they were stored above.
                    if (requireNotNull(intent.data).queryParameterNames.containsAll(
                            listOf("group_id", "name", "locale")
                        )
                    ) {
                        R.style.openDeepLink(this, "qanda://home/timer_invite")
                    }
                }
            }


            // the current uri is set again, with a first-visit flag for the calculator
            val currentUri = requireNotNull(intent.data)
            // Adds isFirst=true only for calculator links on a first visit; every other case
            // re-parses the same string into a new Uri.
            intent.data = if (currentUri.toString().contains("qalculator")) {
                if (localStore.isFirstQalculatorVisit()) {
                    currentUri.buildUpon().appendQueryParameter("isFirst", "true").build()
                } else {
                    Uri.parse(
                        currentUri.toString()
                    )
                }
            } else {
                Uri.parse(
                    currentUri.toString()
                )
            }

            timber.log.Timber.d("uriqweqwe: ${intent.data}")

            // Defaults to true when the preference has never been written.
            val subFunnelEnabled = localStore.preferences.getBoolean(
                "is_qanda_premium_sub_funnel_enabled",
                true
            )

            // Disabled unless all three hold; for example a premium user, or membership turned
            // off, makes it disabled even with the preference true.
            val isSubFunnelDisabled = !(subFunnelEnabled && !localStore.isPremiumUser() && localStore.isMembershipEnabled())

            val showQandaPremimumPage = (uri.toString().contains("premium/paylp") || uri.toString().contains("premium/paywall"))

            if(showQandaPremimumPage){
                if(isSubFunnelDisabled){
                    timber.log.Timber.d("parseQandaPremiumDeepLinks : QandaPremium SubFunnel Disabled : "+ localStore.getLocale())
                    // The boolean argument is true for every home variant other than OLD.
                    AppNavigatorHolder.appNavigator.createMainIntent(this, R.style.getMainHomeRenewal(localStore) != MainHomeRenewal.OLD).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(this@apply)
                    }
                    finish()
                    finish()
                    // Returning here skips both the business handling and the registry dispatch.
                    return
                }else{
                    timber.log.Timber.d("parseQandaPremiumDeepLinks : QandaPremium SubFunnel Enabled : "+ localStore.getLocale())
                }
            }


            if (uri.host == "business" && uri.query != null) {
                // A missing app parameter throws on purpose so the web parameter is tried next; an
                // exception thrown while opening the app link also falls through to the web link.
                runCatching {
                    val appLink = uri.getQueryParameter("app")
                    if (appLink == null) {
                        throw Exception()
                    } else {
                        R.style.openDeepLink(this, appLink)
                    }
                }.onFailure {
                    val webLink =
                        uri.getQueryParameter("web")
                    if (webLink == null) {
                        // With neither parameter, only a warning is logged and the activity
                        // finishes.
                        timber.log.Timber.w("Query param(web) not found")
                    } else {
                        R.style.openDeepLink(this, webLink)
                    }
                }
            } else {
                val delegate: b.b.a.b_2 = deepLinkRegistry
                val sourceIntent: Intent = intent ?: throw NullPointerException("sourceIntent == null")
                val sourceUri = sourceIntent.data
                // Reads intent.data after every rewrite above, so kakao and calculator changes
                // take part in matching.
                val hubResult: b.b.a.f = if (sourceUri == null) {
                    delegate.a(this, sourceIntent, null)
                } else {
                    // collect the matches of every registry and keep the most concrete one
                    val matches = ArrayList<b.b.a.a_2>()
                    val deepLinkUri = g.f(sourceUri.toString())
                    for (registry in delegate.a) {
                        // An unparsable URI gives a null result for each registry, leaving the
                        // list empty and the chosen match null.
                        val match = if (deepLinkUri == null) {
                            null
                        } else {
                            registry.b_5.g(
                                deepLinkUri,
                                b.b.a.i(deepLinkUri).b_5,
                                emptyMap(),
                                0,
                                0,
                                registry.b_5.c.size,
                                delegate.b_5
                            )
                        }
                        if (match != null) {
                            matches.add(match)
                        }
                    }
                    // After sorting, the first element is taken; equal ranking of the top two is
                    // only logged, and the first of them still wins.
                    val bestMatch: b.b.a.a_2? = when {
                        matches.isEmpty() -> null
                        matches.size == 1 -> matches[0]
                        else -> {
                            matches.sort()
                            if (matches[0].compareTo(matches[1]) == 0) {
                                Log.w(
                                    "DeepLinkDelegate",
                                    "More than one match with the same concreteness!! (" + matches[0].toString() +
                                        ") vs. (" + matches[1].toString() + ")"
                                )
                            }
                            matches[0]
                        }
                    }
                    delegate.a(this, sourceIntent, bestMatch)
                }

                val hippyAction = hubResult.e
                val action: t? = hippyAction.b_5
                // The action and the intent are alternatives: the intent starts only when there is
                // no action.
                if (action != null) {
                    action.k()
                } else {
                    val intent = hippyAction.a
                    if (intent != null) {
                        startActivity(intent)
                    }
                }

                val failed = !hubResult.a
                val matchingRegistry = hubResult.d
                // The template stays null without a matching registry and is sent as an empty
                // string.
                val uriTemplate: String? =
                    if (matchingRegistry != null) matchingRegistry.a.a else null
                val errorMessage: String? = hubResult.c

                // Reply
                val intentHub = Intent()
                intentHub.action = "com.airbnb.deeplinkdispatch.DEEPLINK_ACTION"
                // The reply always carries the URI and template, using empty strings for null,
                // while the error message is added only on failure.
                intentHub.putExtra("com.airbnb.deeplinkdispatch.EXTRA_URI", sourceUri?.toString() ?: "")
                intentHub.putExtra(
                    "com.airbnb.deeplinkdispatch.EXTRA_URI_TEMPLATE",
                    uriTemplate ?: ""
                )
                intentHub.putExtra("com.airbnb.deeplinkdispatch.EXTRA_SUCCESSFUL", !failed)
                if (failed) {
                    intentHub.putExtra(
                        "com.airbnb.deeplinkdispatch.EXTRA_ERROR_MESSAGE",
                        errorMessage
                    )
                }
                j1.w.a.a_2.a(this).c(intentHub)
            }
        }
        // Reached after splash, business and registry handling alike, so the activity never stays
        // on screen.
        finish()
    }
}
