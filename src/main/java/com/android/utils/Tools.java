/*
 * Helpers for views: drawing a drawable resource into a new ARGB bitmap at its own or a reduced
 * size, and closing the soft keyboard for a view's window.
 */
package com.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

public class Tools {

    public static Bitmap getBitmap(Context context, Integer resId) {
        return getBitmap(context, resId, 0);
    }

    /**
     * Draws the drawable resource (image or XML) into a bitmap. size 0 keeps its own size; n > 0
     * samples it down to 1/n of that, as BitmapFactory's inSampleSize does.
     */
    public static Bitmap getBitmap(Context context, Integer resId, int size) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        float density = context.getResources().getDisplayMetrics().density;
        // A drawable with no intrinsic size, which reports -1, falls back to 24 dp scaled by the
        // screen density.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : (int) (24 * density);
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : (int) (24 * density);
        // Size 0 or 1 keeps the size; e.g. 96x48 with size 4 gives 24x12, and max keeps each side
        // at least one pixel.
        if (size > 1) {
            width = Math.max(1, width / size);
            height = Math.max(1, height / size);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable paints only within its bounds, so they are set to cover the whole bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
