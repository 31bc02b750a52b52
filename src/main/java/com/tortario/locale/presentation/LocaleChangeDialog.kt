/*
 * Asks the user to confirm a change of app language before it is applied. When the locale picked
 * in the adapter differs from the stored one, it builds a Material alert dialog whose title,
 * message and button texts are all in the picked language. The positive button launches
 * launchLocaleChange and restartAfterLocaleChange with that locale on the activity's lifecycle
 * scope. The negative button only closes the dialog.
 */
package com.tortario.locale.presentation

import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.locale.model.AppLocale

/**
 * The confirm button's work: the locale kind (0) of SwitchingClickListener, whose positive button
 * runs the locale kind (0) of DialogClickListener. Both listeners stay out of the build: their
 * other kinds belong to screens of other parts.
 */
internal fun LocaleActivity.showLocaleChangeDialog(adapter: LocaleCheckBoxAdapter) {
    // Picking the language already stored does nothing: no dialog appears, and nothing is cleared
    // or restarted.
    if (adapter.selectedLocale.locale != localStore.locale) {
        // Held in a local so that the button's lambda uses the locale shown in the dialog, even if
        // the adapter's selection changes while the dialog is open.
        val selectedLocale = adapter.selectedLocale

        // A theme override of 0 leaves the dialog's theme to the activity's own theme.
        MaterialAlertDialogBuilder(this, 0).setTitle(
            when (selectedLocale) {
                // The texts follow the picked locale, not the current one, so the user reads the
                // question in the language being switched to. Each when is an expression with no
                // else, so adding an AppLocale value stops this from compiling until all four
                // whens have a branch for it.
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
            setMessage(
                when (selectedLocale) {
                    // Each message says that account data such as coins and history is kept per
                    // language and asks for the app to be restarted; the \n breaks, where present,
                    // split it into lines in the dialog.
                    AppLocale.KOREAN -> "변경된 언어의 서비스 설정이 제공되며 코인, 히스토리 등 서로 연동되지 않는 정보는 해당 언어에 맞게 새롭게 생성됩니다.\n(언어 변경 후 다시시작해야 모든 기능에 변경이 적용됩니다.)"
                    AppLocale.JAPAN -> "言語を変更するとコイン、履歴等、連動されていない情報は該当する言語に合わせて表示されます。\n(言語変更後,アプリを再起動お願い致します。)"
                    AppLocale.ENGLISH_STANDARD -> "You will be using Studia in the language you selected. Your account information(coin balance, question history, etc.) will not be transferred to the changed language settings and will be managed separately.\n(Please relaunch the app to apply the changes.)"
                    AppLocale.VIETNAM -> "Dịch vụ\u00a0 được cung cấp ngay cả khi cài đặt ngôn ngữ thay đổi. Lịch sử sử dụng, Coin hoặc những thông tin không liên quan sẽ được làm mới sao cho phù hợp với ngôn ngữ mới.\n(Xin vui lòng thoát ra rồi vào lại app để tất cả các thông tin và chức năng mới được vận hành chính xác nhất)"
                    AppLocale.INDONESIA -> "Anda akan menggunakan Studia dalam bahasa yang Anda pilih.\nInformasi akun Anda (saldo koin, riwayat pertanyaan, dll)\ntidak akan ditransfer ke pengaturan bahasa\nyang diubah dan akan dikelola secara terpisah.\n*Silakan jalankan kembali aplikasi untuk menerapkan perubahan."
                    AppLocale.THAI -> "การให้บริการจะขึ้นอยู่กับการตั้งค่าของภาษา หากมีการเปลี่ยนภาษาที่ใช้ เหรียญจะไม่สามารถโอนถ่ายได้ และข้อมูลจะไม่มีการเชื่อมโยงกัน \n(หลังจากเปลี่ยนภาษาแล้ว กรุณาปิดและออกจากแอพ จากนั้นเข้าสู่ระบบใหม่ ฟังก์ชั่นต่างๆจึงจะเปลี่ยนแปลง)"
                    AppLocale.SPANISH -> "Los servicios de la aplicación se ajustarán a la configuración de lenguaje seleccionada. La información de su cuenta como el balance de monedas y el historial de preguntas no se transferirán entre diferentes lenguajes.\n(Por favor reinicie la aplicación para aplicar los cambios.)"
                    AppLocale.BRAZIL -> "Você usará a Studia no idioma selecionado. As informações da sua conta (saldo de moedas, histórico de perguntas etc.) não serão transferidas para as configurações de idioma alteradas e serão gerenciadas separadamente (reinicie o aplicativo para aplicar as alterações)."
                }
            )
            // Positive button
            setPositiveButton(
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
                // The dialog's own listener (DialogClickListener, kind 0): the language's data is
                // cleared, then the locale stored and the app restarted.
                lifecycleScope.launchCoroutine {
                    // The two calls go into separate launchCoroutine calls on the activity's
                    // lifecycleScope, and only the restart is given the selected locale.
                    launchLocaleChange()
                }
                lifecycleScope.launchCoroutine {
                    restartAfterLocaleChange(selectedLocale)
                }
            }

            // Negative button
            setNegativeButton(
                when (selectedLocale) {
                    // The listener passed with these texts is null, so a tap on this button only
                    // dismisses the dialog.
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
            show()
        }
    }
}
