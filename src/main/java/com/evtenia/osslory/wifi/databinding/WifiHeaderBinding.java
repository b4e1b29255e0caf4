/*
 * Binds the wifi_header layout to its ConstraintLayout root, exposing a Group and the connect_item
 * ShapeTextView. inflate builds the tree, optionally adds it to parent, and passes the root to
 * bind. bind requires four child views by ID, checks them in a fixed order and throws on the first
 * one missing.
 */
package com.evtenia.osslory.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravonor.shape.widget.ShapeTextView;
import com.timelyi.hha.R;

/**
 * View binding for the {@code wifi_header} layout.
 */
public final class WifiHeaderBinding implements ViewBinding {
  /**
   * This is the view bind received, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group connectGroup;

  @NonNull
  public final ShapeTextView connectItem;

  public WifiHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull Group connectGroup,
      @NonNull ShapeTextView connectItem) {
    this.rootView = rootView;
    this.connectGroup = connectGroup;
    this.connectItem = connectItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Because addView is called on it, attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.wifi_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the ID currently being looked up, so a break leaves the failing ID for the message
    // below. For example, if connected is missing, the exception names R.id.connected's resource.
    missingId: {
      // avaliable and connected must both exist for bind to succeed, but only connectGroup and
      // connectItem reach the constructor.
      id = R.id.avaliable;
      TextView avaliable = ViewBindings.findChildViewById(rootView, id);
      if (avaliable == null) {
        break missingId;
      }

      id = R.id.connectGroup;
      Group connectGroup = ViewBindings.findChildViewById(rootView, id);
      if (connectGroup == null) {
        break missingId;
      }

      id = R.id.connect_item;
      ShapeTextView connectItem = ViewBindings.findChildViewById(rootView, id);
      if (connectItem == null) {
        break missingId;
      }

      id = R.id.connected;
      TextView connected = ViewBindings.findChildViewById(rootView, id);
      if (connected == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new WifiHeaderBinding((ConstraintLayout) rootView, connectGroup, connectItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
