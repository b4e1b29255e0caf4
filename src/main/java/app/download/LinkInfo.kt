/*
 * Pairs an optional payload with an app-link flag; toString gives, for example, "Applink(x)", or
 * just the label when the payload is null.
 */
package app.download

class LinkInfo(val payload: String?, val isAppLink: Boolean) {

    override fun toString(): String {
        val label = if (isAppLink) {
            "Applink"
        } else {
            "Unclassified"
        }
        return payload?.let {
            "$label($payload)"
        } ?: label
    }
}
