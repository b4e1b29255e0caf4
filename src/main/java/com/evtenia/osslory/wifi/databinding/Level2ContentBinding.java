/*
 * Wraps the views of the level2_content layout once they sit inside a caller's parent. inflate
 * puts the layout's views into that parent and hands the parent to bind. bind looks up each
 * required child by ID, stops at the first one that is absent, and keeps the found views in final
 * fields. getRoot then returns the parent itself.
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

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.bravonor.shape.widget.ShapeButton;
import com.bravonor.shape.widget.ShapeFrameLayout;
import com.bravonor.shape.widget.ShapeTextView;
import com.timelyi.hha.R;

/**
 * View binding for the {@code level2_content} layout, which is merged into a parent view.
 */
public final class Level2ContentBinding implements ViewBinding {
  /**
   * This is whatever view bind was given; through inflate it is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageFilterView icon;

  @NonNull
  public final ShapeButton install;

  @NonNull
  public final MediaView media;

  @NonNull
  public final NativeAdView nativeAd;

  @NonNull
  public final ShapeTextView title;

  public Level2ContentBinding(@NonNull View rootView, @NonNull TextView content,
      @NonNull ImageFilterView icon, @NonNull ShapeButton install, @NonNull MediaView media,
      @NonNull NativeAdView nativeAd, @NonNull ShapeTextView title) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.install = install;
    this.media = media;
    this.nativeAd = nativeAd;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static Level2ContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is reported here by name instead of
    // failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent, so bind can then find them under parent.
    inflater.inflate(R.layout.level2_content, parent);
    return bind(parent);
  }

  @NonNull
  public static Level2ContentBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that after a break it still holds the ID that
    // failed. If install is absent, for example, the message names R.id.install's resource.
    int id;
    missingId: {
      id = R.id.contet;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // fl_media has to be present for bind to succeed, even though the constructor receives only
      // the other views.
      id = R.id.fl_media;
      ShapeFrameLayout flMedia = ViewBindings.findChildViewById(rootView, id);
      if (flMedia == null) {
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

      id = R.id.media;
      MediaView media = ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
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

      return new Level2ContentBinding(rootView, content, icon, install, media, nativead, title);
    }
    // getResourceName gives the package:type/entry form, so the message names the view rather than
    // showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
