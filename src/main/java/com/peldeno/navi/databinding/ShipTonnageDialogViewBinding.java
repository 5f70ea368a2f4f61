/*
 * Gives typed access to the cancel, confirm and agreement text views of the
 * ship_tonnage_dialog_view layout, whose root is a LinearLayout. inflate creates the tree and
 * calls bind, which resolves the three children in that order. bind either returns an immutable
 * holder or throws a NullPointerException naming the first absent id.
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

public final class ShipTonnageDialogViewBinding implements ViewBinding {
  /**
   * A LinearLayout here, so getRoot returns LinearLayout and bind needs a root of that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView tvAgreementText;

  private ShipTonnageDialogViewBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull TextView tvAgreementText) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.tvAgreementText = tvAgreementText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShipTonnageDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShipTonnageDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the parent, when given, only supplies LayoutParams until the
    // addView below.
    View root = inflater.inflate(R.layout.ship_tonnage_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShipTonnageDialogViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // cancel, confirm and tv_agreement_text are ids also used by TonnageWarningViewBinding; each
      // lookup searches only below this root, so the shared ids do not clash.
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

      id = R.id.tv_agreement_text;
      TextView tvAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementText == null) {
        break missingId;
      }

      // Any other root type passes every lookup and then fails on this cast with
      // ClassCastException.
      return new ShipTonnageDialogViewBinding((LinearLayout) rootView, cancel, confirm,
          tvAgreementText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
