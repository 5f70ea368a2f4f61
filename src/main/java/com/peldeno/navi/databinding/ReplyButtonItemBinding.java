/*
 * Exposes the tv_post TextView and the plain View view_bottom from the reply_button_item layout,
 * whose root must be a ConstraintLayout. inflate creates the tree and optionally adds it to a
 * parent, then hands it to bind. bind resolves both children and throws NullPointerException
 * naming the first id it could not find.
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

public final class ReplyButtonItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvPost;

    /**
     * Typed only as View, so callers get no TextView or ImageView methods from this field without
     * a cast.
     */
    @NonNull
    public final View viewBottom;

    private ReplyButtonItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvPost,
            @NonNull View viewBottom) {
        this.rootView = rootView;
        this.tvPost = tvPost;
        this.viewBottom = viewBottom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReplyButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReplyButtonItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.reply_button_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReplyButtonItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_post;
            TextView tvPost = ViewBindings.findChildViewById(rootView, id);
            if (tvPost == null) {
                break missingId;
            }

            id = R.id.view_bottom;
            View viewBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewBottom == null) {
                break missingId;
            }

            return new ReplyButtonItemBinding((ConstraintLayout) rootView, tvPost, viewBottom);
        }
        // getResourceName turns the numeric id into the package:type/entry form; for example, the
        // name ends in id/view_bottom when only that child is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
