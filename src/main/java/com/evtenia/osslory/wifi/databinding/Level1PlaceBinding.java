/*
 * Binds the level1_place layout under a ConstraintLayout root. bind still requires a child with
 * the id hold to exist and throws an exception naming that id if it is absent. The finished
 * binding exposes only the root through getRoot.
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

public final class Level1PlaceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public Level1PlaceBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static Level1PlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Level1PlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation; addView attaches only when attachToParent is true, and
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.level1_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Level1PlaceBinding bind(@NonNull View rootView) {
    // The hold lookup only checks that the view is present; its result is not stored in the
    // binding.
    int id = R.id.hold;
    ImageView hold = ViewBindings.findChildViewById(rootView, id);
    if (hold == null) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));    }

    // The cast requires the layout root to be a ConstraintLayout; any other root throws a
    // ClassCastException.
    return new Level1PlaceBinding((ConstraintLayout) rootView);
  }
}
