/*
 * Dispatches a single click handler over six numbered kinds plus a fallback, where kind decides
 * how target and argument are cast and used. Kind 0 asks to confirm a language change picked in
 * the locale list, 1 forwards a popup click to AcademyNoteActivity, 2 selects the gallery image at
 * the list's current position, 3 reports a channel click, 4 opens a formula image in the zoom
 * screen, and 5 toggles a group filter. Any other kind runs a function on a tutorial dialog. A
 * kind paired with the wrong objects fails with ClassCastException at its first cast.
 */
package com.tortario.locale.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortario.qanda.academy.note.ui.AcademyNoteActivity
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.community.databinding.FragGalleryDetailBinding
import com.tortario.qanda.community.ui.fragment.GalleryDetailFragment
import com.tortario.qanda.domain.contentplatform.model.ContentFormulaNoteContent
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannel
import com.tortario.qanda.domain.locale.model.AppLocale
import com.tortario.qanda.textsearch.conceptinfo.all.ui.ConceptInfoAllAdapter
import com.tortario.qanda.textsearch.formulainfo.ui.FormulaInfoActivity
import com.tortario.qanda.zoom.ui.ZoomableImageActivity
import com.tortario.scrapnote.databinding.ItemGroupTextviewBinding
import com.tortario.scrapnote.ui.widget.GroupFilter
import com.tortario.timer.presentation.PokeTutorialDialog
import ye.b_2

/**
 * All three values are fixed at construction, and the meaning of target and argument depends
 * entirely on kind, as cast at the top of each branch.
 */
