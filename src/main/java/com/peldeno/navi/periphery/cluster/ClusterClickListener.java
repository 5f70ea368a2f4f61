/*
 * Callback that receives the Cluster whose map marker was clicked.
 */
package com.peldeno.navi.periphery.cluster;

public interface ClusterClickListener {
    void onClick(Cluster cluster);
}
