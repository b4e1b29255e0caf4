/*
 * Gives typed access to the views of the fragment_wifi layout. inflate creates the tree and passes
 * its root to bind. bind resolves each required child by id in a fixed order. If all are present
 * it returns a binding exposing the ad slot, info and test and vpn controls, the list, the name
 * and state texts and the state background. Otherwise it throws an exception naming the first
 * missing id. The fields are final and set once in the constructor.
 */
package com.evtenia.osslory.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravonor.shape.widget.ShapeTextView;
import com.evtenia.osslory.wifi.admob.widget.Level2Ad;
import com.timelyi.hha.R;

public final class FragmentWifiBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Level2Ad ad;

  @NonNull
  public final ShapeTextView info;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView state;

  @NonNull
  public final ImageView statebg;

  @NonNull
  public final ShapeTextView test;

  @NonNull
  public final ShapeTextView vpn;

  public FragmentWifiBinding(@NonNull ConstraintLayout rootView, @NonNull Level2Ad ad,
      @NonNull ShapeTextView info, @NonNull RecyclerView list, @NonNull TextView name,
      @NonNull TextView state, @NonNull ImageView statebg, @NonNull ShapeTextView test,
      @NonNull ShapeTextView vpn) {
    this.rootView = rootView;
    this.ad = ad;
    this.info = info;
    this.list = list;
    this.name = name;
    this.state = state;
    this.statebg = statebg;
    this.test = test;
    this.vpn = vpn;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true, addView attaches the root afterwards,
    // so bind always works on the inflated root. That path requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this block leaves id set to the lookup that failed.
    missingId: {
      id = R.id.ad;
      Level2Ad ad = ViewBindings.findChildViewById(rootView, id);
      if (ad == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = androidx.media.R.id.info;
      ShapeTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.statebg;
      ImageView statebg = ViewBindings.findChildViewById(rootView, id);
      if (statebg == null) {
        break missingId;
      }

      id = R.id.test;
      ShapeTextView test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.vpn;
      ShapeTextView vpn = ViewBindings.findChildViewById(rootView, id);
      if (vpn == null) {
        break missingId;
      }

      // This cast needs the layout root to be a ConstraintLayout; any other root throws a
      // ClassCastException.
      return new FragmentWifiBinding((ConstraintLayout) rootView, ad, info, list, name, state,
          statebg, test, vpn);
    }
    // The message carries the full resource name, not the number, so the missing view can be found
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