class SwitchingClickListener(
    val kind: Int,
    val target: Any,
    val argument: Any
): View.OnClickListener {

    override fun onClick(v: View) {
        when(kind) {
            0-> {
                val adapter= target as LocaleCheckBoxAdapter
                val activity= argument as LocaleActivity
                // When the picked locale is already the stored one, the click does nothing and no
                // dialog is shown.
                if (adapter.selectedLocale.locale != activity.localStore.locale) {
                    val selectedLocale = adapter.selectedLocale

                    // All dialog text is chosen by the newly selected locale rather than the
                    // current app language, so the prompt appears in the language being switched
                    // to; each when lists all eight entries with no else.
                    b_2(activity, 0).setTitle(
                        when (selectedLocale) {
                            AppLocale.KOREAN -> "언어를 변경하시겠습니까?"
                            AppLocale.JAPAN -> "言語を変更しますか？"
                            AppLocale.ENGLISH_STANDARD -> "Would you like to change the language?"
                            AppLocale.VIETNAM -> "Thay đổi ngôn ngữ?"
                            AppLocale.INDONESIA -> "Ubah bahasa?"
                            AppLocale.THAI -> "คุณต้องการเปลี่ยนภาษาใช่หรือไม่?"
                            AppLocale.SPANISH -> "¿Quieres cambiar el idioma?"
                            AppLocale.BRAZIL -> "Gostaria de alterar o idioma?"
                        }
                    ).run {
                        // Dialog message
                        a.f =
                            when (selectedLocale) {
                                AppLocale.KOREAN -> "변경된 언어의 서비스 설정이 제공되며 코인, 히스토리 등 서로 연동되지 않는 정보는 해당 언어에 맞게 새롭게 생성됩니다.\n(언어 변경 후 다시시작해야 모든 기능에 변경이 적용됩니다.)"
                                AppLocale.JAPAN -> "言語を変更するとコイン、履歴等、連動されていない情報は該当する言語に合わせて表示されます。\n(言語変更後,アプリを再起動お願い致します。)"
                                AppLocale.ENGLISH_STANDARD -> "You will be using Studia in the language you selected. Your account information(coin balance, question history, etc.) will not be transferred to the changed language settings and will be managed separately.\n(Please relaunch the app to apply the changes.)"
                                AppLocale.VIETNAM -> "Dịch vụ\u00a0 được cung cấp ngay cả khi cài đặt ngôn ngữ thay đổi. Lịch sử sử dụng, Coin hoặc những thông tin không liên quan sẽ được làm mới sao cho phù hợp với ngôn ngữ mới.\n(Xin vui lòng thoát ra rồi vào lại app để tất cả các thông tin và chức năng mới được vận hành chính xác nhất)"
                                AppLocale.INDONESIA -> "Anda akan menggunakan Studia dalam bahasa yang Anda pilih.\nInformasi akun Anda (saldo koin, riwayat pertanyaan, dll)\ntidak akan ditransfer ke pengaturan bahasa\nyang diubah dan akan dikelola secara terpisah.\n*Silakan jalankan kembali aplikasi untuk menerapkan perubahan."
                                AppLocale.THAI -> "การให้บริการจะขึ้นอยู่กับการตั้งค่าของภาษา หากมีการเปลี่ยนภาษาที่ใช้ เหรียญจะไม่สามารถโอนถ่ายได้ และข้อมูลจะไม่มีการเชื่อมโยงกัน \n(หลังจากเปลี่ยนภาษาแล้ว กรุณาปิดและออกจากแอพ จากนั้นเข้าสู่ระบบใหม่ ฟังก์ชั่นต่างๆจึงจะเปลี่ยนแปลง)"
                                AppLocale.SPANISH -> "Los servicios de la aplicación se ajustarán a la configuración de lenguaje seleccionada. La información de su cuenta como el balance de monedas y el historial de preguntas no se transferirán entre diferentes lenguajes.\n(Por favor reinicie la aplicación para aplicar los cambios.)"
                                AppLocale.BRAZIL -> "Você usará a Studia no idioma selecionado. As informações da sua conta (saldo de moedas, histórico de perguntas etc.) não serão transferidas para as configurações de idioma alteradas e serão gerenciadas separadamente (reinicie o aplicativo para aplicar as alterações)."
                            }
                        // Positive button
                        m(
                            when (selectedLocale) {
                                AppLocale.KOREAN -> "변경"
                                AppLocale.JAPAN -> "変更"
                                AppLocale.ENGLISH_STANDARD -> "Change"
                                AppLocale.VIETNAM -> "Chỉnh sửa"
                                AppLocale.INDONESIA -> "Ubah"
                                AppLocale.THAI -> "เปลี่ยน"
                                AppLocale.SPANISH -> "Cambiar"
                                AppLocale.BRAZIL -> "Alterar"
                            }
                        ) { _, _ ->
                            // The language's data is cleared, then the locale stored and the app
                            // restarted.
                            activity.lifecycleScope.launchCoroutine {
                                activity.launchLocaleChange()
                            }
                            activity.lifecycleScope.launchCoroutine {
                                activity.restartAfterLocaleChange(selectedLocale)
                            }
                        }

                        // Negative button
                        k(
                            when (selectedLocale) {
                                AppLocale.KOREAN -> "취소"
                                AppLocale.JAPAN -> "取り消し"
                                AppLocale.ENGLISH_STANDARD -> "Cancel"
                                AppLocale.VIETNAM -> "Hủy"
                                AppLocale.INDONESIA -> "Batal"
                                AppLocale.THAI -> "ไม่"
                                AppLocale.SPANISH -> "No"
                                AppLocale.BRAZIL -> "Cancelar"
                            },
                            null
                        )

                        // Show the dialog
                        h()
                    }
                }
            }
            1-> {
                val popup= target as PopupWindow
                val activity= argument as AcademyNoteActivity
                AcademyNoteActivity.onPopupItemClick(popup, activity)
            }
            2-> {
                val fragment= argument as GalleryDetailFragment
                val binding = target as FragGalleryDetailBinding

                (binding.recyclerView.layoutManager as LinearLayoutManager).b1().let { index ->
                    if (index != -1) {
                        with(fragment.images()) {
                            get(index)?.run {
                                with(fragment.viewModel()) {

                                    onImageSelected(this@run)

                                }

                                fragment.updatePosition(index)
                            }
                        }
                    }
                }
            }
            3-> {
                val holder= target as ConceptInfoAllAdapter.BookHolder
                val channel= argument as ContentPlatformChannel
                holder.run {
                    // The holder's own listener receives the channel this click listener was built
                    // with.
                    clickChannelListener(channel)
                }
            }
            4-> {
                val activity= target as FormulaInfoActivity
                val content= argument as ContentFormulaNoteContent
                activity.run {
                    // Only the content's image URL is passed on; the bundle keys below ask the
                    // zoom screen to offer download but not rotation.
                    val zoomableImage = ZoomableImage(content.imageUrl, "")
                    val intent = Intent(this, ZoomableImageActivity::class.java)
                    val bundle = Bundle()
                    bundle.putParcelable("zoomableImage", zoomableImage)
                    bundle.putBoolean("useDownload", true)
                    bundle.putBoolean("useRotate", false)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
            5-> {
                val groupFilter = target as GroupFilter
                val itemBinding = argument as ItemGroupTextviewBinding

                // While the filter is animating, the toggle is ignored, but the container click at
                // the end is still reported.
                if (!groupFilter.animating) {
                    if (groupFilter.expanded) {
                        // Before collapsing, the filter records which data set the tapped item
                        // stands for: sectionData when its group_id tag equals subGroupId,
                        // otherwise groupCardData. The tag must be an Int or the cast throws.
                        groupFilter.selectedData =
                            if ((itemBinding.secondaryText.getTag(R.id.group_id) as Int) == groupFilter.subGroupId) groupFilter.sectionData else groupFilter.groupCardData

                        groupFilter.collapse()
                    } else {
                        groupFilter.expand()
                    }

                    // expanded still holds its value from before this click, so onExpandedChanged
                    // fires only on the collapse path. For example, with expanded true and the tag
                    // equal to subGroupId, selectedData becomes sectionData, collapse() runs,
                    // onExpandedChanged(true) is called, and then expanded turns false.
                    if (groupFilter.expanded) {
                        groupFilter.listener?.onExpandedChanged((itemBinding.secondaryText.getTag(R.id.group_id) as Int) == groupFilter.subGroupId)
                    }

                    // The flag flips only after expand or collapse has been called, which is why
                    // the check above sees the old state.
                    groupFilter.expanded = groupFilter.expanded.not()
                }

                groupFilter.listener?.onContainerClicked(v)
            }
            else-> {
                // Every kind other than 0 to 5 ends up here. Because generics are erased, the cast
                // checks only that target is a one-argument function, so a function of the wrong
                // type fails only when block is invoked.
                val block= target as (PokeTutorialDialog) -> Unit
                val dialog= argument as PokeTutorialDialog
                block(dialog)
            }
        }
    }
}
