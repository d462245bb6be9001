/*
 * Wraps one inflated layout so callers reach its label, error TextView and Spinner through fields.
 * Both inflate overloads inflate the layout and hand its root to bind. bind resolves the three
 * children by id and builds the instance through the private constructor. bind also works on a
 * view inflated elsewhere. The fields never change after construction.
 */
package com.norlevio.cdi.research.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlevio.cdi.research.core.R;

/**
 * Typed handles to the views of norlevio_spinner; the layout's root must be a LinearLayout.
 */
public final class NorlevioSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView error;

  @NonNull
  public final TextView label;

  @NonNull
  public final Spinner spinner;

  private NorlevioSpinnerBinding(@NonNull LinearLayout rootView, @NonNull TextView error,
      @NonNull TextView label, @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.error = error;
    this.label = label;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NorlevioSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NorlevioSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root rather than parent. The root is then added by
    // hand, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.norlevio_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NorlevioSpinnerBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error message
    int id;
    // Lookups run error, label, spinner in that order. Each sets id first, so the break leaves id
    // naming the first view not found.
    missingId: {
      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The root view must be a LinearLayout, or the cast throws ClassCastException.
      return new NorlevioSpinnerBinding((LinearLayout) rootView, error, label, spinner);
    }
    // The exception message carries the missing view's full resource name, for example the one for
    // label when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
