/*
 * Drag reordering: move shifts an item per drag step, and dragFinish ends the drag.
 */
package com.peldeno.navi.search.transit

interface IDragSort {
    fun move(from: Int, to: Int)
    fun dragFinish()
}
