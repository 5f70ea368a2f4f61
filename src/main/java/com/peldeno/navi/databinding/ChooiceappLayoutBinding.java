/*
 * Binds the chooiceapp_layout layout, whose root is a LinearLayout, to three children: two
 * TextViews and a RecyclerView. The inflate overloads build the tree and call bind. bind looks up
 * cancle, recyclerview and title in that order, returns a binding only when all three exist, and
 * otherwise throws a NullPointerException with the missing id's name.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

/**
 * Unlike most of these bindings, this one has a LinearLayout root, so getRoot and the cast in bind
 * use that type.
 */
public final class ChooiceappLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancle;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView title;

  /**
   * Private; bind calls it only after all three children are found.
   */
  private ChooiceappLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView cancle,
      @NonNull RecyclerView recyclerview, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancle = cancle;
    this.recyclerview = recyclerview;
    this.title = title;
  }

  /**
   * Returns LinearLayout, so callers can use LinearLayout methods on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooiceappLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ChooiceappLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the LayoutParams here; attaching is done below.
    View root = inflater.inflate(R.layout.chooiceapp_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is cancle, recyclerview, then title. With cancle and title both missing, only
   * cancle is reported.
   */
  @NonNull
  public static ChooiceappLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.cancle;
      TextView cancle = ViewBindings.findChildViewById(rootView, id);
      if (cancle == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting here means a root that is not a LinearLayout fails only after all three lookups
      // pass.
      return new ChooiceappLayoutBinding((LinearLayout) rootView, cancle, recyclerview, title);
    }
    // Builds the message from the id of the lookup that broke out, e.g. a name ending in
    // id/recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
