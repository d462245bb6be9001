/*
 * Wraps one inflated layout so callers reach its title TextView and two progress Views through
 * fields instead of id lookups. Both inflate overloads inflate the layout and pass its root to
 * bind. bind finds each required child by id and builds the instance through the private
 * constructor. bind can also be called directly on a view inflated elsewhere. The fields are set
 * once and never reassigned.
 */
package com.norlevio.cdi.research.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlevio.cdi.research.core.R;

/**
 * Typed handles to the views of norlevio_quality_of_life_progress_bar; the layout's root must be a
 * ConstraintLayout.
 */
public final class NorlevioQualityOfLifeProgressBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView qolTitle;

  @NonNull
  public final View qualityOfLifeCurrentProgress;

  @NonNull
  public final View qualityOfLifePreviousProgress;

  private NorlevioQualityOfLifeProgressBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView qolTitle, @NonNull View qualityOfLifeCurrentProgress,
      @NonNull View qualityOfLifePreviousProgress) {
    this.rootView = rootView;
    this.qolTitle = qolTitle;
    this.qualityOfLifeCurrentProgress = qualityOfLifeCurrentProgress;
    this.qualityOfLifePreviousProgress = qualityOfLifePreviousProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NorlevioQualityOfLifeProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NorlevioQualityOfLifeProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the new layout root rather than
    // parent, which is the view bind needs, so attaching is done by hand. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.norlevio_quality_of_life_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NorlevioQualityOfLifeProgressBarBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error message
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id naming the
    // view that was not found, and the views after it are not checked.
    missingId: {
      id = R.id.qol_title;
      TextView qolTitle = ViewBindings.findChildViewById(rootView, id);
      if (qolTitle == null) {
        break missingId;
      }

      id = R.id.quality_of_life_current_progress;
      View qualityOfLifeCurrentProgress = ViewBindings.findChildViewById(rootView, id);
      if (qualityOfLifeCurrentProgress == null) {
        break missingId;
      }

      id = R.id.quality_of_life_previous_progress;
      View qualityOfLifePreviousProgress = ViewBindings.findChildViewById(rootView, id);
      if (qualityOfLifePreviousProgress == null) {
        break missingId;
      }

      // The cast requires the passed view to be a ConstraintLayout; any other type throws
      // ClassCastException here, after all children were found.
      return new NorlevioQualityOfLifeProgressBarBinding((ConstraintLayout) rootView, qolTitle,
          qualityOfLifeCurrentProgress, qualityOfLifePreviousProgress);
    }
    // For example, if only the current-progress view is absent, the message names
    // quality_of_life_current_progress by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
