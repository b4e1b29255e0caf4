/*
 * Switches the dialog's password field between masked and plain text as the toggle's checked state
 * changes.
 */
package app.pages

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton

class PasswordToggleListener(private val dialogFragment: ConnectDialogFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (!isChecked) {
            dialogFragment.binding.password.transformationMethod =
                PasswordTransformationMethod.getInstance()
        } else {
            dialogFragment.binding.password.transformationMethod =
                HideReturnsTransformationMethod.getInstance()
        }
        // Puts the cursor after the last character once the display has changed.
        dialogFragment.binding.password.setSelection(dialogFragment.binding.password.text.length)
    }
}
