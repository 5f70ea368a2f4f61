/*
 * Draws a list of ShipInfo as a switchable layer; changeMap comes in two forms, one with and one
 * without a draw flag.
 */
package com.peldeno.maplib

import com.peldeno.publib.ShipInfo

interface ShipInfoDrawLayer {
    fun select(shipid:String=""):Boolean
    fun drawaisship(aisShips: List<ShipInfo>)
    fun layerChange(open:Boolean)
    fun changeMap(locationiRemoteService: Any?)
    fun changeMap(draw: Boolean,locationiRemoteService:Any?)
}
