/*
 * Binds the activity_vpn_result layout: an ad slot, back and background images, an icon, name and
 * state texts, and two ShapeTextView buttons. Both inflate variants end in bind, which checks the
 * eight children in order and only then builds the binding, so a constructed instance always holds
 * every view. A missing child throws NullPointerException naming its id, and a root that is not a
 * ConstraintLayout throws ClassCastException.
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

import com.bravonor.shape.widget.ShapeTextView;
import com.evtenia.osslory.wifi.admob.widget.Level3Ad;
import com.timelyi.hha.R;

/**
 * Typed handles to the views of the activity_vpn_result layout.
 */
public final class ActivityVpnResultBinding implements ViewBinding {
  /**
   * The root that getRoot returns; it is the view handed to bind, not a child lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Held as Level3Ad, so the view under R.id.ad must be that class or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final Level3Ad adView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ShapeTextView infoButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final ShapeTextView testButton;

  /**
   * Takes already-found views and checks none of them; bind is the path that ensures they are
   * non-null.
   */
  public ActivityVpnResultBinding(@NonNull ConstraintLayout rootView, @NonNull Level3Ad adView,
      @NonNull ImageView backButton, @NonNull ImageView backgroundImage,
      @NonNull ImageView iconImage, @NonNull ShapeTextView infoButton, @NonNull TextView nameText,
      @NonNull TextView stateText, @NonNull ShapeTextView testButton) {
    this.rootView = rootView;
    this.adView = adView;
    this.backButton = backButton;
    this.backgroundImage = backgroundImage;
    this.iconImage = iconImage;
    this.infoButton = infoButton;
    this.nameText = nameText;
    this.stateText = stateText;
    this.testButton = testButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVpnResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVpnResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added by hand below, so bind
    // always gets the root rather than the parent.
    View root = inflater.inflate(R.layout.activity_vpn_result, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVpnResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block skips the return and reaches the throw, with id holding
    // the view that failed.
    missingId: {
      id = R.id.ad;
      Level3Ad adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.info;
      ShapeTextView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.statetext;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.test;
      ShapeTextView testButton = ViewBindings.findChildViewById(rootView, id);
      if (testButton == null) {
        break missingId;
      }

      return new ActivityVpnResultBinding((ConstraintLayout) rootView, adView, backButton,
          backgroundImage, iconImage, infoButton, nameText, stateText, testButton);
    }
    // For a missing R.id.test, the message ends in the resource name "id/test" after the package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
