/*
 * Binds fragment_pet_data, exposing its ConstraintLayout root, two PetScreenButton views and an
 * empty-state image with its description text. Both inflate overloads inflate the layout and hand
 * the root to bind. bind finds the four children by id and creates the binding only when all are
 * present; the first absent child ends the search and is reported by resource name.
 */
package com.norlevio.cdi.research.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlevio.cdi.research.R;
import com.norlevio.cdi.research.core.view.PetScreenButton;

public final class FragmentPetDataBinding implements ViewBinding {
  /**
   * Returned as is by getRoot. It must be a ConstraintLayout, because bind casts to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PetScreenButton editClinicAppointmentDate;

  @NonNull
  public final PetScreenButton qualityOfLife;

  @NonNull
  public final AppCompatImageView qualityOfLifeEmptyState;

  @NonNull
  public final TextView qualityOfLifeEmptyStateDescription;

  /**
   * Private, so every instance comes from bind with all four views already checked non-null.
   */
  private FragmentPetDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull PetScreenButton editClinicAppointmentDate, @NonNull PetScreenButton qualityOfLife,
      @NonNull AppCompatImageView qualityOfLifeEmptyState,
      @NonNull TextView qualityOfLifeEmptyStateDescription) {
    this.rootView = rootView;
    this.editClinicAppointmentDate = editClinicAppointmentDate;
    this.qualityOfLife = qualityOfLife;
    this.qualityOfLifeEmptyState = qualityOfLifeEmptyState;
    this.qualityOfLifeEmptyStateDescription = qualityOfLifeEmptyStateDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPetDataBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and no container-specific layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPetDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here. Adding to parent is done explicitly below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pet_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPetDataBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to report it below.
    int id;
    // Lookups stop at the first null. If quality_of_life is missing, editClinicAppointmentDate has
    // already been found, id holds R.id.quality_of_life, and the last two ids are not searched.
    missingId: {
      id = R.id.editClinicAppointmentDate;
      PetScreenButton editClinicAppointmentDate = ViewBindings.findChildViewById(rootView, id);
      if (editClinicAppointmentDate == null) {
        break missingId;
      }

      id = R.id.quality_of_life;
      PetScreenButton qualityOfLife = ViewBindings.findChildViewById(rootView, id);
      if (qualityOfLife == null) {
        break missingId;
      }

      id = R.id.quality_of_life_empty_state;
      AppCompatImageView qualityOfLifeEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (qualityOfLifeEmptyState == null) {
        break missingId;
      }

      id = R.id.quality_of_life_empty_state_description;
      TextView qualityOfLifeEmptyStateDescription = ViewBindings.findChildViewById(rootView, id);
      if (qualityOfLifeEmptyStateDescription == null) {
        break missingId;
      }

      // After all four children are found, a root that is not a ConstraintLayout still fails here
      // with ClassCastException.
      return new FragmentPetDataBinding((ConstraintLayout) rootView, editClinicAppointmentDate,
          qualityOfLife, qualityOfLifeEmptyState, qualityOfLifeEmptyStateDescription);
    }
    // Converts the int id to its resource name, so the message names the absent view, such as one
    // ending in ":id/quality_of_life".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
