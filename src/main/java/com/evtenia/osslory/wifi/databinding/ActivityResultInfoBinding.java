/*
 * Binds the result info layout R.layout.activity_result_info into a ConstraintLayout root and
 * fifteen typed child views. These are an ad view, a back image, four image and ShapeTextView
 * pairs, four info texts and a speed text. inflate builds the layout and defers to bind. bind
 * checks twenty-one ids in one fixed order and throws a NullPointerException naming the first one
 * not found. Because the constructor takes every view, a failed lookup means no binding object is
 * returned at all.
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

public final class ActivityResultInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Level3Ad adView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView fourImage;

  @NonNull
  public final ShapeTextView fourText;

  @NonNull
  public final TextView infoText11;

  @NonNull
  public final TextView infoText22;

  @NonNull
  public final TextView infoText33;

  @NonNull
  public final TextView infoText44;

  @NonNull
  public final ImageView oneImage;

  @NonNull
  public final ShapeTextView oneText;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final ImageView threeImage;

  @NonNull
  public final ShapeTextView threeText;

  @NonNull
  public final ImageView twoImage;

  @NonNull
  public final ShapeTextView twoText;

  /**
   * bind passes the arguments in this same order. Swapping two arguments of the same type, such as
   * infoText22 and infoText33, would compile but bind the wrong views to those fields.
   */
  public ActivityResultInfoBinding(@NonNull ConstraintLayout rootLayout, @NonNull Level3Ad adView,
      @NonNull ImageView backImage, @NonNull ImageView fourImage, @NonNull ShapeTextView fourText,
      @NonNull TextView infoText11, @NonNull TextView infoText22, @NonNull TextView infoText33,
      @NonNull TextView infoText44, @NonNull ImageView oneImage, @NonNull ShapeTextView oneText,
      @NonNull TextView speedText, @NonNull ImageView threeImage, @NonNull ShapeTextView threeText,
      @NonNull ImageView twoImage, @NonNull ShapeTextView twoText) {
    this.rootLayout = rootLayout;
    this.adView = adView;
    this.backImage = backImage;
    this.fourImage = fourImage;
    this.fourText = fourText;
    this.infoText11 = infoText11;
    this.infoText22 = infoText22;
    this.infoText33 = infoText33;
    this.infoText44 = infoText44;
    this.oneImage = oneImage;
    this.oneText = oneText;
    this.speedText = speedText;
    this.threeImage = threeImage;
    this.threeText = threeText;
    this.twoImage = twoImage;
    this.twoText = twoText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityResultInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params, and attaching
    // happens below.
    View root = inflater.inflate(R.layout.activity_result_info, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultInfoBinding bind(@NonNull View rootView) {
    // Keeps the id of the latest lookup so that the code after the block can name the missing
    // view.
    int id;
    // Lookups run in alphabetical order of id name. Every id in this block is required, including
    // info1 through info4, infotitle and upper_image. A null at any step breaks out before the
    // constructor.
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

      id = R.id.four;
      ImageView fourImage = ViewBindings.findChildViewById(rootView, id);
      if (fourImage == null) {
        break missingId;
      }

      id = R.id.four1;
      ShapeTextView fourText = ViewBindings.findChildViewById(rootView, id);
      if (fourText == null) {
        break missingId;
      }

      // info1 and info11 are separate ids, and each must be present on its own. The same holds for
      // the other single- and double-digit pairs.
      id = R.id.info1;
      TextView info1 = ViewBindings.findChildViewById(rootView, id);
      if (info1 == null) {
        break missingId;
      }

      id = R.id.info11;
      TextView infoText11 = ViewBindings.findChildViewById(rootView, id);
      if (infoText11 == null) {
        break missingId;
      }

      id = R.id.info2;
      TextView info2 = ViewBindings.findChildViewById(rootView, id);
      if (info2 == null) {
        break missingId;
      }

      id = R.id.info22;
      TextView infoText22 = ViewBindings.findChildViewById(rootView, id);
      if (infoText22 == null) {
        break missingId;
      }

      id = R.id.info3;
      TextView info3 = ViewBindings.findChildViewById(rootView, id);
      if (info3 == null) {
        break missingId;
      }

      id = R.id.info33;
      TextView infoText33 = ViewBindings.findChildViewById(rootView, id);
      if (infoText33 == null) {
        break missingId;
      }

      id = R.id.info4;
      TextView info4 = ViewBindings.findChildViewById(rootView, id);
      if (info4 == null) {
        break missingId;
      }

      id = R.id.info44;
      TextView infoText44 = ViewBindings.findChildViewById(rootView, id);
      if (infoText44 == null) {
        break missingId;
      }

      id = R.id.infotitle;
      TextView infotitle = ViewBindings.findChildViewById(rootView, id);
      if (infotitle == null) {
        break missingId;
      }

      id = R.id.one;
      ImageView oneImage = ViewBindings.findChildViewById(rootView, id);
      if (oneImage == null) {
        break missingId;
      }

      id = R.id.one1;
      ShapeTextView oneText = ViewBindings.findChildViewById(rootView, id);
      if (oneText == null) {
        break missingId;
      }

      id = R.id.speed1;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.three;
      ImageView threeImage = ViewBindings.findChildViewById(rootView, id);
      if (threeImage == null) {
        break missingId;
      }

      id = R.id.three1;
      ShapeTextView threeText = ViewBindings.findChildViewById(rootView, id);
      if (threeText == null) {
        break missingId;
      }

      id = R.id.two;
      ImageView twoImage = ViewBindings.findChildViewById(rootView, id);
      if (twoImage == null) {
        break missingId;
      }

      id = R.id.two1;
      ShapeTextView twoText = ViewBindings.findChildViewById(rootView, id);
      if (twoText == null) {
        break missingId;
      }

      id = R.id.upper_image;
      ImageView upperImage = ViewBindings.findChildViewById(rootView, id);
      if (upperImage == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout, and any other type throws
      // ClassCastException.
      return new ActivityResultInfoBinding((ConstraintLayout) rootView, adView, backImage, fourImage,
          fourText, infoText11, infoText22, infoText33, infoText44, oneImage, oneText, speedText,
          threeImage, threeText, twoImage, twoText);
    }
    // Reached only after a break. For example, if four is found but four1 is not, id stays at
    // R.id.four1, and the message reads "Missing required view with ID: " followed by a name of
    // the form package:id/four1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
