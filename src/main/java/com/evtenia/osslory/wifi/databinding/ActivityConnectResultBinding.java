/*
 * Binds the connect result layout into one object whose fields are the layout's views, each typed
 * and non-null. inflate builds R.layout.activity_connect_result and passes the new root to bind,
 * which can also be called on a root that was inflated elsewhere. bind looks up each required
 * child id in a fixed order and throws as soon as one is absent. getRoot returns the same root
 * that bind cast.
 */
package com.evtenia.osslory.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravonor.shape.widget.ShapeButton;
import com.bravonor.shape.widget.ShapeConstraintLayout;
import com.bravonor.shape.widget.ShapeTextView;
import com.evtenia.osslory.wifi.admob.widget.Level3Ad;
import com.timelyi.hha.R;

public final class ActivityConnectResultBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootLayout;

  @NonNull
  public final Level3Ad adView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ShapeTextView infoText;

  @NonNull
  public final ShapeButton nextButton;

  @NonNull
  public final ShapeTextView testText;

  @NonNull
  public final ShapeTextView vpnText;

  /**
   * Stores the views that bind found. A caller that constructs this directly must pass views from
   * the same layout, because nothing here checks them.
   */
  public ActivityConnectResultBinding(@NonNull ShapeConstraintLayout rootLayout,
      @NonNull Level3Ad adView, @NonNull ImageView backImage, @NonNull ImageView backgroundImage,
      @NonNull ImageView iconImage, @NonNull ShapeTextView infoText,
      @NonNull ShapeButton nextButton, @NonNull ShapeTextView testText,
      @NonNull ShapeTextView vpnText) {
    this.rootLayout = rootLayout;
    this.adView = adView;
    this.backImage = backImage;
    this.backgroundImage = backgroundImage;
    this.iconImage = iconImage;
    this.infoText = infoText;
    this.nextButton = nextButton;
    this.testText = testText;
    this.vpnText = vpnText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityConnectResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, so the parent, if there is one,
    // only supplies layout params. Attaching is done in the next step instead.
    View root = inflater.inflate(R.layout.activity_connect_result, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectResultBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // Each lookup must succeed, and they run in this order. The first null breaks out of the
    // labeled block, so the constructor is never reached with a null view.
    missingId: {
      id = R.id.ad;
      Level3Ad adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // These two ids come from the androidx.media R class, not from the app's own R.
      id = androidx.media.R.id.icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = androidx.media.R.id.info;
      ShapeTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.next;
      ShapeButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.statetext;
      TextView statetext = ViewBindings.findChildViewById(rootView, id);
      if (statetext == null) {
        break missingId;
      }

      id = R.id.test;
      ShapeTextView testText = ViewBindings.findChildViewById(rootView, id);
      if (testText == null) {
        break missingId;
      }

      id = R.id.vpn;
      ShapeTextView vpnText = ViewBindings.findChildViewById(rootView, id);
      if (vpnText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ShapeConstraintLayout. Any other root type throws
      // ClassCastException.
      return new ActivityConnectResultBinding((ShapeConstraintLayout) rootView, adView, backImage,
          backgroundImage, iconImage, infoText, nextButton, testText, vpnText);
    }
    // Reached only after a break. For example, if ad is found but back is not, id still equals
    // R.id.back, and the message ends with its full resource name in the form package:id/back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
