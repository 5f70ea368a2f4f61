/*
 * Binds the feedback_type_item layout. inflate builds the view tree, and bind looks up six
 * TextViews, tv_text1 through tv_text6, under the root and stores them with the root
 * ConstraintLayout in final fields. Lookups run in a fixed order and the first missing id ends the
 * search, so the thrown NullPointerException names only that one view. Callers reach the views
 * through the fields and hand getRoot to whatever container shows the item.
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

public final class FeedbackTypeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvText2;

  @NonNull
  public final TextView tvText3;

  @NonNull
  public final TextView tvText4;

  @NonNull
  public final TextView tvText5;

  @NonNull
  public final TextView tvText6;

  private FeedbackTypeItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvText1,
      @NonNull TextView tvText2, @NonNull TextView tvText3, @NonNull TextView tvText4,
      @NonNull TextView tvText5, @NonNull TextView tvText6) {
    this.rootView = rootView;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.tvText3 = tvText3;
    this.tvText4 = tvText4;
    this.tvText5 = tvText5;
    this.tvText6 = tvText6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feedback_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackTypeItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id.
    int id;
    missingId: {
      // Checks run top to bottom. If both tv_text3 and tv_text5 were absent, control would leave
      // the block at tv_text3 and the message would name only that id.
      TextView tvText1 = ViewBindings.findChildViewById(rootView, R.id.tv_text1);
      if (tvText1 == null) {
        id = R.id.tv_text1;
        break missingId;
      }

      TextView tvText2 = ViewBindings.findChildViewById(rootView, R.id.tv_text2);
      if (tvText2 == null) {
        id = R.id.tv_text2;
        break missingId;
      }

      TextView tvText3 = ViewBindings.findChildViewById(rootView, R.id.tv_text3);
      if (tvText3 == null) {
        id = R.id.tv_text3;
        break missingId;
      }

      TextView tvText4 = ViewBindings.findChildViewById(rootView, R.id.tv_text4);
      if (tvText4 == null) {
        id = R.id.tv_text4;
        break missingId;
      }

      TextView tvText5 = ViewBindings.findChildViewById(rootView, R.id.tv_text5);
      if (tvText5 == null) {
        id = R.id.tv_text5;
        break missingId;
      }

      TextView tvText6 = ViewBindings.findChildViewById(rootView, R.id.tv_text6);
      if (tvText6 == null) {
        id = R.id.tv_text6;
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast assumes the layout's root element is
      // a ConstraintLayout and throws ClassCastException otherwise.
      return new FeedbackTypeItemBinding((ConstraintLayout) rootView, tvText1, tvText2, tvText3,
          tvText4, tvText5, tvText6);
    }
    // getResourceName turns the int id into its full package:id/entry name, so for tv_text1 the
    // message ends with :id/tv_text1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
