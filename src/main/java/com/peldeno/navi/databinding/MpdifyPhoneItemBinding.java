/*
 * Binds the mpdify_phone_item layout, a ConstraintLayout root holding an EditText, a plain View
 * and a TextView, exposed as editText, etLine and tvCode. inflate creates the tree and passes its
 * root to bind. bind resolves the three ids in order and either builds the binding or throws with
 * the name of the first id it could not find. The first two ids match those of
 * MpdifyNicknameItemBinding, with tv_code checked last.
 */
package com.peldeno.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldeno.navi.R;

public final class MpdifyPhoneItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final View etLine;

  /**
   * Filled only after edit_text and et_line are found, because bind stops at the first missing id.
   */
  @NonNull
  public final TextView tvCode;

  private MpdifyPhoneItemBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText,
      @NonNull View etLine, @NonNull TextView tvCode) {
    this.rootView = rootView;
    this.editText = editText;
    this.etLine = etLine;
    this.tvCode = tvCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MpdifyPhoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the item without a parent: unattached and with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MpdifyPhoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. A true attachToParent adds the root afterwards and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.mpdify_phone_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MpdifyPhoneItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id still in "id" for the error message.
    int id;
    missingId: {
      // Example: if edit_text is present but et_line and tv_code are both missing, the lookup
      // stops at et_line and only that id is reported.
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.et_line;
      View etLine = ViewBindings.findChildViewById(rootView, id);
      if (etLine == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even when all three
      // children were found.
      return new MpdifyPhoneItemBinding((ConstraintLayout) rootView, editText, etLine, tvCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
