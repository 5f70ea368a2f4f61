/*
 * Gives typed access to the cancel, confirm, ignore and agreement text views of a
 * tonnage_warning_view tree, whose root is a LinearLayout. inflate builds the tree and calls bind,
 * which resolves the four children in that order. bind returns an immutable holder or throws a
 * NullPointerException naming the first absent id.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class TonnageWarningViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  /**
   * The one view this layout requires beyond the three that ShipTonnageDialogViewBinding also
   * binds.
   */
  @NonNull
  public final TextView ignore;

  @NonNull
  public final TextView tvAgreementText;

  private TonnageWarningViewBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull TextView ignore, @NonNull TextView tvAgreementText) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.ignore = ignore;
    this.tvAgreementText = tvAgreementText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TonnageWarningViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TonnageWarningViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is this layout's root, not the parent.
    View root = inflater.inflate(R.layout.tonnage_warning_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TonnageWarningViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // Checked after cancel and confirm, so a tree holding both but no ignore view reports ignore
      // as the missing id.
      id = R.id.ignore;
      TextView ignore = ViewBindings.findChildViewById(rootView, id);
      if (ignore == null) {
        break missingId;
      }

      id = R.id.tv_agreement_text;
      TextView tvAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementText == null) {
        break missingId;
      }

      // Any root other than a LinearLayout fails here with ClassCastException, after all four
      // lookups succeed.
      return new TonnageWarningViewBinding((LinearLayout) rootView, cancel, confirm, ignore,
          tvAgreementText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
