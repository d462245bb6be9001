/*
 * Binds fragment_change_appointment_date, giving typed access to its ConstraintLayout root, a date
 * edit field, two texts and two buttons. The two inflate overloads inflate the layout and funnel
 * into bind. bind looks up each of the five children by id and builds the instance only when none
 * is missing; otherwise it throws with the missing view's resource name.
 */
package com.norlevio.cdi.research.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlevio.cdi.research.R;
import com.norlevio.cdi.research.core.view.NorlevioEditText;

public final class FragmentChangeAppointmentDateBinding implements ViewBinding {
  /**
   * Returned by getRoot and cast to ConstraintLayout in bind, so the layout root must be of that
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NorlevioEditText currentDateEdit;

  @NonNull
  public final TextView editDateDescriptionText;

  @NonNull
  public final TextView editDateExplanationText;

  @NonNull
  public final Button goBackButton;

  @NonNull
  public final Button submitNewDateButton;

  /**
   * Private; bind is the only caller and passes only views it has checked non-null.
   */
  private FragmentChangeAppointmentDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull NorlevioEditText currentDateEdit, @NonNull TextView editDateDescriptionText,
      @NonNull TextView editDateExplanationText, @NonNull Button goBackButton,
      @NonNull Button submitNewDateButton) {
    this.rootView = rootView;
    this.currentDateEdit = currentDateEdit;
    this.editDateDescriptionText = editDateDescriptionText;
    this.editDateExplanationText = editDateExplanationText;
    this.goBackButton = goBackButton;
    this.submitNewDateButton = submitNewDateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeAppointmentDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller adds the root itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeAppointmentDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params during inflation. attachToParent true also
    // needs it non-null, since addView is called on it next.
    View root = inflater.inflate(R.layout.fragment_change_appointment_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeAppointmentDateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to report it below.
    int id;
    // Views are checked in the order below and the first miss ends the block. If currentDateEdit
    // is missing, id stays R.id.currentDateEdit and none of the other four ids are searched.
    missingId: {
      id = R.id.currentDateEdit;
      NorlevioEditText currentDateEdit = ViewBindings.findChildViewById(rootView, id);
      if (currentDateEdit == null) {
        break missingId;
      }

      id = R.id.editDateDescriptionText;
      TextView editDateDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (editDateDescriptionText == null) {
        break missingId;
      }

      id = R.id.editDateExplanationText;
      TextView editDateExplanationText = ViewBindings.findChildViewById(rootView, id);
      if (editDateExplanationText == null) {
        break missingId;
      }

      id = R.id.goBackButton;
      Button goBackButton = ViewBindings.findChildViewById(rootView, id);
      if (goBackButton == null) {
        break missingId;
      }

      id = R.id.submitNewDateButton;
      Button submitNewDateButton = ViewBindings.findChildViewById(rootView, id);
      if (submitNewDateButton == null) {
        break missingId;
      }

      // Reached only with all five views found. A non-ConstraintLayout root would still throw
      // ClassCastException here.
      return new FragmentChangeAppointmentDateBinding((ConstraintLayout) rootView, currentDateEdit,
          editDateDescriptionText, editDateExplanationText, goBackButton, submitNewDateButton);
    }
    // The failing id is reported as its resource name, resolved through the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
