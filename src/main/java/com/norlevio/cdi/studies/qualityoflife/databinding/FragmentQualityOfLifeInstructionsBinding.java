/*
 * Binds the fragment_quality_of_life_instructions layout to seven required fields under a
 * ConstraintLayout root. Three are TextViews, for the title, the instruction text and the first
 * step's description; four are LinearLayouts for steps one to four. inflate creates the tree and
 * passes its root to bind, which looks up each view in a fixed order and stops at the first one
 * missing. A binding is built only when all seven are found.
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

public final class FragmentQualityOfLifeInstructionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView qualityOfLifeInstruction;

  /**
   * The step containers are bound only as LinearLayouts. Of their contents, only step 1's
   * description TextView has its own field, so other text inside the steps must be reached through
   * these containers.
   */
  @NonNull
  public final LinearLayout qualityOfLifeInstructionStep1;

  /**
   * The only per-step text view exposed; steps 2 to 4 have no matching field.
   */
  @NonNull
  public final TextView qualityOfLifeInstructionStep1Description;

  @NonNull
  public final LinearLayout qualityOfLifeInstructionStep2;

  @NonNull
  public final LinearLayout qualityOfLifeInstructionStep3;

  @NonNull
  public final LinearLayout qualityOfLifeInstructionStep4;

  @NonNull
  public final TextView qualityOfLifeInstructionTitle;

  /**
   * Private, so bind is the only caller, and bind passes only non-null views it has just found.
   */
  private FragmentQualityOfLifeInstructionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView qualityOfLifeInstruction,
      @NonNull LinearLayout qualityOfLifeInstructionStep1,
      @NonNull TextView qualityOfLifeInstructionStep1Description,
      @NonNull LinearLayout qualityOfLifeInstructionStep2,
      @NonNull LinearLayout qualityOfLifeInstructionStep3,
      @NonNull LinearLayout qualityOfLifeInstructionStep4,
      @NonNull TextView qualityOfLifeInstructionTitle) {
    this.rootView = rootView;
    this.qualityOfLifeInstruction = qualityOfLifeInstruction;
    this.qualityOfLifeInstructionStep1 = qualityOfLifeInstructionStep1;
    this.qualityOfLifeInstructionStep1Description = qualityOfLifeInstructionStep1Description;
    this.qualityOfLifeInstructionStep2 = qualityOfLifeInstructionStep2;
    this.qualityOfLifeInstructionStep3 = qualityOfLifeInstructionStep3;
    this.qualityOfLifeInstructionStep4 = qualityOfLifeInstructionStep4;
    this.qualityOfLifeInstructionTitle = qualityOfLifeInstructionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQualityOfLifeInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root stays detached and has no parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQualityOfLifeInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. A non-null parent only shapes the root's layout params, and
    // addView below attaches when asked, throwing NullPointerException if the parent is null.
    View root = inflater.inflate(R.layout.fragment_quality_of_life_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQualityOfLifeInstructionsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and search the views below rootView. Each null result breaks out
    // with id set to the view that failed.
    missingId: {
      id = R.id.quality_of_life_instruction;
      TextView qualityOfLifeInstruction = ViewBindings.findChildViewById(rootView, id);
      if (qualityOfLifeInstruction == null) {
        break missingId;
      }

      // Every step id is required. A layout variant lacking any one of the four step containers
      // fails binding even if the other views exist.
      id = R.id.quality_of_life_instruction_step_1;
      LinearLayout qualityOfLifeInstructionStep1 = ViewBindings.findChildViewById(rootView, id);
      if (qualityOfLifeInstructionStep1 == null) {
        break missingId;
      }

      id = R.id.quality_of_life_instruction_step_1_description;
      TextView qualityOfLifeInstructionStep1Description = ViewBindings.findChildViewById(rootView, id);
      if (qualityOfLifeInstructionStep1Description == null) {
        break missingId;
      }

      id = R.id.quality_of_life_instruction_step_2;
      LinearLayout qualityOfLifeInstructionStep2 = ViewBindings.findChildViewById(rootView, id);
      if (qualityOfLifeInstructionStep2 == null) {
        break missingId;
      }

      id = R.id.quality_of_life_instruction_step_3;
      LinearLayout qualityOfLifeInstructionStep3 = ViewBindings.findChildViewById(rootView, id);
      if (qualityOfLifeInstructionStep3 == null) {
        break missingId;
      }

      id = R.id.quality_of_life_instruction_step_4;
      LinearLayout qualityOfLifeInstructionStep4 = ViewBindings.findChildViewById(rootView, id);
      if (qualityOfLifeInstructionStep4 == null) {
        break missingId;
      }

      id = R.id.quality_of_life_instruction_title;
      TextView qualityOfLifeInstructionTitle = ViewBindings.findChildViewById(rootView, id);
      if (qualityOfLifeInstructionTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other class throws
      // ClassCastException.
      return new FragmentQualityOfLifeInstructionsBinding((ConstraintLayout) rootView,
          qualityOfLifeInstruction, qualityOfLifeInstructionStep1,
          qualityOfLifeInstructionStep1Description, qualityOfLifeInstructionStep2,
          qualityOfLifeInstructionStep3, qualityOfLifeInstructionStep4, qualityOfLifeInstructionTitle);
    }
    // Example: if steps 1 to 3 resolve but quality_of_life_instruction_step_4 does not, that id's
    // full resource name ends the message, and the title lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
