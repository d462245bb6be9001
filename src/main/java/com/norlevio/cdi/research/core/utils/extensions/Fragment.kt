/*
 * Adds Fragment helpers for the soft keyboard, for collecting flows tied to the lifecycle, and for
 * non-cancelable dialogs. The keyboard helpers act only on the activity's currently focused view.
 * The dialog helpers inflate a binding, show the dialog, and then fill and wire the binding's
 * views, with each button dismissing the dialog itself. The error dialogs first let the wrapper's
 * own handler deal with the error. The collect helper ties a flow to the fragment's STARTED state
 * and returns the Job so callers can cancel it.
 */
package com.norlevio.cdi.research.core.utils.extensions

import android.content.Context
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.norlevio.cdi.research.core.R
import com.norlevio.cdi.research.core.databinding.DialogAlertBinding
import com.norlevio.cdi.research.core.databinding.DialogConfirmBinding
import com.norlevio.cdi.research.core.utils.exceptions.ErrorWrapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun Fragment.hideKeyboard() {
    // requireActivity throws if the fragment is not attached; when no view has focus, nothing is
    // hidden.
    val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val view = activity?.currentFocus
    view?.let {
        imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}

fun Fragment.showKeyboard() {
    activity?.currentFocus?.let { view ->
        with(requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager) {
            this.toggleSoftInputFromWindow(
                view.windowToken,
                InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }
}

/** Dismisses [dialog] when the viewLifecycleOwner is destroyed.
 */
fun Fragment.killDialogOnFragmentDestroy(dialog: AlertDialog) {
    // The observer goes on the view lifecycle, not the fragment's, so the dialog is dismissed when
    // the view is torn down even if the fragment instance survives, for example on the back stack.
    viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun destroyFragment() {
            dialog.dismiss()
        }
    })
}

fun <T> Fragment.collect(flow: Flow<T>, observer: (T) -> Unit): Job {
    // Collection pauses when the fragment drops below STARTED and restarts the upstream flow on
    // return; the coroutine ends when lifecycleScope is cancelled or the returned Job is
    // cancelled.
    return lifecycleScope.launch {
        flow
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .collect { observer.invoke(it) }
    }
}

fun Fragment.showSimpleErrorDialog(wrapper: ErrorWrapper) {
    // The dialog is built only when handle is null or its call yields null.
    wrapper.handle?.invoke(this)
        ?: AlertDialog.Builder(requireContext())
            .setTitle(wrapper.title)
            .setMessage(wrapper.text)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
}

fun Fragment.showSimpleErrorDialog(wrapper: ErrorWrapper, dismissAction: () -> Unit) {
    wrapper.handle?.invoke(this)
        ?: AlertDialog.Builder(requireContext())
            .setTitle(wrapper.title)
            .setMessage(wrapper.text)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                dismissAction()
            }
            .show()
}

fun Fragment.showConfirmDialog(
    @DrawableRes icon: Int,
    @StringRes title: Int,
    @StringRes confirmButtonText: Int = R.string.change_date,
    showCancel: Boolean = false,
    confirm: () -> Unit = {}
) {
    val binding =
        DialogConfirmBinding.inflate(LayoutInflater.from(requireContext()), null, false)

    // The dialog is shown before its views are filled, which works because those views belong to
    // binding.root, which the dialog already displays.
    val dialog = AlertDialog.Builder(requireContext())
        .setView(binding.root)
        .setCancelable(false)
        .show()

    binding.dialogTitle.setText(title)

    binding.dialogIcon.setImageResource(icon)

    // The divider and the cancel button are both hidden unless showCancel is true.
    binding.verticalDivider.isVisible = showCancel
    binding.dialogCancelButton.isVisible = showCancel
    binding.dialogCancelButton.setOnClickListener { dialog.dismiss() }

    binding.dialogConfirmButton.setText(confirmButtonText)
    binding.dialogConfirmButton.setOnClickListener {
        confirm.invoke()
        dialog.dismiss()
    }
}

fun Fragment.showInfoDialog(
    text: String?,
    title: String? = null,
    @StringRes buttonText: Int = R.string.ok
) {
    val binding =
        DialogAlertBinding.inflate(LayoutInflater.from(requireContext()), null, false)

    val dialog = AlertDialog.Builder(requireContext())
        .setView(binding.root)
        .setCancelable(false)
        .show()

    binding.description.text = text
    // A null text or title hides its view rather than showing it empty.
    binding.description.isVisible = text != null

    binding.dialogTitle.text = title
    binding.dialogTitle.isVisible = title != null

    binding.ok.setText(buttonText)
    binding.ok.setOnClickListener { dialog.dismiss() }
}
