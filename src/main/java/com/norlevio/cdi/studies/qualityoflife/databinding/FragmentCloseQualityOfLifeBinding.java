/*
 * Binds the views of the fragment_close_quality_of_life layout to typed public fields: four
 * TextViews, a nested LinearLayout and two plain Views under a LinearLayout root. inflate turns
 * the layout into a view tree and passes its root to bind. bind resolves the seven children in
 * field order and throws on the first one that is absent, so a constructed binding never has a
 * null field.
 */
package com.norlevio.cdi.studies.qualityoflife.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlevio.cdi.studies.qualityoflife.R;

public final class FragmentCloseQualityOfLifeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final TextView continueQualityOfLife;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView exit;

  /**
   * Bound as a plain View, so a widget of any class under this id satisfies the lookup without a
   * cast failure.
   */
  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final View verticalDivider;

  private FragmentCloseQualityOfLifeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttons, @NonNull TextView continueQualityOfLife,
      @NonNull TextView description, @NonNull TextView dialogTitle, @NonNull TextView exit,
      @NonNull View horizontalDivider, @NonNull View verticalDivider) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.continueQualityOfLife = continueQualityOfLife;
    this.description = description;
    this.dialogTitle = dialogTitle;
    this.exit = exit;
    this.horizontalDivider = horizontalDivider;
    this.verticalDivider = verticalDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloseQualityOfLifeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is left detached and carries no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloseQualityOfLifeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent only shapes the root's layout params,
    // and attaching happens through addView below; attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_close_quality_of_life, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloseQualityOfLifeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup searches the whole subtree under each child of rootView, not only the direct
    // children. A null result breaks out with id left at the id that failed.
    missingId: {
      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.continue_quality_of_life;
      TextView continueQualityOfLife = ViewBindings.findChildViewById(rootView, id);
      if (continueQualityOfLife == null) {
        break missingId;
      }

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

      id = R.id.exit;
      TextView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.horizontal_divider;
      View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = R.id.vertical_divider;
      View verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root class throws
      // ClassCastException here.
      return new FragmentCloseQualityOfLifeBinding((LinearLayout) rootView, buttons,
          continueQualityOfLife, description, dialogTitle, exit, horizontalDivider, verticalDivider);
    }
    // Example: with the first three views present and dialogTitle absent, id is R.id.dialogTitle
    // and the message ends with that camel-case entry name rather than a snake-case one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
