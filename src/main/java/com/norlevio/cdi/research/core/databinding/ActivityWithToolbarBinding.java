/*
 * Gives typed access to the views of the activity_with_toolbar layout. Both inflate overloads turn
 * the layout into a view tree and pass its root to bind. bind looks up every required child by id
 * and builds an instance holding them, so a layout lacking any of the seven ids fails when the
 * binding is created rather than on first use. getRoot hands back the ConstraintLayout the lookups
 * started from.
 */
package com.norlevio.cdi.research.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.norlevio.cdi.research.core.R;

/**
 * Holds the views of R.layout.activity_with_toolbar.
 */
public final class ActivityWithToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout content;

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

  private ActivityWithToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back, @NonNull FrameLayout content, @NonNull FrameLayout progressIndicator, @NonNull SpinKitView spinKit, @NonNull FrameLayout toolbar, @NonNull View toolbarShadow, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.back = back;
    this.content = content;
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
  public static ActivityWithToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout parameters from, so the root's own
    // layout_ attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that fit it; attaching is done
    // separately below, which is why attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_with_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to one shared error path, and id holds
    // the id of that lookup because it is assigned just before it.
    missingId: {
      // Lookups run in a fixed order, so with several views missing the message names the first
      // one: a layout lacking both toolbar and toolbar_title reports toolbar.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      // Reached only when all seven lookups found a view; the cast throws ClassCastException if
      // the given root is not a ConstraintLayout.
      return new ActivityWithToolbarBinding((ConstraintLayout) rootView, back, content, progressIndicator, spinKit, toolbar, toolbarShadow, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
