/*
 * Wraps a view tree from the searcch_more_item layout and keeps the one TextView with id
 * tv_search_more alongside its ConstraintLayout root. The inflate overloads build the tree,
 * optionally add it to a parent, and pass it to bind. bind returns a binding, or throws if the
 * child is missing.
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

public final class SearcchMoreItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvSearchMore;

    private SearcchMoreItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvSearchMore) {
        this.rootView = rootView;
        this.tvSearchMore = tvSearchMore;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearcchMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root's layout_ attributes are not
        // applied as LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearcchMoreItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.searcch_more_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearcchMoreItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_search_more;
            TextView tvSearchMore = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchMore == null) {
                break missingId;
            }

            // Casting rootView ties bind to layouts whose root is a ConstraintLayout; any other
            // root type throws ClassCastException here.
            return new SearcchMoreItemBinding((ConstraintLayout) rootView, tvSearchMore);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
