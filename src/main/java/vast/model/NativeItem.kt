/*
 * Plain holder for a native ad's text and image fields, each mutable and defaulting to empty.
 */
package vast.model

data class NativeItem(
    var logo: String = "",
    var name: String = "",
    var title: String = "",
    var adChannel: String = "",
    var adIdentity: String = "",
    var bodyCopy: String = "",
    var thumbnail: String = "",
    var subCopy: String = "",
    var landingButton: String = "",
    var landingTitle: String = "",
    var endCard: String = ""
)
