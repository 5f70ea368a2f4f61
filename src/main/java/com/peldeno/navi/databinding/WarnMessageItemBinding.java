/*
 * Binds the warn_message_item layout's six child views, five TextViews and one plain View, to
 * public final fields of one instance. Either inflate method builds the tree and passes its root
 * to bind, which can also be called on a root inflated elsewhere. bind looks up each ID in
 * declaration order and creates the binding only when all are found; otherwise it throws a
 * NullPointerException naming the first absent ID.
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

public final class WarnMessageItemBinding implements ViewBinding {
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
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewPoint;

  /**
   * Only bind calls this, after every lookup returned a non-null view.
   */
  private WarnMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvMsgContent, @NonNull TextView tvMsgDepart, @NonNull TextView tvMsgName,
      @NonNull TextView tvMsgText, @NonNull TextView tvMsgTime, @NonNull View viewPoint) {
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
  public static WarnMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so the parent only supplies layout params, then attaches with
   * addView when requested; a true flag requires a non-null parent.
   */
  @NonNull
  public static WarnMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.warn_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ConstraintLayout cast happens only at construction, so a root of the wrong type passes
   * every lookup and then fails with ClassCastException.
   */
  @NonNull
  public static WarnMessageItemBinding bind(@NonNull View rootView) {
    // Records the ID of each lookup so a missing view can be named in the exception.
    int id;
    // A break skips the return and leaves id on the failed lookup. For example, if tv_msg_text is
    // missing, tv_msg_content through tv_msg_name are found first and the message names
    // tv_msg_text.
    missingId: {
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

      return new WarnMessageItemBinding((ConstraintLayout) rootView, tvMsgContent, tvMsgDepart,
          tvMsgName, tvMsgText, tvMsgTime, viewPoint);
    }
    // Reached only after a break; the numeric ID is turned into its resource name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
