/*
 * Binds the chuangzha_info layout to ten typed child views under a ConstraintLayout root: nine
 * TextViews and one plain View. Most of the TextViews come in name pairs, such as tvCzNum with
 * tvCzNumValue. Each view in a pair is a separate lookup that must succeed on its own. inflate
 * feeds the new tree to bind. bind checks ids in a fixed order and either returns a fully
 * populated binding or throws a NullPointerException naming the first missing id.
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

/**
 * Fields hold views only. Any text shown in them is set by callers through these public
 * references.
 */
public final class ChuangzhaInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCzNum;

  @NonNull
  public final TextView tvCzNumValue;

  @NonNull
  public final TextView tvCzTime;

  @NonNull
  public final TextView tvCzTimeValue;

  @NonNull
  public final TextView tvGzDate;

  @NonNull
  public final TextView tvGzDateValue;

  @NonNull
  public final TextView tvGzTime;

  @NonNull
  public final TextView tvGzTimeValue;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View, so any view type under view_cz_bg satisfies the lookup.
   */
  @NonNull
  public final View viewCzBg;

  /**
   * The ten child parameters follow the order of the fields and of the lookups in bind, so a
   * layout change must update all three places together.
   */
  private ChuangzhaInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCzNum,
      @NonNull TextView tvCzNumValue, @NonNull TextView tvCzTime, @NonNull TextView tvCzTimeValue,
      @NonNull TextView tvGzDate, @NonNull TextView tvGzDateValue, @NonNull TextView tvGzTime,
      @NonNull TextView tvGzTimeValue, @NonNull TextView tvTitle, @NonNull View viewCzBg) {
    this.rootView = rootView;
    this.tvCzNum = tvCzNum;
    this.tvCzNumValue = tvCzNumValue;
    this.tvCzTime = tvCzTime;
    this.tvCzTimeValue = tvCzTimeValue;
    this.tvGzDate = tvGzDate;
    this.tvGzDateValue = tvGzDateValue;
    this.tvGzTime = tvGzTime;
    this.tvGzTimeValue = tvGzTimeValue;
    this.tvTitle = tvTitle;
    this.viewCzBg = viewCzBg;
  }

  /**
   * Returns the exact root passed to bind, as a ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Gives a detached tree with no parent; callers attach it themselves.
   */
  @NonNull
  public static ChuangzhaInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true and a null parent, addView throws NullPointerException before bind is
   * ever reached.
   */
  @NonNull
  public static ChuangzhaInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use it for LayoutParams while the attach stays a
    // separate step.
    View root = inflater.inflate(R.layout.chuangzha_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Reached after any attach, so a bind failure leaves the view in parent.
    return bind(root);
  }

  /**
   * Ten checks. Only the path that clears all of them creates an instance; every other path ends
   * at the throw.
   */
  @NonNull
  public static ChuangzhaInfoBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the exception can name the missing view.
    int id;
    // If, for example, tv_gz_date_value and view_cz_bg are both missing, the break happens at the
    // sixth lookup. The message names tv_gz_date_value, and view_cz_bg is never checked.
    missingId: {
      id = R.id.tv_cz_num;
      TextView tvCzNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCzNum == null) {
        break missingId;
      }

      id = R.id.tv_cz_num_value;
      TextView tvCzNumValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCzNumValue == null) {
        break missingId;
      }

      id = R.id.tv_cz_time;
      TextView tvCzTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCzTime == null) {
        break missingId;
      }

      id = R.id.tv_cz_time_value;
      TextView tvCzTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCzTimeValue == null) {
        break missingId;
      }

      id = R.id.tv_gz_date;
      TextView tvGzDate = ViewBindings.findChildViewById(rootView, id);
      if (tvGzDate == null) {
        break missingId;
      }

      id = R.id.tv_gz_date_value;
      TextView tvGzDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGzDateValue == null) {
        break missingId;
      }

      id = R.id.tv_gz_time;
      TextView tvGzTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGzTime == null) {
        break missingId;
      }

      id = R.id.tv_gz_time_value;
      TextView tvGzTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGzTimeValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_cz_bg;
      View viewCzBg = ViewBindings.findChildViewById(rootView, id);
      if (viewCzBg == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is deferred until all ten lookups have passed.
      return new ChuangzhaInfoBinding((ConstraintLayout) rootView, tvCzNum, tvCzNumValue, tvCzTime,
          tvCzTimeValue, tvGzDate, tvGzDateValue, tvGzTime, tvGzTimeValue, tvTitle, viewCzBg);
    }
    // Resolves the id that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
