/*
 * Fills a caller-supplied VastAd from a VAST XML string. parse2 builds a DOM with DOCTYPE
 * declarations refused, then dispatches on the root element's name: a VAST root goes to
 * readInlineAd, an Error root goes to readError, and any other root leaves the model untouched.
 * Both readers write into adModel in place and return early when it is null. They rely on the
 * companion's Node helpers, which search all descendants, not only direct children. Exceptions
 * thrown by the readers are only caught when the readers run inside parse2.
 */
package vast

import java.io.IOException
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import kr.co.dorlaro.covivast.CoviException
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.NodeList
import org.xml.sax.SAXException
import org.xml.sax.SAXParseException
import vast.model.VastAd

/**
 * adModel is written into and never replaced; when it is null, the XML is still parsed, but
 * nothing is recorded.
 */
internal class VastParser(
    val xmlText: String,
    val adModel: VastAd?
) {
    fun parse2() {
        // This check sits outside runCatching, so blank input reaches the caller as a
        // CoviException instead of going through onFailure.
        if (xmlText.isBlank()) {
            throw CoviException("text가 빈 값입니다.")
        }
        kotlin
            .runCatching {
                // Kotlin's toByteArray defaults to UTF-8, so the parser reads the text as UTF-8
                // bytes.
                val inputStream = xmlText.toByteArray().inputStream()
                val factory = DocumentBuilderFactory.newInstance()
                // Refuse DOCTYPE declarations so no external entity gets resolved
                try {
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
                } catch (e: ParserConfigurationException) {
                    // This fallback applies when the parser implementation does not support the
                    // feature and setFeature throws.
                    factory.isExpandEntityReferences = false
                }
                val doc = factory
                    .newDocumentBuilder()
                    .parse(inputStream);
                // Merging adjacent text nodes here keeps the later textContent reads from seeing
                // split or empty text nodes.
                doc.documentElement.normalize()

                val root = doc.documentElement

                when (root.nodeName) {
                    "VAST" -> readInlineAd(root)
                    "Error" -> readError(root)
                }
            }
            .onFailure {
                it.printStackTrace()
                // IO and configuration failures return silently, and SAX errors become
                // CoviException. Any other throwable, such as a NullPointerException from a
                // missing element, a NumberFormatException from toInt, or a ClassCastException
                // from elementsByTag, is only printed. parse2 then returns normally with the model
                // possibly half filled.
                when (it) {
                    is IOException, is ParserConfigurationException -> return
                    is SAXParseException,
                    is SAXException -> throw CoviException("유효하지 않은 포맷입니다.")
                }
            }

    }

    fun readInlineAd(root: Element) {
        if (adModel == null) return
        // firstChildByTag returns the first matching descendant in document order, and a missing
        // element makes this `!!` throw inside parse2's runCatching.
        val adItem = root.firstChildByTag("Ad")!!
        adModel.adId = adItem.attributeOf("id")

        val inLine = adItem.firstChildByTag("InLine")!!
        adModel.adSystem = inLine.firstChildByTag("AdSystem")!!.textOf()
        adModel.adTitle = inLine.firstChildByTag("AdTitle")!!.textOf()
        adModel.impressionUrl = inLine.firstChildByTag("Impression")!!.textOf()
        // Requires the trackEvents map to hold the "imp" key. The same holds for each key looked up
        // below.
        adModel.creative.trackEvents["imp"]!!.url = adModel.impressionUrl
        adModel.description = inLine.firstChildByTag("Description")!!.textOf()
        val creatives = inLine.firstChildByTag("Creatives")!!
        val creative = creatives.firstChildByTag("Creative")!!
        // attributeOf yields an empty string for a missing attribute, so toInt throws here rather
        // than storing a default.
        adModel.creative.creativeId = creative.attributeOf("id").toInt()

        val linear = creative.firstChildByTag("Linear")!!
        val durationOfCreative = linear.firstChildByTag("Duration")!!.textOf()
        adModel.creative.duration = parseTimeToSeconds(durationOfCreative)
        // This value supplies the quartile offsets below. A duration of 30 gives, for example, 30
        // * 25 = 750, then rint(750) / 100 = 7.5 for the first quartile.
        val durationInSec = parseTimeToSeconds(durationOfCreative)
        val trackingEvents = linear.firstChildByTag("TrackingEvents")!!
        trackingEvents.elementsByTag("Tracking").toList().forEach {
            val event = it.attributeOf("event")
            val url = it.textOf()
            // Unrecognised event names are ignored. The start tracker gets only a URL and keeps
            // whatever offset it already had.
            when (event) {
                "start" -> {
                    val tracker = adModel.creative.trackEvents["start"]!!
                    tracker.url = url
                }
                "firstQuartile" -> {
                    val tracker = adModel.creative.trackEvents["qtr1"]!!
                    tracker.offset = Math.rint((durationInSec * 25) * 1.0) / 100
                    tracker.url = url
                }
                "midpoint" -> {
                    val tracker = adModel.creative.trackEvents["qtr2"]!!
                    tracker.offset = Math.rint((durationInSec * 50)*1.0)/100
                    tracker.url = url
                }
                "thirdQuartile" -> {
                    val tracker = adModel.creative.trackEvents["qtr3"]!!
                    tracker.offset = Math.rint((durationInSec * 75)*1.0)/100
                    tracker.url = url
                }
                "complete" -> {
                    val tracker = adModel.creative.trackEvents["qtr4"]!!
                    tracker.offset = Math.rint((durationInSec * 100)*1.0)/100
                    tracker.url = url
                }
                "progress" -> {
                    // Offsets are matched as exact strings, so only these three values set a
                    // tracker, and any other progress offset is dropped.
                    val offset = it.attributeOf("offset")
                    when (offset) {
                        "00:00:03" -> { //vimp URL 설정
                            val tracker = adModel.creative.trackEvents["vimp"]!!
                            tracker.url = url
                        }
                        "00:00:15" -> { //sec15 URL 설정
                            val tracker = adModel.creative.trackEvents["sec15"]!!
                            tracker.url = url
                        }
                        "00:00:30" -> { //sec30 URL 설정
                            val tracker = adModel.creative.trackEvents["sec30"]!!
                            tracker.url = url
                        }
                    }
                }
            }
        }

        // VideoClicks itself is optional, but once it is present, both ClickThrough and
        // ClickTracking are required.
        val videoClicks = linear.firstChildByTag("VideoClicks")
        if (videoClicks != null) {
            val trackers = adModel.creative.videoClicks
            trackers.clickThrough = videoClicks.firstChildByTag("ClickThrough")!!.textOf()
            trackers.clickTracking = videoClicks.firstChildByTag("ClickTracking")!!.textOf()
        }

        // Only the first MediaFile descendant is read. Its width and height must be integer
        // attributes, or the parse stops here.
        val mediaFiles = linear.firstChildByTag("MediaFiles")!!.firstChildByTag("MediaFile")!!
        val mFile = adModel.creative.mediaFile
        mFile.delivery = mediaFiles.attributeOf("delivery")
        mFile.type =  mediaFiles.attributeOf("type")
        mFile.width = mediaFiles.attributeOf("width").toInt()
        mFile.height =  mediaFiles.attributeOf("height").toInt()
        mFile.url =  mediaFiles.textContent.trim()

        // Extensions is required under InLine, while each Extension type not listed below is
        // skipped.
        inLine.firstChildByTag("Extensions")!!.elementsByTag("Extension").toList().forEach {
            val extension = it
            val type = extension.attributeOf("type")
            when (type) {
                "video_aspect_ratio" -> {
                    adModel.videoAspectRatio = extension.firstChildByTag("VideoAspectRatio")!!.textOf()
                }
                "viewable_rate" -> {
                    adModel.viewableRate = extension.firstChildByTag("Rate")!!.textOf().toInt()
                }
                "native_item" -> {
                    // Each NativeItem overwrites the field chosen by its attr, so with duplicates,
                    // the last one in document order wins.
                    extension.elementsByTag("NativeItem").toList().forEach {
                        val attr = it.attributeOf("attr")
                        val content = it.textOf()
                        when (attr) {
                            "ad_identity" -> { adModel.nativeItem.adIdentity = content }
                            "ad_channel" -> { adModel.nativeItem.adChannel = content }
                            "logo" -> { adModel.nativeItem.logo = content }
                            "name" -> { adModel.nativeItem.name = content }
                            "title" -> { adModel.nativeItem.title = content }
                            "body_copy" -> { adModel.nativeItem.bodyCopy = content }
                            "sub_copy" -> { adModel.nativeItem.subCopy = content }
                            "landing_button" -> { adModel.nativeItem.landingButton = content }
                            "thumbnail" -> { adModel.nativeItem.thumbnail = content }
                            "landing_title" -> { adModel.nativeItem.landingTitle = content }
                            "end_card" -> { adModel.nativeItem.endCard = content }
                        }
                    }
                }
                "play_type" -> {
                    // The search is scoped to this extension, so these Tracking elements are
                    // separate from the ones under TrackingEvents.
                    extension.elementsByTag("Tracking").toList().forEach {
                        val event = it.attributeOf("event")
                        val content = it.textOf()
                        when (event) {
                            "atp" -> { adModel.playTypeAtpUrl = content }
                            "ctp" -> { adModel.playTypeCtpUrl = content }
                        }
                    }
                }
            }
        }

        // This point is reached only if every earlier step succeeded. A parse that fails part-way
        // therefore leaves the error fields as they were before this call.
        adModel.error.errorCode = "E000"
        adModel.error.errorMessage = "No Error"

    }

    fun readError(root: Element) {
        if (adModel == null) return
        // This takes the first Code and Message anywhere under the root. If either is absent,
        // item(0) is null and the textContent access throws.
        val code = root.getElementsByTagName("Code").item(0).textContent.trim()
        val message = root.getElementsByTagName("Message").item(0).textContent.trim()

        adModel.error.errorCode = code
        adModel.error.errorMessage = message
    }

    companion object {
        /**
         * Returns an empty string when the attribute is absent or the node has no attribute map,
         * so callers cannot tell "missing" from "empty".
         */
        fun Node.attributeOf(attrName: String): String {
            this.attributes?.getNamedItem(attrName)?.let { return it.nodeValue }
            return ""
        }
        /**
         * Matches descendants at any depth, not only direct children, and returns null when none
         * exist.
         */
        fun Node.firstChildByTag(tagName: String): Node? = this.elementsByTag(tagName).item(0)
        /**
         * The cast throws ClassCastException for any node that is not an Element.
         */
        fun Node.elementsByTag(tagName: String): NodeList = (this as Element).getElementsByTagName(tagName)
        /**
         * Trimming removes the whitespace and line breaks that surround URLs and values inside
         * CDATA or indented XML.
         */
        fun Node.textOf(): String = this.textContent.trim()
    }

}
