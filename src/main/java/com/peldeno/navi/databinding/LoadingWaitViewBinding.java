/*
 * Wraps an inflated layout in a typed holder for two image views and one text view, with a
 * LinearLayout as its root. Both inflate overloads inflate the layout and pass the root to bind.
 * bind finds each child by ID in order and returns a holder only when all three are present.
 * Otherwise it throws with the name of the first missing ID.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class LoadingWaitViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView aivClose;

  @NonNull
  public final AppCompatImageView aivLoading;

  @NonNull
  public final TextView tvText;

  private LoadingWaitViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView aivClose, @NonNull AppCompatImageView aivLoading,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.aivClose = aivClose;
    this.aivLoading = aivLoading;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingWaitViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies a null parent and no attachment, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingWaitViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned root is the layout's own root; any attachment
    // happens just below.
    View root = inflater.inflate(R.layout.loading_wait_view, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingWaitViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // The two image views share a type and differ only by ID, so swapping the IDs in the layout
      // would swap the fields silently.
      id = R.id.aiv_close;
      AppCompatImageView aivClose = ViewBindings.findChildViewById(rootView, id);
      if (aivClose == null) {
        break missingId;
      }

      id = R.id.aiv_loading;
      AppCompatImageView aivLoading = ViewBindings.findChildViewById(rootView, id);
      if (aivLoading == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new LoadingWaitViewBinding((LinearLayout) rootView, aivClose, aivLoading, tvText);
    }
    // If aiv_close is found and aiv_loading is not, id still holds R.id.aiv_loading and the
    // message names it, without tv_text ever being checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
