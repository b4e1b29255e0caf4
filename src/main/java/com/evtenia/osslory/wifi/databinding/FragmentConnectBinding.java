/*
 * Gives typed access to the views of the fragment_connect layout. inflate builds the view tree and
 * passes its root to bind. bind looks up each required child by id and either returns a binding or
 * throws an exception naming the first id it could not find. Callers add or return getRoot() and
 * then reach the ad slot, the two buttons, the two groups, the name and password fields and the
 * checkbox through final fields that the constructor sets once.
 */
package com.evtenia.osslory.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravonor.shape.widget.ShapeButton;
import com.bravonor.shape.widget.ShapeCheckBox;
import com.bravonor.shape.widget.ShapeConstraintLayout;
import com.evtenia.osslory.wifi.admob.widget.Level1Ad;
import com.timelyi.hha.R;

public final class FragmentConnectBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final Level1Ad ad;

  @NonNull
  public final ShapeButton cancel;

  @NonNull
  public final ShapeButton conn;

  @NonNull
  public final Group connectingGroup;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final ImageView ivConnecting;

  @NonNull
  public final View line;

  @NonNull
  public final TextView name;

  @NonNull
  public final EditText password;

  @NonNull
  public final ShapeCheckBox show;

  public FragmentConnectBinding(@NonNull ShapeConstraintLayout rootView, @NonNull Level1Ad ad,
      @NonNull ShapeButton cancel, @NonNull ShapeButton conn, @NonNull Group connectingGroup,
      @NonNull Group contentGroup, @NonNull ImageView ivConnecting, @NonNull View line,
      @NonNull TextView name, @NonNull EditText password, @NonNull ShapeCheckBox show) {
    this.rootView = rootView;
    this.ad = ad;
    this.cancel = cancel;
    this.conn = conn;
    this.connectingGroup = connectingGroup;
    this.contentGroup = contentGroup;
    this.ivConnecting = ivConnecting;
    this.line = line;
    this.name = name;
    this.password = password;
    this.show = show;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are resolved against it; attach is
    // always false here. Attaching is done by addView below, so bind sees the same root in both
    // cases. With attachToParent true, a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. That leaves id
    // holding the id that was not found, which the code after the block reports.
    missingId: {
      id = R.id.ad;
      Level1Ad ad = ViewBindings.findChildViewById(rootView, id);
      if (ad == null) {
        break missingId;
      }

      id = R.id.cancel;
      ShapeButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.conn;
      ShapeButton conn = ViewBindings.findChildViewById(rootView, id);
      if (conn == null) {
        break missingId;
      }

      id = R.id.connecting_group;
      Group connectingGroup = ViewBindings.findChildViewById(rootView, id);
      if (connectingGroup == null) {
        break missingId;
      }

      id = R.id.content_group;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.iv_connecting;
      ImageView ivConnecting = ViewBindings.findChildViewById(rootView, id);
      if (ivConnecting == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.show;
      ShapeCheckBox show = ViewBindings.findChildViewById(rootView, id);
      if (show == null) {
        break missingId;
      }

      id = R.id.tv_connecting;
      TextView tvConnecting = ViewBindings.findChildViewById(rootView, id);
      if (tvConnecting == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ShapeConstraintLayout; any other root type
      // throws a ClassCastException here.
      return new FragmentConnectBinding((ShapeConstraintLayout) rootView, ad, cancel, conn,
          connectingGroup, contentGroup, ivConnecting, line, name, password, show);
    }
    // getResourceName gives the id in its full package:type/name form, so the message points to
    // the exact view declaration in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
