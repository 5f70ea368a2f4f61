/*
 * Binds the message_tab_item layout, a ConstraintLayout root with two TextViews held in tvTabNum
 * and tvTabText. inflate creates the tree and forwards the root to bind. bind checks both ids in
 * order and returns the binding, or throws naming whichever id was missing first.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class MessageTabItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTabNum;

  @NonNull
  public final TextView tvTabText;

  private MessageTabItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTabNum,
      @NonNull TextView tvTabText) {
    this.rootView = rootView;
    this.tvTabNum = tvTabNum;
    this.tvTabText = tvTabText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params. The addView below runs only when attachToParent
    // is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.message_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageTabItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id still in "id" for the error message.
    int id;
    missingId: {
      // tv_tab_num is checked first, so if both ids are missing the error names tv_tab_num.
      id = R.id.tv_tab_num;
      TextView tvTabNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTabNum == null) {
        break missingId;
      }

      id = R.id.tv_tab_text;
      TextView tvTabText = ViewBindings.findChildViewById(rootView, id);
      if (tvTabText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException for any other root type.
      return new MessageTabItemBinding((ConstraintLayout) rootView, tvTabNum, tvTabText);
    }
    // id still holds the value from the failed lookup, so the message carries that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
