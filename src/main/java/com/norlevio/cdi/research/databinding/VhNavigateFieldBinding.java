/*
 * Binds the vh_navigate_field layout: a LinearLayout root holding error, label and tv_breed text
 * views. inflate creates the view tree, optionally attaches it to a parent, and passes the root to
 * bind. bind finds the three children in that fixed order and constructs the binding only when all
 * of them exist. Otherwise it throws a NullPointerException carrying the resource name of the
 * first id that was not found.
 */
package com.norlevio.cdi.research.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlevio.cdi.research.R;

/**
 * A view binding for the {@code vh_navigate_field.xml} layout.
 */
public final class VhNavigateFieldBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView error;
    public final TextView label;
    public final TextView tvBreed;

    private VhNavigateFieldBinding(LinearLayout rootView, TextView error, TextView label,
            TextView tvBreed) {
        this.rootView = rootView;
        this.error = error;
        this.label = label;
        this.tvBreed = tvBreed;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VhNavigateFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VhNavigateFieldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the LinearLayout root that bind casts.
        // When attachToParent is true, parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.vh_navigate_field, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VhNavigateFieldBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Because the block ends in a return, code after it runs only after a break, with id still
        // set to the lookup that failed.
        missingId: {
            id = R.id.error;
            TextView error = ViewBindings.findChildViewById(rootView, id);
            if (error == null) {
                break missingId;
            }
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }
            // Checked last, so it is reported only when error and label are both present. For
            // example, if label and tv_breed were both missing, the message would name label.
            id = R.id.tv_breed;
            TextView tvBreed = ViewBindings.findChildViewById(rootView, id);
            if (tvBreed == null) {
                break missingId;
            }

            // All three lookups succeeded, so every field of the new binding is non-null. The root
            // is cast to LinearLayout only at this point.
            return new VhNavigateFieldBinding((LinearLayout) rootView, error, label, tvBreed);
        }
        // Turns the numeric id into its resource name so the exception message shows the XML id
        // rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
