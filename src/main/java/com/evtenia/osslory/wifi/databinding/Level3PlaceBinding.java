/*
 * Binds the level3_place layout to its ConstraintLayout root, which must contain an ImageView with
 * ID hold. Each inflate method creates the tree and passes the root to bind. bind verifies hold
 * and keeps only the root.
 */
package com.evtenia.osslory.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.timelyi.hha.R;

/**
 * View binding for the {@code level3_place} layout.
 */
public final class Level3PlaceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public Level3PlaceBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static Level3PlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Level3PlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while attachToRoot is false lets the root take the parent's layout params.
    // addView does the attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.level3_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Level3PlaceBinding bind(@NonNull View rootView) {
    int id = R.id.hold;
    ImageView hold = ViewBindings.findChildViewById(rootView, id);
    if (hold == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast throws ClassCastException unless rootView is a ConstraintLayout.
    return new Level3PlaceBinding((ConstraintLayout) rootView);
  }
}
