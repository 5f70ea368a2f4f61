package com.peldeno.navi.traffic

/**
 * Passage figures of a lock (czbm): sxbz "0" or "1" is the direction of the waiting time dlsc in
 * hours, any other row gives the toll per ton price1.
 */
class ShipGate {
    var czbm = ""
    var sxbz = ""
    var dlsc = ""
    var price1 = ""
}
