/*
 * Binds the fragment_quality_of_life_question layout to typed fields: a ConstraintLayout root with
 * a LinearLayout, four TextViews, an AppCompatImageView and a plain View. Either inflate overload
 * produces the view tree and calls bind. bind resolves the seven children in a fixed order and
 * passes them to the private constructor. If any is absent, bind throws instead, so returned
 * bindings never hold a null view.
 */
package com.norlevio.cdi.studies.qualityoflife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlevio.cdi.studies.qualityoflife.R;

public final class FragmentQualityOfLifeQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView counter;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionPopUp;

  /**
   * Typed as AppCompatImageView rather than ImageView, so the view under R.id.header must be that
   * class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView header;

  /**
   * Bound as a plain View, so any widget class under R.id.hide_pop_up is accepted.
   */
  @NonNull
  public final View hidePopUp;

  @NonNull
  public final TextView question;

  private FragmentQualityOfLifeQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout content, @NonNull TextView counter, @NonNull TextView description,
      @NonNull TextView descriptionPopUp, @NonNull AppCompatImageView header,
      @NonNull View hidePopUp, @NonNull TextView question) {
    this.rootView = rootView;
    this.content = content;
    this.counter = counter;
    this.description = description;
    this.descriptionPopUp = descriptionPopUp;
    this.header = header;
    this.hidePopUp = hidePopUp;
    this.question = question;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQualityOfLifeQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attach; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQualityOfLifeQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The parent only shapes the root's layout params, and
    // addView below attaches when requested, failing with NullPointerException on a null parent.
    View root = inflater.inflate(R.layout.fragment_quality_of_life_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQualityOfLifeQuestionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that was
    // not found, so one throw serves all seven checks.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_pop_up;
      TextView descriptionPopUp = ViewBindings.findChildViewById(rootView, id);
      if (descriptionPopUp == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hide_pop_up;
      View hidePopUp = ViewBindings.findChildViewById(rootView, id);
      if (hidePopUp == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root class throws ClassCastException here.
      return new FragmentQualityOfLifeQuestionBinding((ConstraintLayout) rootView, content, counter,
          description, descriptionPopUp, header, hidePopUp, question);
    }
    // Example: if content, counter and description resolve but description_pop_up does not, the
    // message names R.id.description_pop_up and the remaining three are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
