/*
 * Builds a QuickAction of alternative symbols for a keyboard button, chosen by the button's value
 * string. setQuickAction dispatches to one builder per supported key, and each builder creates
 * ActionItems whose first argument is the symbol string. In every builder, the item whose symbol
 * equals the key's own value is created with selected set to true. The items are added to a fresh
 * QuickAction in display order, and the result is handed with the controller to
 * view.setQuickAction. The tan, cos and log builders pass QuickAction.ORIENTATION.RIGHT and add
 * that default item last; all the others keep the default orientation and add it first.
 */
package com.tortario.qalculator.view.quickaction

import android.content.Context
import com.tortario.qalculator.R
import com.tortario.qalculator.editor.KeyBoardController
import com.tortario.qalculator.editor.view.quickaction.QuickAction
import com.tortario.qalculator.view.KeyBoardButtonView

/**
 * Matches view.value exactly. For example, a key whose value is "10log" gets the four-item log
 * set, while a value such as "cot" matches no branch.
 */
fun setQuickAction(context: Context, view: KeyBoardButtonView, controller: KeyBoardController){
        // There is no else branch, so for any unmatched value no QuickAction is built or attached.
        when(view.value){
            "tan"-> setTanAction (context, view, controller)
            "cos"-> setCosAction(context, view, controller)
            "sin"-> setSinAction(context, view, controller)
            "lim"-> setLimitAction(context, view, controller)
            "10log"-> setLogAction(context, view, controller)
            "xderiv"-> setDerivAction(context, view, controller)
            "int"-> setIntegralAction(context, view, controller)
            "x"-> setValueAction(context, view, controller)
            "2exp"-> setExpAction(context, view, controller)
            "sqrt"-> setSqrtAction(context, view, controller)
            "frac"-> setFracAction(context, view, controller)
            "less"-> setLessAction(context, view, controller)
            "greater"-> setGreaterAction(context, view, controller)
        }
}

fun setLessAction(context: Context, view: KeyBoardButtonView, controller: KeyBoardController){
    val quickAction = QuickAction(context)
    // "less" is preselected because it is this key's own value. "leq" is the only alternative, and
    // both items keep the default "symbol" type.
    val actionItemLess = ActionItem("less",
            R.drawable.qal_less,
            true)
    val actionItemLeq = ActionItem("leq",
            R.drawable.qal_leq)
    // The order of the arguments is the order in which the items are added to the QuickAction.
    quickAction.addActionItem(actionItemLess, actionItemLeq)
    // Hands over the built QuickAction together with the controller; this builder keeps no
    // reference to either afterwards.
    view.setQuickAction(quickAction, controller)
}

/**
 * Same shape as the "less" builder: "greater" is preselected and added first, followed by "geq".
 */
fun setGreaterAction(context: Context, view: KeyBoardButtonView, controller: KeyBoardController){
    val actionItemGreater = ActionItem("greater",
            R.drawable.qal_greater,
            true)
    val actionItemGeq = ActionItem("geq",
            R.drawable.qal_geq)
    val quickAction = QuickAction(context)
    quickAction.addActionItem(actionItemGreater, actionItemGeq)
    view.setQuickAction(quickAction, controller)
}

/**
 * "frac" is preselected and first, and "mfrac" follows it.
 */
fun setFracAction(context: Context, view: KeyBoardButtonView, controller: KeyBoardController){
    val actionItemFrac = ActionItem("frac",
            R.drawable.qal_frac,
            true)
    val actionItemMixfrac = ActionItem("mfrac",
            R.drawable.qal_mixfrac)
    val quickAction = QuickAction(context)
    quickAction.addActionItem(actionItemFrac, actionItemMixfrac)
    view.setQuickAction(quickAction, controller)
}

/**
 * Three items: "sqrt", which is this key's value and is preselected, then "root" and "3root".
 */
fun setSqrtAction(context: Context, view: KeyBoardButtonView, controller: KeyBoardController){
    val actionItemSqrt = ActionItem("sqrt",
            R.drawable.qal_sqrt,
            true)
    val actionItemRoot = ActionItem("root",
            R.drawable.qal_root)
    val actionItem3Root = ActionItem("3root",
            R.drawable.qal_root3)
    val quickAction = QuickAction(context)
    quickAction.addActionItem(actionItemSqrt, actionItemRoot, actionItem3Root)
    view.setQuickAction(quickAction, controller)
}

/**
 * The key's value "2exp" is the preselected item, followed by "3exp" and "exp".
 */
fun setExpAction(context: Context, view: KeyBoardButtonView, controller: KeyBoardController){
    val actionItem2Exp = ActionItem("2exp",
            R.drawable.qal_exp2,
            true)
    val actionItem3Exp = ActionItem("3exp",
            R.drawable.qal_exp3)
    val actionItemExp = ActionItem("exp",
            R.drawable.qal_exp)
    val quickAction = QuickAction(context)
    quickAction.addActionItem(actionItem2Exp, actionItem3Exp, actionItemExp)
    view.setQuickAction(quickAction, controller)
}

