/*
 * Holds typed references to the views of the activity_quality_of_life layout, so callers need not
 * look each one up themselves. Either inflate method builds the view tree from that layout and
 * passes its root to bind. bind looks up eight required child views in a fixed order and hands
 * them to the private constructor. bind is the only path to an instance, so every public field is
 * non-null once an object exists. A missing view stops binding with an exception that names its
 * resource id.
 */
package com.norlevio.cdi.studies.qualityoflife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.norlevio.cdi.studies.qualityoflife.R;

public final class ActivityQualityOfLifeBinding implements ViewBinding {
  /**
   * The layout root, kept private and exposed only through getRoot, which narrows the ViewBinding
   * return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final Button next;

  @NonNull
  public final FrameLayout progressIndicator;

  /**
   * The spinner view from the SpinKit library; the layout must hold a SpinKitView under
   * R.id.spin_kit, or assigning the lookup result fails.
   */
  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityQualityOfLifeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull FrameLayout content, @NonNull Button next, @NonNull FrameLayout progressIndicator,
      @NonNull SpinKitView spinKit, @NonNull FrameLayout toolbar, @NonNull View toolbarShadow,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.back = back;
    this.content = content;
    this.next = next;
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
  public static ActivityQualityOfLifeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQualityOfLifeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. The parent is passed only
    // so the root's layout params are built for it, and addView below does the attaching. Passing
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_quality_of_life, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQualityOfLifeBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up. When a lookup returns null, the labelled break
    // leaves the block with id still set to that failing id, which is the one reported after the
    // block.
    missingId: {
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

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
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

      // The cast throws ClassCastException unless the layout root is a ConstraintLayout. The
      // lookups above search only the views below rootView, never rootView itself.
      return new ActivityQualityOfLifeBinding((ConstraintLayout) rootView, back, content, next,
          progressIndicator, spinKit, toolbar, toolbarShadow, toolbarTitle);
    }
    // Example: if back is found but content is not, id equals R.id.content and the message ends
    // with the full resource name in package:id/content form. Only the first missing view in
    // lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
