// Stand-in for the Facebook SDK start-up: events go to Logcat, so nothing needs setting up.
package app.download

object EventLoggingSetup {
    fun ensureReady() {
    }
}
