package com.norlevio.cdi.research.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norlevio.cdi.research.R;
import com.norlevio.cdi.research.core.view.NorlevioEditText;

/**
 * A view binding for the {@code vh_register_field.xml} layout.
 */
public final class VhRegisterFieldBinding implements ViewBinding {
    /**
     * The layout root is the edit text itself, so rootView and vhRegisterNorlevioEditText are the
     * same object.
     */
    private final NorlevioEditText rootView;
    public final NorlevioEditText vhRegisterNorlevioEditText;

    private VhRegisterFieldBinding(NorlevioEditText rootView,
            NorlevioEditText vhRegisterNorlevioEditText) {
        this.rootView = rootView;
        this.vhRegisterNorlevioEditText = vhRegisterNorlevioEditText;
    }

    @Override
    @NonNull
    public NorlevioEditText getRoot() {
        return rootView;
    }

    @NonNull
    public static VhRegisterFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VhRegisterFieldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the edit text itself comes back, not the parent.
        View root = inflater.inflate(R.layout.vh_register_field, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VhRegisterFieldBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at runtime, so a null argument is rejected here by name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There are no child lookups. A root that is not a NorlevioEditText throws a
        // ClassCastException here.
        NorlevioEditText vhRegisterNorlevioEditText = (NorlevioEditText) rootView;

        return new VhRegisterFieldBinding((NorlevioEditText) rootView, vhRegisterNorlevioEditText);
    }
}
