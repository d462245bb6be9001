/*
 * Binds the fragment_quality_of_life_in_progress layout to public fields: a ConstraintLayout root
 * with a Button, an ImageView and a TextView. inflate creates the views, and bind resolves
 * go_back, ic_processing and processing_description in that order before calling the private
 * constructor. Every field is therefore set and non-null on any binding that is returned.
 */
package com.norlevio.cdi.studies.qualityoflife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlevio.cdi.studies.qualityoflife.R;

public final class FragmentQualityOfLifeInProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button goBack;

  /**
   * Must be an ImageView under R.id.ic_processing; another class there makes the typed assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final ImageView icProcessing;

  @NonNull
  public final TextView processingDescription;

  private FragmentQualityOfLifeInProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button goBack, @NonNull ImageView icProcessing,
      @NonNull TextView processingDescription) {
    this.rootView = rootView;
    this.goBack = goBack;
    this.icProcessing = icProcessing;
    this.processingDescription = processingDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQualityOfLifeInProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller receives a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQualityOfLifeInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; addView below attaches only when asked, and throws
    // NullPointerException if the parent is null.
    View root = inflater.inflate(R.layout.fragment_quality_of_life_in_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQualityOfLifeInProgressBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so on a break it names exactly the view that was not
    // found.
    missingId: {
      id = R.id.go_back;
      Button goBack = ViewBindings.findChildViewById(rootView, id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.ic_processing;
      ImageView icProcessing = ViewBindings.findChildViewById(rootView, id);
      if (icProcessing == null) {
        break missingId;
      }

      id = R.id.processing_description;
      TextView processingDescription = ViewBindings.findChildViewById(rootView, id);
      if (processingDescription == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root class fails this cast with
      // ClassCastException.
      return new FragmentQualityOfLifeInProgressBinding((ConstraintLayout) rootView, goBack,
          icProcessing, processingDescription);
    }
    // Example: if go_back resolves but ic_processing does not, the message reports
    // R.id.ic_processing and processing_description is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
