/*
 * Binds fragment_account_registration, whose root is a LinearLayout holding the privacy-policy
 * checkbox, its error text, two buttons and a RecyclerView of fields. The inflate overloads
 * inflate the layout and pass the root to bind. bind resolves all five children by id before it
 * builds anything, so a layout missing one of them throws instead of returning a partial binding.
 */
package com.norlevio.cdi.research.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlevio.cdi.research.R;
import com.norlevio.cdi.research.core.view.PetDialogCheckBox;

public final class FragmentAccountRegistrationBinding implements ViewBinding {
  /**
   * Typed as LinearLayout to match the cast in bind; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PetDialogCheckBox acceptPrivacyPolicy;

  @NonNull
  public final TextView errorAcceptPrivacyPolicy;

  @NonNull
  public final Button openNextScreen;

  @NonNull
  public final Button privacyPolicyButton;

  @NonNull
  public final RecyclerView registerFieldsRecyclerView;

  /**
   * Private, so construction goes through bind, which has already rejected any null child.
   */
  private FragmentAccountRegistrationBinding(@NonNull LinearLayout rootView,
      @NonNull PetDialogCheckBox acceptPrivacyPolicy, @NonNull TextView errorAcceptPrivacyPolicy,
      @NonNull Button openNextScreen, @NonNull Button privacyPolicyButton,
      @NonNull RecyclerView registerFieldsRecyclerView) {
    this.rootView = rootView;
    this.acceptPrivacyPolicy = acceptPrivacyPolicy;
    this.errorAcceptPrivacyPolicy = errorAcceptPrivacyPolicy;
    this.openNextScreen = openNextScreen;
    this.privacyPolicyButton = privacyPolicyButton;
    this.registerFieldsRecyclerView = registerFieldsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attach false means the view is not added anywhere and gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountRegistrationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to report it below.
    int id;
    // The first missing id in the order below is the one reported. With only
    // registerFieldsRecyclerView absent, four lookups succeed, then the break leaves id at
    // R.id.registerFieldsRecyclerView.
    missingId: {
      id = R.id.accept_privacy_policy;
      PetDialogCheckBox acceptPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (acceptPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.error_accept_privacy_policy;
      TextView errorAcceptPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (errorAcceptPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.open_next_screen;
      Button openNextScreen = ViewBindings.findChildViewById(rootView, id);
      if (openNextScreen == null) {
        break missingId;
      }

      id = R.id.privacyPolicyButton;
      Button privacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.registerFieldsRecyclerView;
      RecyclerView registerFieldsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (registerFieldsRecyclerView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout, even
      // though every child was found.
      return new FragmentAccountRegistrationBinding((LinearLayout) rootView, acceptPrivacyPolicy,
          errorAcceptPrivacyPolicy, openNextScreen, privacyPolicyButton,
          registerFieldsRecyclerView);
    }
    // The int id is turned into its resource name, so the exception message points at the view to
    // restore in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
