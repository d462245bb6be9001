/*
 * Wraps the inflated activity_studies layout and holds typed references to its ConstraintLayout
 * root and nine child views, so callers use fields instead of repeated id lookups. Both inflate
 * overloads end in bind. bind resolves every child by id and only then calls the private
 * constructor, so an instance exists only once all nine views were found. getRoot returns the same
 * root that bind received.
 */
package com.norlevio.cdi.research.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.norlevio.cdi.research.R;
import com.norlevio.cdi.research.core.view.NorlevioPetListView;

public final class ActivityStudiesBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; it is typed as ConstraintLayout because bind casts the
   * inflated root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final AppCompatImageView icUser;

  @NonNull
  public final NorlevioPetListView petList;

  @NonNull
  public final FrameLayout progressIndicator;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so the only way to get an instance is through bind, after each argument has been
   * checked non-null.
   */
  private ActivityStudiesBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView back,
      @NonNull FrameLayout content, @NonNull AppCompatImageView icUser,
      @NonNull NorlevioPetListView petList, @NonNull FrameLayout progressIndicator,
      @NonNull SpinKitView spinKit, @NonNull FrameLayout toolbar, @NonNull View toolbarShadow,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.back = back;
    this.content = content;
    this.icUser = icUser;
    this.petList = petList;
    this.progressIndicator = progressIndicator;
    this.spinKit = spinKit;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudiesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the
    // parent's type, while the add happens just below. attachToParent true needs a non-null
    // parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_studies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudiesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to report it below.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if back is found but
    // content is not, id still holds R.id.content when the block is left, so the error names
    // content and the later seven ids are never searched.
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ic_user;
      AppCompatImageView icUser = ViewBindings.findChildViewById(rootView, id);
      if (icUser == null) {
        break missingId;
      }

      id = R.id.pet_list;
      NorlevioPetListView petList = ViewBindings.findChildViewById(rootView, id);
      if (petList == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      FrameLayout progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type fails here
      // with a ClassCastException rather than the missing-view error.
      return new ActivityStudiesBinding((ConstraintLayout) rootView, back, content, icUser,
          petList, progressIndicator, spinKit, toolbar, toolbarShadow, toolbarTitle);
    }
    // getResourceName turns the int id into its package:type/entry name, so a missing content view
    // gives a message ending in ":id/content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
