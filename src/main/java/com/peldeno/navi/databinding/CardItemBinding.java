/*
 * Binds the card_item layout's two children: an AppCompatImageView and a CenterTextView, with a
 * ConstraintLayout root. inflate passes the new tree to bind, which finds both ids and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.CenterTextView;
import com.peldeno.navi.R;

/**
 * Immutable holder created only through bind.
 */
public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView aivIcon;

  @NonNull
  public final CenterTextView tvText;

  private CardItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView aivIcon,
      @NonNull CenterTextView tvText) {
    this.rootView = rootView;
    this.aivIcon = aivIcon;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true. Attaching happens through
   * addView before bind runs.
   */
  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view built elsewhere too; it only needs aiv_icon and tv_text beneath it.
   */
  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.aiv_icon;
      AppCompatImageView aivIcon = ViewBindings.findChildViewById(rootView, id);
      if (aivIcon == null) {
        break missingId;
      }

      id = R.id.tv_text;
      // Besides being present, the view under tv_text must be a CenterTextView, or the assignment
      // fails with ClassCastException.
      CenterTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new CardItemBinding((ConstraintLayout) rootView, aivIcon, tvText);
    }
    // Reached after a break. id is R.id.aiv_icon if the icon is missing, otherwise R.id.tv_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
