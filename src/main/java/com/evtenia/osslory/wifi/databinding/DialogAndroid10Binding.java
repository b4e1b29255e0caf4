/*
 * Binds the dialog_android10 layout to two ShapeButton fields and its ShapeConstraintLayout root.
 * inflate always finishes in bind, which checks cancel, content and ok in that order before
 * constructing. Missing views throw NullPointerException naming the id, and a root of another
 * class throws ClassCastException.
 */
package com.evtenia.osslory.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravonor.shape.widget.ShapeButton;
import com.bravonor.shape.widget.ShapeConstraintLayout;
import com.timelyi.hha.R;

/**
 * Typed handles to the views of the dialog_android10 layout. The content text must exist but is
 * not kept.
 */
public final class DialogAndroid10Binding implements ViewBinding {
  /**
   * Typed as ShapeConstraintLayout, so callers reach its helper without a cast.
   */
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeButton cancelButton;

  @NonNull
  public final ShapeButton okButton;

  public DialogAndroid10Binding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeButton cancelButton, @NonNull ShapeButton okButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAndroid10Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAndroid10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the new root even when attaching, because attachToRoot is false; a non-null parent
    // still supplies its layout parameters.
    View root = inflater.inflate(R.layout.dialog_android10, parent, false);
    if (attachToParent) {
      // Reached with a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAndroid10Binding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a missing view is reported by name.
    int id;
    missingId: {
      id = R.id.cancel;
      ShapeButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.content;
      // If content is missing while cancel exists, this second lookup breaks out and the error
      // names content.
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ok;
      ShapeButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The root must be a ShapeConstraintLayout, or this cast throws ClassCastException.
      return new DialogAndroid10Binding((ShapeConstraintLayout) rootView, cancelButton, okButton);
    }
    // The int id becomes its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
