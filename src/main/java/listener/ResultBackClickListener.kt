/*
 * Turns a click on any view into the activity's Back handling, the same path as the system Back
 * key.
 */
package listener

import android.app.Activity
import android.view.View

/**
 * The back buttons of the result screens (index 4 info, 5 speed): the tap is handled as Back.
 */
class ResultBackClickListener(private val activity: Activity, private val index: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
