/*
 * A read-only property delegate for fragment bindings. A read with nothing cached builds the
 * binding from requireView with the given factory and caches it. An observer on that view's
 * lifecycle passes the binding to justBeforeClear on destroy, then empties the cache for the next
 * view.
 */
package com.norlevio.cdi.research.core.utils.delegates

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's view on first read and drops the binding when the view is destroyed.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    private val fragment: Fragment,
    private val viewBindingFactory: (View) -> T,
    private val justBeforeClear: (T) -> Unit
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        // Both this and requireView throw while the fragment has no view.
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        return viewBindingFactory(fragment.requireView()).also { newBinding ->
            binding = newBinding
            viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    justBeforeClear(newBinding)
                    binding = null
                }
            })
        }
    }
}
