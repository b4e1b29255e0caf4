package app.util.thread

/**
 * A Thread that runs the given lambda as its body once started.
 */
class FunctionThread(private val block: () -> Unit) : Thread() {
    override fun run() {
        this@FunctionThread.block()
    }
}
