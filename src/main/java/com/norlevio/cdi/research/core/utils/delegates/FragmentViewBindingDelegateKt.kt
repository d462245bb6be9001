/*
 * Lets a fragment build a FragmentViewBindingDelegate from a binding factory and an optional
 * justBeforeClear callback, which defaults to a no-op.
 */
package com.norlevio.cdi.research.core.utils.delegates

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

fun <T : ViewBinding> Fragment.viewBinding(
    viewBindingFactory: (View) -> T,
    justBeforeClear: (T) -> Unit = {}
): FragmentViewBindingDelegate<T> {
    return FragmentViewBindingDelegate(this, viewBindingFactory, justBeforeClear)
}
