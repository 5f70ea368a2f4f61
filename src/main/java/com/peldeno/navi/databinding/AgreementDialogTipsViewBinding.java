/*
 * Gives typed access to the agreement tips dialog layout: a LinearLayout root holding the cancel,
 * confirm and agreement text views. Both inflate overloads end in bind, which looks up each view
 * by resource id under the root. It either returns a binding whose fields are all non-null or
 * throws, naming the first id it could not find.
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

public final class AgreementDialogTipsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView tvAgreementText;

  /**
   * Private, so every instance comes from bind, which has already confirmed that each argument was
   * found.
   */
  private AgreementDialogTipsViewBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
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
  public static AgreementDialogTipsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreementDialogTipsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false, so parent only supplies layout parameters and
    // attaching happens explicitly below; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.agreement_dialog_tips_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreementDialogTipsViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break reports exactly the first missing view: with
    // cancel present and confirm absent, the message names the confirm id and tv_agreement_text is
    // never searched.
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

      id = R.id.tv_agreement_text;
      TextView tvAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementText == null) {
        break missingId;
      }

      return new AgreementDialogTipsViewBinding((LinearLayout) rootView, cancel, confirm,
          tvAgreementText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
