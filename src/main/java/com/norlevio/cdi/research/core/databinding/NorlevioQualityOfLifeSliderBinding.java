/*
 * Wraps one inflated layout so callers reach its two legend LinearLayouts, the min and max
 * description TextViews and the SeekBar slider through fields instead of id lookups. Both inflate
 * overloads inflate the layout and pass its root to bind. bind resolves each child by id and
 * builds the instance through the private constructor. Callers can also bind a view inflated
 * elsewhere. A missing child stops binding with an exception that names it.
 */
package com.norlevio.cdi.research.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlevio.cdi.research.core.R;

/**
 * Typed handles to the views of norlevio_quality_of_life_slider; the layout's root must be a
 * LinearLayout, as must legend and legendScale.
 */
public final class NorlevioQualityOfLifeSliderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout legend;

  @NonNull
  public final LinearLayout legendScale;

  @NonNull
  public final TextView maxValueDescription;

  @NonNull
  public final TextView minValueDescription;

  @NonNull
  public final SeekBar slider;

  private NorlevioQualityOfLifeSliderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout legend, @NonNull LinearLayout legendScale,
      @NonNull TextView maxValueDescription, @NonNull TextView minValueDescription,
      @NonNull SeekBar slider) {
    this.rootView = rootView;
    this.legend = legend;
    this.legendScale = legendScale;
    this.maxValueDescription = maxValueDescription;
    this.minValueDescription = minValueDescription;
    this.slider = slider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NorlevioQualityOfLifeSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NorlevioQualityOfLifeSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself, which bind needs. The root
    // is then added to parent by hand. A true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.norlevio_quality_of_life_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NorlevioQualityOfLifeSliderBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error message
    int id;
    // Children are checked in this order: legend, legend_scale, max_value_description,
    // min_value_description, slider. The first one not found ends the block with id still holding
    // its resource id. For example, if both descriptions are absent, only max_value_description is
    // reported.
    missingId: {
      id = R.id.legend;
      LinearLayout legend = ViewBindings.findChildViewById(rootView, id);
      if (legend == null) {
        break missingId;
      }

      id = R.id.legend_scale;
      LinearLayout legendScale = ViewBindings.findChildViewById(rootView, id);
      if (legendScale == null) {
        break missingId;
      }

      id = R.id.max_value_description;
      TextView maxValueDescription = ViewBindings.findChildViewById(rootView, id);
      if (maxValueDescription == null) {
        break missingId;
      }

      id = R.id.min_value_description;
      TextView minValueDescription = ViewBindings.findChildViewById(rootView, id);
      if (minValueDescription == null) {
        break missingId;
      }

      id = R.id.slider;
      // The found view is used as a SeekBar without an instanceof check, so a view of another type
      // under this id fails at this assignment instead of being reported as missing.
      SeekBar slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new NorlevioQualityOfLifeSliderBinding((LinearLayout) rootView, legend, legendScale,
          maxValueDescription, minValueDescription, slider);
    }
    // getResourceName turns the numeric id into its full resource name, so the
    // NullPointerException message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
