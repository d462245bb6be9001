/*
 * Binds the item_menu_delete layout, whose root is a LinearLayout, and exposes its icon and title
 * views. inflate builds the view tree, optionally adds it to a parent, and passes the root to
 * bind. bind looks up iv_icon and then tv_title. If either is missing, bind throws a
 * NullPointerException naming the first missing id; otherwise it builds a binding whose two fields
 * are both non-null.
 */
package com.norlevio.cdi.research.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlevio.cdi.research.R;

/**
 * A view binding for the {@code item_menu_delete.xml} layout.
 */
public final class ItemMenuDeleteBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatImageView ivIcon;
    public final AppCompatTextView tvTitle;

    private ItemMenuDeleteBinding(LinearLayout rootView, AppCompatImageView ivIcon,
            AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMenuDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMenuDeleteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the LinearLayout itself. Attaching
        // happens afterwards through addView, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_menu_delete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMenuDeleteBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // id holds the id being looked up at each step, so after a break it names the view that
        // was not found. For example, a layout lacking tv_title breaks with id equal to
        // R.id.tv_title.
        missingId: {
            id = R.id.iv_icon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }
            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after both lookups succeed, so a root of another
            // type throws a ClassCastException only once both children have been found.
            return new ItemMenuDeleteBinding((LinearLayout) rootView, ivIcon, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
