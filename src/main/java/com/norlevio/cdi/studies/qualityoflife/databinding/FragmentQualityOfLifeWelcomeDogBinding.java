/*
 * Wraps the welcome layout for the dog questionnaire so callers get its title, subtitle,
 * description and four option rows as typed fields instead of repeated lookups. Callers either
 * inflate the layout through one of the inflate methods or pass an already inflated view to bind.
 * Both routes end in bind, which looks up each child by id and builds the instance. The fields are
 * final and set once in the private constructor, so the views stay tied to the root they were
 * found under for the life of the object.
 */
package com.norlevio.cdi.studies.qualityoflife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlevio.cdi.studies.qualityoflife.R;

public final class FragmentQualityOfLifeWelcomeDogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final LinearLayout qualityOfLifeDogActiveComfortable;

  @NonNull
  public final LinearLayout qualityOfLifeDogCalmRelaxed;

  @NonNull
  public final LinearLayout qualityOfLifeDogEnergetic;

  @NonNull
  public final LinearLayout qualityOfLifeDogHappyAndContent;

  @NonNull
  public final TextView subtitle;

  /**
   * Private so that instances only come from bind, which has already checked every view for null.
   */
  private FragmentQualityOfLifeWelcomeDogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull TextView dialogTitle,
      @NonNull LinearLayout qualityOfLifeDogActiveComfortable,
      @NonNull LinearLayout qualityOfLifeDogCalmRelaxed,
      @NonNull LinearLayout qualityOfLifeDogEnergetic,
      @NonNull LinearLayout qualityOfLifeDogHappyAndContent, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.description = description;
    this.dialogTitle = dialogTitle;
    this.qualityOfLifeDogActiveComfortable = qualityOfLifeDogActiveComfortable;
    this.qualityOfLifeDogCalmRelaxed = qualityOfLifeDogCalmRelaxed;
    this.qualityOfLifeDogEnergetic = qualityOfLifeDogEnergetic;
    this.qualityOfLifeDogHappyAndContent = qualityOfLifeDogHappyAndContent;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQualityOfLifeWelcomeDogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached, and the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQualityOfLifeWelcomeDogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards keeps attachment under this method's
    // control while still letting the parent supply layout params, and with attachToParent true a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_quality_of_life_welcome_dog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQualityOfLifeWelcomeDogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup first stores its id, so whichever lookup returns null leaves that id behind. For
    // example, if the description is found but the dialog title is not, id ends as
    // R.id.dialogTitle and the error names it.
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

      id = R.id.quality_of_life_dog_active_comfortable;
      LinearLayout qualityOfLifeDogActiveComfortable = ViewBindings.findChildViewById(rootView, id);
      if (qualityOfLifeDogActiveComfortable == null) {
        break missingId;
      }

      id = R.id.quality_of_life_dog_calm_relaxed;
      LinearLayout qualityOfLifeDogCalmRelaxed = ViewBindings.findChildViewById(rootView, id);
      if (qualityOfLifeDogCalmRelaxed == null) {
        break missingId;
      }

      id = R.id.quality_of_life_dog_energetic;
      LinearLayout qualityOfLifeDogEnergetic = ViewBindings.findChildViewById(rootView, id);
      if (qualityOfLifeDogEnergetic == null) {
        break missingId;
      }

      id = R.id.quality_of_life_dog_happy_and_content;
      LinearLayout qualityOfLifeDogHappyAndContent = ViewBindings.findChildViewById(rootView, id);
      if (qualityOfLifeDogHappyAndContent == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded, and the cast throws ClassCastException if
      // the given root is not a ConstraintLayout.
      return new FragmentQualityOfLifeWelcomeDogBinding((ConstraintLayout) rootView, description,
          dialogTitle, qualityOfLifeDogActiveComfortable, qualityOfLifeDogCalmRelaxed,
          qualityOfLifeDogEnergetic, qualityOfLifeDogHappyAndContent, subtitle);
    }
    // Turns the numeric id into its resource name so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
