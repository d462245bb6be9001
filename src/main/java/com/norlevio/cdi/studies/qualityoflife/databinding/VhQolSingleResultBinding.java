/*
 * Binds a single-result item layout whose root is itself the quality-of-life progress bar, so no
 * child lookup is needed.
 */
package com.norlevio.cdi.studies.qualityoflife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norlevio.cdi.research.core.view.NorlevioQualityOfLifeProgressBar;
import com.norlevio.cdi.studies.qualityoflife.R;

public final class VhQolSingleResultBinding implements ViewBinding {
  @NonNull
  private final NorlevioQualityOfLifeProgressBar rootView;

  @NonNull
  public final NorlevioQualityOfLifeProgressBar qolReportScore;

  private VhQolSingleResultBinding(@NonNull NorlevioQualityOfLifeProgressBar rootView,
      @NonNull NorlevioQualityOfLifeProgressBar qolReportScore) {
    this.rootView = rootView;
    this.qolReportScore = qolReportScore;
  }

  @Override
  @NonNull
  public NorlevioQualityOfLifeProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static VhQolSingleResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VhQolSingleResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent, if any, only supplies layout params, and
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.vh_qol_single_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VhQolSingleResultBinding bind(@NonNull View rootView) {
    // Explicit null check, since the root is used directly rather than searched for a child that
    // could be missing.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and qolReportScore are the same object, and the cast throws ClassCastException if
    // the inflated root is a different view type.
    NorlevioQualityOfLifeProgressBar qolReportScore = (NorlevioQualityOfLifeProgressBar) rootView;

    return new VhQolSingleResultBinding((NorlevioQualityOfLifeProgressBar) rootView, qolReportScore);
  }
}
