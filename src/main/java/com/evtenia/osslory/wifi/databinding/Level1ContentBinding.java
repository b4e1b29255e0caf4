/*
 * Binds the level1_content layout into a parent that the caller supplies. The inflated views are
 * attached under that parent, and the parent itself becomes the binding's root. bind requires the
 * content text, icon, install button, native ad view and title, and throws an exception naming the
 * first missing id. The native ad view and its child views are then reached through the final
 * fields.
 */
package com.evtenia.osslory.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.bravonor.shape.widget.ShapeButton;
import com.bravonor.shape.widget.ShapeTextView;
import com.timelyi.hha.R;

public final class Level1ContentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView contet;

  @NonNull
  public final ImageFilterView icon;

  @NonNull
  public final ShapeButton install;

  @NonNull
  public final NativeAdView nativead;

  @NonNull
  public final ShapeTextView title;

  public Level1ContentBinding(@NonNull View rootView, @NonNull TextView contet,
      @NonNull ImageFilterView icon, @NonNull ShapeButton install, @NonNull NativeAdView nativead,
      @NonNull ShapeTextView title) {
    this.rootView = rootView;
    this.contet = contet;
    this.icon = icon;
    this.install = install;
    this.nativead = nativead;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static Level1ContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time. This check throws a NullPointerException
    // whose message names the argument, before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views under parent right away.
    inflater.inflate(R.layout.level1_content, parent);
    // Binding starts from parent, not from a new root, so the lookups search parent's whole
    // subtree for the ids.
    return bind(parent);
  }

  @NonNull
  public static Level1ContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.contet;
      TextView contet = ViewBindings.findChildViewById(rootView, id);
      if (contet == null) {
        break missingId;
      }

      id = androidx.media.R.id.icon;
      ImageFilterView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.install;
      ShapeButton install = ViewBindings.findChildViewById(rootView, id);
      if (install == null) {
        break missingId;
      }

      id = R.id.nativead;
      NativeAdView nativead = ViewBindings.findChildViewById(rootView, id);
      if (nativead == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      ShapeTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is stored as a plain View with no cast, so any parent type works as the root.
      return new Level1ContentBinding(rootView, contet, icon, install, nativead, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
