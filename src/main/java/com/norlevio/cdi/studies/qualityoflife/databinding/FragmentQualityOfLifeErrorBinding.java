/*
 * Binds the fragment_quality_of_life_error layout to typed fields: a ConstraintLayout root holding
 * two TextViews, a Button and an ImageView. Both inflate overloads end in bind, the one factory
 * that calls the private constructor. bind looks up description, dialogTitle, go_back and ic_error
 * in that order. It throws a NullPointerException naming the first of them that it does not find.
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

public final class FragmentQualityOfLifeErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Typed as Button, so a view of another class under R.id.go_back makes bind throw
   * ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final Button goBack;

  @NonNull
  public final ImageView icError;

  private FragmentQualityOfLifeErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull TextView dialogTitle, @NonNull Button goBack,
      @NonNull ImageView icError) {
    this.rootView = rootView;
    this.description = description;
    this.dialogTitle = dialogTitle;
    this.goBack = goBack;
    this.icError = icError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQualityOfLifeErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root is inflated without parent layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQualityOfLifeErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_quality_of_life_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQualityOfLifeErrorBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup share the single throw below it; id records
    // which lookup failed.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.go_back;
      Button goBack = ViewBindings.findChildViewById(rootView, id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.ic_error;
      ImageView icError = ViewBindings.findChildViewById(rootView, id);
      if (icError == null) {
        break missingId;
      }

      return new FragmentQualityOfLifeErrorBinding((ConstraintLayout) rootView, description,
          dialogTitle, goBack, icError);
    }
    // Example: with description, dialogTitle and go_back present but ic_error absent, the message
    // names R.id.ic_error. Views later in the order are never checked once one fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
