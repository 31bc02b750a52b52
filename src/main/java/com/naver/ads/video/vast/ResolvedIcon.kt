/*
 * Contract for a resolved icon's program, size, position and timing; within it, duration and
 * offset are the only non-nullable members, so they always carry a value.
 */
package com.naver.ads.video.vast

import android.os.Parcelable
import core.CreativeBase
import core.Resolvable
import resource.ResourceBase

interface ResolvedIcon :
    CreativeBase,
    Resolvable,
    ResourceBase,
    Parcelable {
    val program: String?
    val width: Int?
    val height: Int?
    val xPosition: String?
    val yPosition: String?
    val duration: Long
    val offset: Long
    val apiFramework: String?
}
