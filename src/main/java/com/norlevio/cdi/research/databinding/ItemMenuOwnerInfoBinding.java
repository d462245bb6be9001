/*
 * Binds the item_menu_owner_info layout: a LinearLayout root holding an icon and a title. Either
 * inflate overload inflates the layout, attaches it to a parent if asked, and passes the root to
 * bind. bind requires iv_icon and tv_title in that order. If either is missing, it throws a
 * NullPointerException naming the first missing id instead of returning a binding with a null
 * field.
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
 * A view binding for the {@code item_menu_owner_info.xml} layout.
 */
public final class ItemMenuOwnerInfoBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatImageView ivIcon;
    public final AppCompatTextView tvTitle;

    private ItemMenuOwnerInfoBinding(LinearLayout rootView, AppCompatImageView ivIcon,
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
    public static ItemMenuOwnerInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMenuOwnerInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here makes inflate return this layout's root rather than the parent.
        // Attaching is then done by hand, which requires a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.item_menu_owner_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMenuOwnerInfoBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Falling out of this block is only possible through a break, because the block ends in a
        // return. id then names the failed lookup: if iv_icon is absent, id is R.id.iv_icon and
        // tv_title is never searched.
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

            // Both children were found at this point. The root is cast to LinearLayout last, so a
            // root of another type surfaces as a ClassCastException here.
            return new ItemMenuOwnerInfoBinding((LinearLayout) rootView, ivIcon, tvTitle);
        }
        // Converts the failing numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
