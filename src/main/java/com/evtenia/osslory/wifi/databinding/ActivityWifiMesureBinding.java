/*
 * Binds the activity_wifi_mesure screen: back button, title and content texts, icon background and
 * scan images, and a MyProgressBar. inflate always goes through bind, which looks up the seven
 * children in declaration order. The binding is constructed only after all are found, so every
 * public field is non-null.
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

import com.evtenia.osslory.wifi.widget.MyProgressBar;
import com.timelyi.hha.R;

/**
 * Typed handles to the views of the activity_wifi_mesure layout. bind fails on the first view
 * that is missing.
 */
public final class ActivityWifiMesureBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same instance on every call.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView contentTitleText;

  @NonNull
  public final ImageView iconBgImage;

  /**
   * Typed as MyProgressBar, so its setProgressWithAnimation is reachable without a cast; a plain
   * ProgressBar under R.id.progressbar fails bind with ClassCastException.
   */
  @NonNull
  public final MyProgressBar progressbar;

  @NonNull
  public final ImageView scanImage;

  @NonNull
  public final TextView titleText;

  /**
   * Stores its arguments unchecked; views found any other way must be non-null to honour the
   * annotations.
   */
  public ActivityWifiMesureBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView backButton, @NonNull TextView contentText,
      @NonNull TextView contentTitleText, @NonNull ImageView iconBgImage,
      @NonNull MyProgressBar progressbar, @NonNull ImageView scanImage,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.contentText = contentText;
    this.contentTitleText = contentTitleText;
    this.iconBgImage = iconBgImage;
    this.progressbar = progressbar;
    this.scanImage = scanImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityWifiMesureBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiMesureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the new root instead of
    // the parent; the parent still provides layout parameters.
    View root = inflater.inflate(R.layout.activity_wifi_mesure, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiMesureBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a missing view is reported by name.
    int id;
    // Seven lookups share one exit: the first null result breaks here to the throw, with id left
    // at that view. For instance, a layout lacking only R.id.scan fails after five successful
    // lookups, naming scan.
    missingId: {
      id = R.id.back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitleText = ViewBindings.findChildViewById(rootView, id);
      if (contentTitleText == null) {
        break missingId;
      }

      id = R.id.icon_bg;
      ImageView iconBgImage = ViewBindings.findChildViewById(rootView, id);
      if (iconBgImage == null) {
        break missingId;
      }

      id = R.id.progressbar;
      MyProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.scan;
      ImageView scanImage = ViewBindings.findChildViewById(rootView, id);
      if (scanImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityWifiMesureBinding((ConstraintLayout) rootView, backButton, contentText,
          contentTitleText, iconBgImage, progressbar, scanImage, titleText);
    }
    // getResourceName maps the numeric id to its "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
