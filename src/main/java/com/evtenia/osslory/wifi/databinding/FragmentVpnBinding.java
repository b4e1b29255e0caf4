/*
 * Gives typed access to the views of the fragment_vpn layout. inflate builds the tree and passes
 * its root to bind. bind resolves the required children in order, then either returns a binding
 * holding the ad slot, connect control, image, state dot, server label and times label, or throws
 * an exception naming the first missing id. The fields are final and set once in the constructor.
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

import com.bravonor.shape.widget.ShapeTextView;
import com.bravonor.shape.widget.ShapeView;
import com.evtenia.osslory.wifi.admob.widget.Level2Ad;
import com.timelyi.hha.R;

public final class FragmentVpnBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Level2Ad ad;

  @NonNull
  public final ShapeTextView connect;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ShapeView statedot;

  @NonNull
  public final ShapeTextView stvServer;

  @NonNull
  public final ShapeTextView times;

  public FragmentVpnBinding(@NonNull ConstraintLayout rootView, @NonNull Level2Ad ad,
      @NonNull ShapeTextView connect, @NonNull ImageView image, @NonNull ShapeView statedot,
      @NonNull ShapeTextView stvServer, @NonNull ShapeTextView times) {
    this.rootView = rootView;
    this.ad = ad;
    this.connect = connect;
    this.image = image;
    this.statedot = statedot;
    this.stvServer = stvServer;
    this.times = times;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVpnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVpnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and attaches with addView afterwards. This way bind
    // receives the inflated root itself, not the parent. A true attachToParent with a null parent
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_vpn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVpnBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ad;
      Level2Ad ad = ViewBindings.findChildViewById(rootView, id);
      if (ad == null) {
        break missingId;
      }

      id = R.id.connect;
      ShapeTextView connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.serverarrow;
      ImageView serverarrow = ViewBindings.findChildViewById(rootView, id);
      if (serverarrow == null) {
        break missingId;
      }

      id = R.id.statedot;
      ShapeView statedot = ViewBindings.findChildViewById(rootView, id);
      if (statedot == null) {
        break missingId;
      }

      id = R.id.stv_server;
      ShapeTextView stvServer = ViewBindings.findChildViewById(rootView, id);
      if (stvServer == null) {
        break missingId;
      }

      id = R.id.times;
      ShapeTextView times = ViewBindings.findChildViewById(rootView, id);
      if (times == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentVpnBinding((ConstraintLayout) rootView, ad, connect, image, statedot,
          stvServer, times);
    }
    // The resource name turns the numeric id into readable text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
