/*
 * Shows a one-button alert whose title, description and button label are passed in the fragment
 * arguments, so they survive when the system recreates the fragment. Tapping the button runs
 * listener, if one was set, and then dismisses the dialog.
 */
package com.norlevio.cdi.research.core.view

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.norlevio.cdi.research.core.R

class AlertDialogFragment : BaseDialogFragment(R.layout.dialog_alert) {

    companion object {
        val TAG = "AlertDialogFragment"
        private const val KEY_TITLE = "title"
        private const val KEY_DESCRIPTION = "description"
        private const val KEY_POSITIVE = "positive"

        fun newInstance(title: String,
                        description: String,
                        positive: String): AlertDialogFragment {
            return AlertDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, title)
                    putString(KEY_DESCRIPTION, description)
                    putString(KEY_POSITIVE, positive)
                }
            }
        }
    }

    /**
     * This is not stored in the arguments, so after recreation it is unset and the button only
     * dismisses the dialog.
     */
    lateinit var listener: View.OnClickListener

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.dialogTitle).apply {
            text = arguments?.getString(KEY_TITLE)
        }
        view.findViewById<TextView>(R.id.description).apply {
            text = arguments?.getString(KEY_DESCRIPTION)
        }
        view.findViewById<TextView>(R.id.ok).apply {
            text = arguments?.getString(KEY_POSITIVE)
            setOnClickListener {

                // Reading an unset lateinit property throws, so the check has to come first.
                if (::listener.isInitialized) {
                    listener.onClick(it)
                }
                dismiss()
            }
        }
    }
}
