/*
 * Binds fragment_compose_view, a layout made of one ComposeView that is both the root and the
 * single exposed field. bind skips any child lookup: it rejects a null view, casts it, and passes
 * the same object twice to the constructor, so composeView and getRoot() return one view.
 */
package com.norlevio.cdi.research.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.norlevio.cdi.research.R;

import java.util.Objects;

public final class FragmentComposeViewBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView composeView;

  /**
   * Both parameters receive the same object from bind.
   */
  private FragmentComposeViewBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComposeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComposeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_compose_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComposeViewBinding bind(@NonNull View rootView) {
    // A null argument stops here with a NullPointerException carrying the message "rootView".
    Objects.requireNonNull(rootView, "rootView");

    // No id lookup is needed because the root is the view. A layout whose root is not a
    // ComposeView fails with ClassCastException.
    ComposeView composeView = (ComposeView) rootView;

    return new FragmentComposeViewBinding((ComposeView) rootView, composeView);
  }
}
