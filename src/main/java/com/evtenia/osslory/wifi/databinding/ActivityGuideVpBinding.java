/*
 * Binds the guide layout R.layout.activity_guide_vp into a ConstraintLayout root plus the next
 * button and the skip text. inflate builds the layout and hands it to bind. bind checks four
 * required ids in order and throws, naming the first one that is missing. getRoot returns the cast
 * root.
 */
package com.evtenia.osslory.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravonor.shape.widget.ShapeButton;
import com.bravonor.shape.widget.ShapeTextView;
import com.timelyi.hha.R;

public final class ActivityGuideVpBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ShapeButton doNextButton;

  @NonNull
  public final ShapeTextView skipText;

  public ActivityGuideVpBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ShapeButton doNextButton, @NonNull ShapeTextView skipText) {
    this.rootLayout = rootLayout;
    this.doNextButton = doNextButton;
    this.skipText = skipText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityGuideVpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideVpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, and attaching happens next only
    // when asked. In that case parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_guide_vp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideVpBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run content, donext, icon, sk. Any null breaks out with id left at the lookup
    // that failed, so the constructor never receives a null view.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.donext;
      ShapeButton doNextButton = ViewBindings.findChildViewById(rootView, id);
      if (doNextButton == null) {
        break missingId;
      }

      id = androidx.media.R.id.icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.sk;
      ShapeTextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityGuideVpBinding((ConstraintLayout) rootView, doNextButton, skipText);
    }
    // Turns the int id into its resource name for the exception message. For example, if only the
    // skip text is absent, the message names package:id/sk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
