package com.norlevio.cdi.research.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norlevio.cdi.research.R;
import com.norlevio.cdi.research.core.view.NorlevioSpinner;

/**
 * A view binding for the {@code vh_choose_field.xml} layout.
 */
public final class VhChooseFieldBinding implements ViewBinding {
    /**
     * The layout root is the spinner itself, so rootView and vhChooseNorlevioSpinner are the same
     * object.
     */
    private final NorlevioSpinner rootView;
    public final NorlevioSpinner vhChooseNorlevioSpinner;

    private VhChooseFieldBinding(NorlevioSpinner rootView, NorlevioSpinner vhChooseNorlevioSpinner) {
        this.rootView = rootView;
        this.vhChooseNorlevioSpinner = vhChooseNorlevioSpinner;
    }

    @Override
    @NonNull
    public NorlevioSpinner getRoot() {
        return rootView;
    }

    @NonNull
    public static VhChooseFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VhChooseFieldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the spinner itself comes back, not the parent.
        View root = inflater.inflate(R.layout.vh_choose_field, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VhChooseFieldBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at runtime, so a null argument is rejected here by name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There are no child lookups. A root that is not a NorlevioSpinner throws a
        // ClassCastException here.
        NorlevioSpinner vhChooseNorlevioSpinner = (NorlevioSpinner) rootView;

        return new VhChooseFieldBinding((NorlevioSpinner) rootView, vhChooseNorlevioSpinner);
    }
}
