/*
 * Binds the fragment_quality_of_life_welcome_cat layout, whose root must be a LinearLayout, and
 * exposes only that root, with no child views looked up. inflate builds the tree and bind wraps
 * its root.
 */
package com.norlevio.cdi.studies.qualityoflife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norlevio.cdi.studies.qualityoflife.R;

public final class FragmentQualityOfLifeWelcomeCatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentQualityOfLifeWelcomeCatBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQualityOfLifeWelcomeCatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQualityOfLifeWelcomeCatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; addView below attaches only on request and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_quality_of_life_welcome_cat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQualityOfLifeWelcomeCatBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, the checks are this explicit null test and the LinearLayout
    // cast below. That cast throws ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentQualityOfLifeWelcomeCatBinding((LinearLayout) rootView);
  }
}
