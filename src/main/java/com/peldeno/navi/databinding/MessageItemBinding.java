/*
 * Binds the message_item layout, a ConstraintLayout root with five TextViews and a plain View,
 * exposing each as a final public field. The inflate overloads inflate the layout and pass its
 * root to bind. bind resolves the six child ids one after another and either constructs the
 * binding or throws with the name of the first missing id. A returned binding has every field
 * non-null.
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

public final class MessageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMsgContent;

  @NonNull
  public final TextView tvMsgDepart;

  @NonNull
  public final TextView tvMsgName;

  @NonNull
  public final TextView tvMsgText;

  @NonNull
  public final TextView tvMsgTime;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewPoint;

  /**
   * Private; bind is the only caller and supplies views it has already checked for null.
   */
  private MessageItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvMsgContent,
      @NonNull TextView tvMsgDepart, @NonNull TextView tvMsgName, @NonNull TextView tvMsgText,
      @NonNull TextView tvMsgTime, @NonNull View viewPoint) {
    this.rootView = rootView;
    this.tvMsgContent = tvMsgContent;
    this.tvMsgDepart = tvMsgDepart;
    this.tvMsgName = tvMsgName;
    this.tvMsgText = tvMsgText;
    this.tvMsgTime = tvMsgTime;
    this.viewPoint = viewPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the item with no parent: unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes its layout params from parent when one is given. Attaching is a separate step
    // below that needs parent to be non-null.
    View root = inflater.inflate(R.layout.message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id still in "id" for the error message.
    int id;
    missingId: {
      // The sequence fixes which id is reported when several are absent, since the first failed
      // lookup ends the block.
      id = R.id.tv_msg_content;
      TextView tvMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgContent == null) {
        break missingId;
      }

      id = R.id.tv_msg_depart;
      TextView tvMsgDepart = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgDepart == null) {
        break missingId;
      }

      id = R.id.tv_msg_name;
      TextView tvMsgName = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgName == null) {
        break missingId;
      }

      id = R.id.tv_msg_text;
      TextView tvMsgText = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgText == null) {
        break missingId;
      }

      id = R.id.tv_msg_time;
      TextView tvMsgTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTime == null) {
        break missingId;
      }

      id = R.id.view_point;
      View viewPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewPoint == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a ConstraintLayout.
      return new MessageItemBinding((ConstraintLayout) rootView, tvMsgContent, tvMsgDepart,
          tvMsgName, tvMsgText, tvMsgTime, viewPoint);
    }
    // Example: with tv_msg_content, tv_msg_depart and tv_msg_name present but tv_msg_text absent,
    // id holds R.id.tv_msg_text here, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
