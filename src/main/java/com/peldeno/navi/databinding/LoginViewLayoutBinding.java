/*
 * Holds typed references to the sixteen named children of the login_view_layout layout plus its
 * ConstraintLayout root, so callers reach them without repeated view lookups. Every instance comes
 * from bind, either called directly on an already inflated view or through the inflate overloads,
 * which inflate the layout and hand the new root to bind. bind resolves each child id in a fixed
 * order and throws as soon as one is missing. A returned binding therefore has all of its fields
 * set.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class LoginViewLayoutBinding implements ViewBinding {
  /**
   * The layout's top view is kept private and exposed only through getRoot. bind casts the view it
   * is given to ConstraintLayout, so the layout's root element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The child fields are final and assigned once in the constructor. bind passes only lookups that
   * came back non-null, so none of them is null in a built binding.
   */
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final EditText etCN;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final AppCompatImageView icBack;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final RelativeLayout rlLoginBg;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvBottomText;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvProblem;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvWelcome;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  /**
   * Private, so every instance goes through bind, which supplies the checked non-null arguments.
   * The parameter order here must match the argument list bind uses when it calls this
   * constructor.
   */
  private LoginViewLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkbox,
      @NonNull EditText etCN, @NonNull EditText etCode, @NonNull EditText etPhone,
      @NonNull AppCompatImageView icBack, @NonNull ImageView ivLoading,
      @NonNull RelativeLayout rlLoginBg, @NonNull TextView tvBottom,
      @NonNull TextView tvBottomText, @NonNull TextView tvLogin, @NonNull TextView tvProblem,
      @NonNull TextView tvTips, @NonNull TextView tvWelcome, @NonNull View viewLine,
      @NonNull View viewLine1, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.etCN = etCN;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.icBack = icBack;
    this.ivLoading = ivLoading;
    this.rlLoginBg = rlLoginBg;
    this.tvBottom = tvBottom;
    this.tvBottomText = tvBottomText;
    this.tvLogin = tvLogin;
    this.tvProblem = tvProblem;
    this.tvTips = tvTips;
    this.tvWelcome = tvWelcome;
    this.viewLine = viewLine;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params for
    // the parent's type, while the actual attach is deferred to the explicit addView below. With a
    // null parent the root is created without such params.
    View root = inflater.inflate(R.layout.login_view_layout, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs on the freshly inflated root, so a layout that lacks any required id fails here rather
    // than later at first use.
    return bind(root);
  }

  @NonNull
  public static LoginViewLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id still in "id" for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so when several children are missing the error names only the
      // earliest one in this sequence. findChildViewById searches the views below rootView and
      // returns null when none has the id.
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.et_CN;
      EditText etCN = ViewBindings.findChildViewById(rootView, id);
      if (etCN == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ic_back;
      AppCompatImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.rl_login_bg;
      RelativeLayout rlLoginBg = ViewBindings.findChildViewById(rootView, id);
      if (rlLoginBg == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_bottom_text;
      TextView tvBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomText == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_problem;
      TextView tvProblem = ViewBindings.findChildViewById(rootView, id);
      if (tvProblem == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_line1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even after every
      // child was found.
      return new LoginViewLayoutBinding((ConstraintLayout) rootView, checkbox, etCN, etCode,
          etPhone, icBack, ivLoading, rlLoginBg, tvBottom, tvBottomText, tvLogin, tvProblem, tvTips,
          tvWelcome, viewLine, viewLine1, viewLine2);
    }
    // Example: if checkbox and et_CN are found but et_code is not, id still holds R.id.et_code
    // here, and the message ends with that id's full resource name in package:id/et_code form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
