/*
 * Base activity that builds its view binding through the subclass's inflateBinding, shows the
 * binding's root and then calls setUpViews.
 */
package app.wifi.ui

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseBindingActivity<T : ViewBinding> : AppCompatActivity() {
    val binding by lazy { inflateBinding(layoutInflater) }
    protected abstract fun inflateBinding(inflater: LayoutInflater): T
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lazy binding is first created here, so setUpViews can already use its views.
        setContentView(binding.root)
        setUpViews()
    }
    protected abstract fun setUpViews()
}
