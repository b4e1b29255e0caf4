/*
 * Gives the result screen typed references to its ad slot, back button, texts, four dots, three
 * lines and four tabs. inflate builds the tree from activity_result_spedd and passes the root to
 * bind. bind finds each child in a fixed order and calls the constructor only when all are
 * present. After a successful bind every field is non-null, so callers need no null checks.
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
import com.bravonor.shape.widget.ShapeView;
import com.evtenia.osslory.wifi.admob.widget.Level3Ad;
import com.timelyi.hha.R;

/**
 * Typed handles to the views of the activity_result_spedd layout. bind fails on the first view
 * that is missing.
 */
public final class ActivityResultSpeddBinding implements ViewBinding {
  /**
   * The inflated tree's root, returned by getRoot; bind obtains it by casting the view it
   * receives.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * If the view under R.id.ad is not a Level3Ad, the generic findChildViewById result fails with
   * ClassCastException at the assignment in bind, not with the missing-view error.
   */
  @NonNull
  public final Level3Ad adView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView contentText;

  /**
   * Each dot and line is its own field bound from its own id, so a layout lacking any one of them
   * fails bind.
   */
  @NonNull
  public final ShapeView dotView1;

  @NonNull
  public final ShapeView dotView2;

  @NonNull
  public final ShapeView dotView3;

  @NonNull
  public final ShapeView dotView4;

  @NonNull
  public final TextView gameText;

  @NonNull
  public final TextView gDelayText;

  @NonNull
  public final ShapeView lineView1;

  @NonNull
  public final ShapeView lineView2;

  @NonNull
  public final ShapeView lineView3;

  @NonNull
  public final TextView routerText;

  @NonNull
  public final ShapeTextView tabText1;

  @NonNull
  public final ShapeTextView tabText2;

  @NonNull
  public final ShapeTextView tabText3;

  @NonNull
  public final ShapeTextView tabText4;

  /**
   * Stores the references as given without checking them; only bind guarantees they are all
   * non-null.
   */
  public ActivityResultSpeddBinding(@NonNull ConstraintLayout rootLayout, @NonNull Level3Ad adView,
      @NonNull ImageView backButton, @NonNull TextView contentText, @NonNull ShapeView dotView1,
      @NonNull ShapeView dotView2, @NonNull ShapeView dotView3, @NonNull ShapeView dotView4,
      @NonNull TextView gameText, @NonNull TextView gDelayText, @NonNull ShapeView lineView1,
      @NonNull ShapeView lineView2, @NonNull ShapeView lineView3, @NonNull TextView routerText,
      @NonNull ShapeTextView tabText1, @NonNull ShapeTextView tabText2,
      @NonNull ShapeTextView tabText3, @NonNull ShapeTextView tabText4) {
    this.rootLayout = rootLayout;
    this.adView = adView;
    this.backButton = backButton;
    this.contentText = contentText;
    this.dotView1 = dotView1;
    this.dotView2 = dotView2;
    this.dotView3 = dotView3;
    this.dotView4 = dotView4;
    this.gameText = gameText;
    this.gDelayText = gDelayText;
    this.lineView1 = lineView1;
    this.lineView2 = lineView2;
    this.lineView3 = lineView3;
    this.routerText = routerText;
    this.tabText1 = tabText1;
    this.tabText2 = tabText2;
    this.tabText3 = tabText3;
    this.tabText4 = tabText4;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityResultSpeddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultSpeddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root afterwards, so bind sees the same tree either
    // way; a non-null parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_result_spedd, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultSpeddBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a missing view is reported by name.
    int id;
    // Every failed lookup breaks out of this block to the throw below, with id still naming that
    // view; reaching the return means all seventeen children were found.
    missingId: {
      // Order matters for the message: if both R.id.ad and R.id.tab4 are missing, the error names
      // ad, since the first gap ends the search.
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

      id = R.id.content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.dot1;
      ShapeView dotView1 = ViewBindings.findChildViewById(rootView, id);
      if (dotView1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      ShapeView dotView2 = ViewBindings.findChildViewById(rootView, id);
      if (dotView2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      ShapeView dotView3 = ViewBindings.findChildViewById(rootView, id);
      if (dotView3 == null) {
        break missingId;
      }

      id = R.id.dot4;
      ShapeView dotView4 = ViewBindings.findChildViewById(rootView, id);
      if (dotView4 == null) {
        break missingId;
      }

      id = R.id.game;
      TextView gameText = ViewBindings.findChildViewById(rootView, id);
      if (gameText == null) {
        break missingId;
      }

      id = R.id.gdelay;
      TextView gDelayText = ViewBindings.findChildViewById(rootView, id);
      if (gDelayText == null) {
        break missingId;
      }

      id = R.id.line1;
      ShapeView lineView1 = ViewBindings.findChildViewById(rootView, id);
      if (lineView1 == null) {
        break missingId;
      }

      id = R.id.line2;
      ShapeView lineView2 = ViewBindings.findChildViewById(rootView, id);
      if (lineView2 == null) {
        break missingId;
      }

      id = R.id.line3;
      ShapeView lineView3 = ViewBindings.findChildViewById(rootView, id);
      if (lineView3 == null) {
        break missingId;
      }

      id = R.id.router;
      TextView routerText = ViewBindings.findChildViewById(rootView, id);
      if (routerText == null) {
        break missingId;
      }

      id = R.id.tab1;
      ShapeTextView tabText1 = ViewBindings.findChildViewById(rootView, id);
      if (tabText1 == null) {
        break missingId;
      }

      id = R.id.tab2;
      ShapeTextView tabText2 = ViewBindings.findChildViewById(rootView, id);
      if (tabText2 == null) {
        break missingId;
      }

      id = R.id.tab3;
      ShapeTextView tabText3 = ViewBindings.findChildViewById(rootView, id);
      if (tabText3 == null) {
        break missingId;
      }

      id = R.id.tab4;
      ShapeTextView tabText4 = ViewBindings.findChildViewById(rootView, id);
      if (tabText4 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityResultSpeddBinding((ConstraintLayout) rootView, adView, backButton,
          contentText, dotView1, dotView2, dotView3, dotView4, gameText, gDelayText, lineView1,
          lineView2, lineView3, routerText, tabText1, tabText2, tabText3, tabText4);
    }
    // getResourceName gives the full "package:type/entry" name, so a missing back button is
    // reported with a name ending in "id/back".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException rather than a custom type, so a catch for that type also catches a
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