/**
 * This is the only builder that sets type to "string". x uses the constructor that takes both
 * selected and type, while y and z use the one that takes only type.
 */
fun setValueAction(context: Context, view: KeyBoardButtonView, controller: KeyBoardController){
    val actionItemX = ActionItem("x",
            R.drawable.qal_x,
            true, "string")
    val actionItemY = ActionItem("y", R.drawable.qal_y, "string")
    val actionItemZ = ActionItem("z", R.drawable.qal_z, "string")
    val quickAction = QuickAction(context)
    quickAction.addActionItem(actionItemX, actionItemY, actionItemZ)
    view.setQuickAction(quickAction, controller)
}

/**
 * "int" is preselected and first, and "defi" follows it.
 */
fun setIntegralAction(context:Context, view: KeyBoardButtonView, controller: KeyBoardController){
    val actionItemInt = ActionItem("int",
            R.drawable.qal_integral,
            true)
    val actionItemDefInt = ActionItem("defi",
            R.drawable.qal_defintegral)
    val quickAction = QuickAction(context)
    quickAction.addActionItem(actionItemInt, actionItemDefInt)
    view.setQuickAction(quickAction, controller)
}

/**
 * "xderiv" matches the key's value and is preselected. "deriv" is added after it.
 */
fun setDerivAction(context:Context, view: KeyBoardButtonView, controller: KeyBoardController){
    val xderiv = ActionItem("xderiv",
            R.drawable.qal_derivx,
            true)
    val deriv = ActionItem("deriv", R.drawable.qal_deriv)
    val quickAction = QuickAction(context)
    quickAction.addActionItem(xderiv, deriv)
    view.setQuickAction(quickAction, controller)
}

/**
 * Four items, with "10log", the key's own value, as the preselected one.
 */
fun setLogAction(context:Context, view: KeyBoardButtonView, controller: KeyBoardController){
    val action10Log = ActionItem("10log", R.drawable.qal_log10, true)
    val action2Log = ActionItem("2log", R.drawable.qal_log2)
    val actionLog = ActionItem("log", R.drawable.qal_log)
    val actionLn = ActionItem("ln", R.drawable.qal_ln)
    // This builder uses ORIENTATION.RIGHT, as do the tan and cos builders; every other builder
    // uses the one-argument QuickAction constructor.
    val quickAction = QuickAction(context, QuickAction.ORIENTATION.RIGHT)
    // Added as ln, log, 2log, 10log, so the preselected "10log" sits at the end rather than the
    // start.
    quickAction.addActionItem(actionLn, actionLog, action2Log, action10Log)
    view.setQuickAction(quickAction, controller)
}

fun setCosAction(context: Context, view: KeyBoardButtonView, controller: KeyBoardController){
    val actionItemCos = ActionItem("cos",
            R.drawable.qal_cos,
            true)
    val actionItemSec = ActionItem("sec",
            R.drawable.qal_sec)
    // Right-oriented like tan and log, so the preselected "cos" is added after "sec".
    val quickAction = QuickAction(context, QuickAction.ORIENTATION.RIGHT)
    quickAction.addActionItem(actionItemSec, actionItemCos)
    view.setQuickAction(quickAction, controller)
}

fun setSinAction(context: Context, view: KeyBoardButtonView, controller: KeyBoardController){
    val actionItemSin = ActionItem("sin",
            R.drawable.qal_sin,
            true)
    val actionItemCsc = ActionItem("csc",
            R.drawable.qal_csc)
    // Unlike cos and tan, sin uses the default orientation, so the preselected "sin" comes before
    // "csc".
    val quickAction = QuickAction(context)
    quickAction.addActionItem(actionItemSin, actionItemCsc)
    view.setQuickAction(quickAction, controller)
}

/**
 * "lim" is preselected and first, followed by "plim" and "mlim".
 */
fun setLimitAction(context: Context, view: KeyBoardButtonView, controller: KeyBoardController){
    //quickAction 설정
    val actionItemLimit = ActionItem("lim",
            R.drawable.qal_lim,
            true)
    val actionItemLimitPlus = ActionItem("plim",
            R.drawable.qal_lim_plus)
    val actionItemLimitMinus = ActionItem("mlim",
            R.drawable.qal_lim_minus)
    val quickAction = QuickAction(context)
    quickAction.addActionItem(actionItemLimit, actionItemLimitPlus, actionItemLimitMinus)
    view.setQuickAction(quickAction, controller)
}

fun setTanAction(context: Context, view: KeyBoardButtonView, controller: KeyBoardController){
    //quickAction 설정
    val actionItemTan = ActionItem("tan",
            R.drawable.qal_tan,
            true)
    val actionItemCot = ActionItem("cot",
            R.drawable.qal_cot)
    // Right-oriented, so "cot" is added first and the preselected "tan" is added last.
    val quickAction = QuickAction(context, QuickAction.ORIENTATION.RIGHT)
    quickAction.addActionItem(actionItemCot, actionItemTan)
    view.setQuickAction(quickAction, controller)
}
