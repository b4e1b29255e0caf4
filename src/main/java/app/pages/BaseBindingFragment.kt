/*
 * Gives subclasses a lazily built view binding, a scope tied to the view's lifecycle and a
 * setupViews hook that runs once the view exists; a subclass only supplies inflateBinding and
 * setupViews.
 */
package app.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment<T: ViewBinding> : Fragment() {
    /**
     * Inflated on first access and kept for the fragment's whole life, so every onCreateView call
     * returns this same root view.
     */
    protected val binding: T by lazy { inflateBinding(layoutInflater) }

    abstract fun inflateBinding(inflater: LayoutInflater): T
    abstract fun setupViews()

     val viewScope get() = viewLifecycleOwner.lifecycleScope
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
