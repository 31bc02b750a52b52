/*
 * Non-linear creative contract that adds an optional width and height to the creative and resource
 * properties.
 */
package com.naver.ads.video.vast

import core.CreativeBase
import resource.ResourceBase

interface ResolvedNonLinear : ResolvedCreative, CreativeBase, ResourceBase {
    val width: Int?
    val height: Int?
}
