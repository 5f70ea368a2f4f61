/*
 * One route point: editable name, optional map location and a focus flag.
 */
package com.peldeno.navi.search.transit

import com.peldeno.navi.traffic.MapData

data class TransitPointModel(var name: String, var point: MapData?, var focus: Boolean = false)
