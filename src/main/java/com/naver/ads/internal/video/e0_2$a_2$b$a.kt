/*
 * Each invocation appends the result of x0_2.d.a(parser) to the shared items list.
 */
package com.naver.ads.internal.video

import org.xmlpull.v1.XmlPullParser

internal class `e0_2$a_2$b$a`(
    val items: MutableList<x0_2>,
    val parser: XmlPullParser,
) : () -> Unit {
    fun a() {
        items.add(x0_2.d.a(parser))
    }

    override fun invoke() {
        a()
    }
}
