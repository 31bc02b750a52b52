package com.tortario.qanda.baseapp.ui.dialog

import android.app.Dialog
import android.content.Context

/** *
 * Dialog 를 사용하시는 경우 해당 클래스를 상속받아서 구현하시길 바랍니다.
 */
abstract class BaseDialog(context: Context) : Dialog(context)
