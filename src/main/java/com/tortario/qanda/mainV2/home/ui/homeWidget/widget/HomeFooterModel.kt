/*
 * Epoxy model for the home footer: bind fills a Compose host with company-info rows, tints the
 * expand icon and wires up the title, terms and privacy links. Tapping the title flips the expand
 * button's selected state and then calls clickHandler. The terms and privacy taps each open the
 * service web screen with their own type, and each ignores repeat taps within two seconds.
 * CompanyInfoText builds the info list and draws it with CompanyInfoContentRowText. Only a row
 * with a link shows tappable text, and that text opens one fixed deep link.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.util.getThemeColorStateList
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.design.util.applyTint
import com.tortario.service.presentation.ServiceWebActivity
import com.tortario.service.presentation.Type

@EpoxyModelClass(layout = R.layout.main_home_footer)
abstract class HomeFooterModel : EpoxyModelWithHolder<HomeFooterHolder>() {

    /**
     * Must be set before the title is tapped, because reading an unset lateinit throws.
     */
    @EpoxyAttribute
    lateinit var clickHandler: () -> Unit

    override fun bind(holder: HomeFooterHolder) {
        with(holder.binding) {
            // compose
            content.setContent {
                QandaTheme {
                    CompanyInfoText {
                        root.context.openDeepLink("https://www.ftc.go.kr/bizCommPop.do?wrkr_no=0000000000")
                    }
                }
            }

            // expansion icon
            val onPrimary =
                root.context.getThemeColorStateList(2130968927).defaultColor
            // defaultColor takes the state-free color of the theme attribute, so the icon gets one
            // tint in every state.
            expandableButton.drawable.applyTint(onPrimary)

            title.setOnClickListener {
                // The model keeps no expanded flag of its own. The button's selected state is
                // flipped on every tap, before clickHandler runs.
                expandableButton.isSelected = !expandableButton.isSelected
                clickHandler.invoke()
            }

            // terms of use
            var termsLastClick = 0L
            // termsLastClick is a fresh local on every bind and starts at 0, so the first tap
            // always passes. For example, with taps at 10000, 11500 and 12100 ms, the second tap
            // is 1500 ms after the first and is ignored, while the third is 2100 ms after it and
            // opens the screen.
            termsOfUse.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - termsLastClick >= 2000L) {
                    root.context.startActivity(
                        ServiceWebActivity.createIntent(root.context, Type.USE_TERM.name)
                    )
                    // The timestamp moves only when a screen opens, so ignored taps do not push
                    // the two-second window forward.
                    termsLastClick = currentTimeMillis
                }
            }
            // privacy policy
            var privacyLastClick = 0L
            // This uses its own counter, so the privacy and terms links debounce independently.
            privacyPolicy.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - privacyLastClick >= 2000L) {
                    root.context.startActivity(
                        ServiceWebActivity.createIntent(root.context, Type.INFO_TERM.name)
                    )
                    privacyLastClick = currentTimeMillis
                }
            }
        }
    }

    // 뷰 상태를 저장하도록 설정
    override fun shouldSaveViewState(): Boolean = true

    /**
     * An empty link means the row shows only its title and description.
     */
    data class CompanyInfo(
        val title: String,
        val description: String,
        val link: String = ""
    )

    @Composable
    private fun CompanyInfoText(
        onClick: () -> Unit,
    ) {
        /**
         * The list is rebuilt from string resources on each composition, and its order is the
         * display order. Only the third entry has a link.
         */
        val companyInfos = listOf(
            CompanyInfo(
                title = stringResource(id = 2132017780),
                description = stringResource(id = 2132017779),
            ),
            CompanyInfo(
                title = stringResource(id = 2132017778),
                description = stringResource(id = 2132017777),
            ),
            CompanyInfo(
                title = stringResource(id = 2132017783),
                description = stringResource(id = 2132017782),
                link = stringResource(id = 2132017781),
            ),
            CompanyInfo(
                title = stringResource(id = 2132017793),
                description = stringResource(id = 2132017792),
            ),
            CompanyInfo(
                title = stringResource(id = 2132017787),
                description = stringResource(id = 2132017786),
            ),
            CompanyInfo(
                title = stringResource(id = 2132017774),
                description = stringResource(id = 2132017773),
            ),
            CompanyInfo(
                title = stringResource(id = 2132017791),
                description = stringResource(id = 2132017790),
            ),
            CompanyInfo(
                title = stringResource(id = 2132017785),
                description = stringResource(id = 2132017784),
            ),
            CompanyInfo(
                title = stringResource(id = 2132017772),
                description = stringResource(id = 2132017771),
            ),
            CompanyInfo(
                title = stringResource(id = 2132017776),
                description = stringResource(id = 2132017775),
            )
        )
        Column(modifier = Modifier) {
            // Rows are stacked vertically, and each row gets the same onClick.
            companyInfos.forEach { companyInfo: CompanyInfo ->
                CompanyInfoContentRowText(companyInfo = companyInfo, onClick)
            }
        }
    }

    @Composable
    fun CompanyInfoContentRowText(
        companyInfo: CompanyInfo,
        onClick: () -> Unit,
    ) {
        Row(modifier = Modifier) {
            Text(
                text = companyInfo.title,
                color = QandaTheme.colors.textPrimary,
                style = QandaTheme.typography.footnote
            )

            Spacer(modifier = Modifier.width(4.dp))

            Text(
                text = companyInfo.description,
                color = QandaTheme.colors.textSecondary,
                style = QandaTheme.typography.footnote
            )
            // An empty link adds neither the spacer nor the underlined text.
            if (companyInfo.link.isNotEmpty()) {
                Spacer(modifier = Modifier.width(4.dp))
                val urlStyle = QandaTheme.typography.footnote
                Text(
                    text = companyInfo.link,
                    color = QandaTheme.colors.textSecondary,
                    style = urlStyle,
                    textDecoration = TextDecoration.Underline,
                    modifier = Modifier.clickable {
                        onClick()
                    }
                )
            }
        }
    }
}
