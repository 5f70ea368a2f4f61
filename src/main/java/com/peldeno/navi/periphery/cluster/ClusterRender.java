/*
 * Supplies the background drawable for a cluster count; a null result means no custom icon.
 */
package com.peldeno.navi.periphery.cluster;

import android.graphics.drawable.Drawable;

public interface ClusterRender {
    Drawable getDrawAble(int count);
}
