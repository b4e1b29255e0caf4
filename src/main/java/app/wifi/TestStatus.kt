package app.wifi

/**
 * Closed set of states, so a when over them needs no else branch.
 */
sealed class TestStatus {
    object Running : TestStatus()
    object Failed : TestStatus()
    object Finished : TestStatus()
    object Cancelled : TestStatus()
    object Idle : TestStatus()
}
