/*
 * Adapts updateWifiStatus to a (Boolean) -> Unit callback so it can be handed to code expecting
 * that shape.
 */
package app.pages

class WifiStatusRefresher(private val fragment: WifiFragment) : (Boolean) -> Unit {
    /**
     * The flag is ignored; status refreshes for either value.
     */
    override fun invoke(p1: Boolean) {
        fragment.updateWifiStatus()
    }
}
