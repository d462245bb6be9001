/*
 * Binds the fragment_quality_of_life_congratulations layout, whose root must be a RelativeLayout,
 * to two required TextView fields. inflate builds the tree and calls bind, which checks
 * description and then dialogTitle. bind throws on the first of the two it cannot find, so an
 * instance exists only when both were found.
 */
package com.norlevio.cdi.studies.qualityoflife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlevio.cdi.studies.qualityoflife.R;

public final class FragmentQualityOfLifeCongratulationsBinding implements ViewBinding {
  /**
   * Exposed through getRoot typed as RelativeLayout; the cast in bind enforces that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView dialogTitle;

  private FragmentQualityOfLifeCongratulationsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView description, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.description = description;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQualityOfLifeCongratulationsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQualityOfLifeCongratulationsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching, when requested, happens through addView below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_quality_of_life_congratulations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQualityOfLifeCongratulationsBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup jumps past the constructor call to the throw, with id still holding the id
    // that failed.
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

      return new FragmentQualityOfLifeCongratulationsBinding((RelativeLayout) rootView, description,
          dialogTitle);
    }
    // If description is present but dialogTitle is not, id still equals R.id.dialogTitle and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
