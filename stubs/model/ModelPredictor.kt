// Stand-in for the on-device model runner, whose models are downloaded from a server: none is
// downloaded here, so predict gives null unless a model has been set.
package model

object ModelPredictor {

    enum class Task { MTML_INTEGRITY_DETECT }

    /** The downloaded model, if any. */
    @JvmField
    var model: ((Task, Array<FloatArray>, Array<String>) -> Array<String>?)? = null

    fun predict(task: Task, dense: Array<FloatArray>, texts: Array<String>): Array<String>? =
        model?.invoke(task, dense, texts)
}
