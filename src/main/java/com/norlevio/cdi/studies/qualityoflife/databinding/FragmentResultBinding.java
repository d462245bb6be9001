/*
 * Binds the result screen layout, exposing its close button, report texts, clinic contact section,
 * icon and line images, guideline and the recycler view as typed fields. Both inflate overloads
 * inflate the layout and pass it to bind, which also serves callers holding a view inflated
 * elsewhere. bind looks up ten children in a fixed order and builds the object only if all ten are
 * present, so every public field can be treated as non-null. getRoot hands back the outer
 * ConstraintLayout for attaching to a fragment or parent.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlevio.cdi.studies.qualityoflife.R;

public final class FragmentResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bellIcon;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final ConstraintLayout contactClinicLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView qolReportDescription;

  @NonNull
  public final TextView qolReportTextSeekVeterinaryAdvice;

  @NonNull
  public final TextView qolReportTitle;

  @NonNull
  public final TextView qolSeventyPercentTitle;

  @NonNull
  public final ImageView qolVerticalLine;

  @NonNull
  public final RecyclerView resultRecyclerView;

  /**
   * Only bind calls this, after all ten lookups have returned non-null views.
   */
  private FragmentResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bellIcon,
      @NonNull Button buttonClose, @NonNull ConstraintLayout contactClinicLayout,
      @NonNull Guideline guideline, @NonNull TextView qolReportDescription,
      @NonNull TextView qolReportTextSeekVeterinaryAdvice, @NonNull TextView qolReportTitle,
      @NonNull TextView qolSeventyPercentTitle, @NonNull ImageView qolVerticalLine,
      @NonNull RecyclerView resultRecyclerView) {
    this.rootView = rootView;
    this.bellIcon = bellIcon;
    this.buttonClose = buttonClose;
    this.contactClinicLayout = contactClinicLayout;
    this.guideline = guideline;
    this.qolReportDescription = qolReportDescription;
    this.qolReportTextSeekVeterinaryAdvice = qolReportTextSeekVeterinaryAdvice;
    this.qolReportTitle = qolReportTitle;
    this.qolSeventyPercentTitle = qolSeventyPercentTitle;
    this.qolVerticalLine = qolVerticalLine;
    this.resultRecyclerView = resultRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience for callers with no container, where the view is neither given parent layout
    // params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching happens below so it follows
    // attachToParent, so asking to attach with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order below and stop at the first null, so if both bellIcon and
    // buttonClose are absent the error reports only R.id.bellIcon.
    missingId: {
      id = R.id.bellIcon;
      ImageView bellIcon = ViewBindings.findChildViewById(rootView, id);
      if (bellIcon == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.contactClinicLayout;
      ConstraintLayout contactClinicLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactClinicLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      // The Guideline only positions other views and is never drawn, but it is still required, so
      // a layout without it fails binding like any other missing view.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.qol_report_description;
      TextView qolReportDescription = ViewBindings.findChildViewById(rootView, id);
      if (qolReportDescription == null) {
        break missingId;
      }

      id = R.id.qol_report_text_seek_veterinary_advice;
      TextView qolReportTextSeekVeterinaryAdvice = ViewBindings.findChildViewById(rootView, id);
      if (qolReportTextSeekVeterinaryAdvice == null) {
        break missingId;
      }

      id = R.id.qol_report_title;
      TextView qolReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (qolReportTitle == null) {
        break missingId;
      }

      id = R.id.qol_seventy_percent_title;
      TextView qolSeventyPercentTitle = ViewBindings.findChildViewById(rootView, id);
      if (qolSeventyPercentTitle == null) {
        break missingId;
      }

      id = R.id.qol_vertical_line;
      ImageView qolVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (qolVerticalLine == null) {
        break missingId;
      }

      // Last lookup, and if it succeeds every field has a view, so construction below never sees a
      // null.
      id = R.id.resultRecyclerView;
      RecyclerView resultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (resultRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the root of the layout is a ConstraintLayout, and any other root type
      // raises ClassCastException here.
      return new FragmentResultBinding((ConstraintLayout) rootView, bellIcon, buttonClose,
          contactClinicLayout, guideline, qolReportDescription, qolReportTextSeekVeterinaryAdvice,
          qolReportTitle, qolSeventyPercentTitle, qolVerticalLine, resultRecyclerView);
    }
    // Control falls through to here only through a break, with id naming the missing child. The
    // resource name is used because a raw integer id would not tell a maintainer which view to
    // restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
