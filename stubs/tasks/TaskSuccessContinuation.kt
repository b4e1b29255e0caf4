// Stand-in for Firebase Remote Config: a step that hands its result on and logs that it is done.
package tasks

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import kotlin.jvm.internal.o00O0O_2

class TaskSuccessContinuation<T>(private val step: Int) : SuccessContinuation<T, T> {
    override fun then(result: T): Task<T> {
        o00O0O_2.oOOOOooo("remote config step $step done")
        return Tasks.forResult(result)
    }
}
