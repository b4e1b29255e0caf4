/*
 * Binds the wifi_item layout: a FrameLayout root holding one ShapeTextView with ID item. inflate
 * builds the tree, optionally adds it to parent, and passes the root to bind. bind finds item and
 * wraps both views.
 */
package com.evtenia.osslory.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravonor.shape.widget.ShapeTextView;
import com.timelyi.hha.R;

/**
 * View binding for the {@code wifi_item} layout.
 */
public final class WifiItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShapeTextView item;

  public WifiItemBinding(@NonNull FrameLayout rootView, @NonNull ShapeTextView item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here. attachToParent true needs a non-null parent, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.wifi_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiItemBinding bind(@NonNull View rootView) {
    // Only descendants of rootView are searched for item. If none matches, the exception carries
    // the ID's full resource name.
    int id = R.id.item;
    ShapeTextView item = ViewBindings.findChildViewById(rootView, id);
    if (item == null) {
      throw new NullPointerException(
              "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // rootView must be a FrameLayout; any other type makes this cast throw ClassCastException.
    return new WifiItemBinding((FrameLayout) rootView, item);
  }
}
