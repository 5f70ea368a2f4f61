/*
 * Turns POLYGON WKT text into a Polygon holding the points of its first ring; any other geometry
 * kind yields null.
 */
package com.peldeno.navi.mapfile

class JTS {

    //Point (Coordinate) Coordinate.x Coordinate.y Coordinate.z
    //LineString (Coordinate[]) Coordinate.getX Coordinate.getY Coordinate.getZ
    //Polygon (Coordinate[],Coordinate[][] )
    //MultiPolygon (Polygon[]) (Coordinate[],Coordinate[][] hole)
    //MultiLineString (Coordinate[][]) Coordinate.getX Coordinate.getY Coordinate.getZ
    //POLYGON ((112.295940561003 23.1057535106866, 112.307143224916 23.0923760919766))
    fun paresWKT(wkt:String):Geometry?{
        if(wkt.startsWith("POLYGON")){
            // For "POLYGON ((1 2, 3 4))", cutting the 7-letter keyword and the last two characters
            // and then trimming gives "((1 2, 3 4". Dropping "((" and stopping at the first ")"
            // keeps "1 2, 3 4", so only the outer ring of a polygon with holes is read.
            var w=wkt.substring(7,wkt.length-2).trim()
            val ps=w.substring(2,w.length).substringBefore(")").split(",")
            val p=Polygon()
            p.type="POLYGON"
            p.wkt=wkt
            for(i in 0 until ps.size){
                val ns=ps[i].trim().split(" ")
                val gp= GeoPoint()
                // Tokens map to x, y and then z; extra tokens are ignored, and z is left unset
                // when only two are given.
                for(j in 0 until ns.size){
                    when (j) {
                        0 -> {
                            gp.x = ns[j].toDouble()
                        }
                        1 -> {
                            gp.y = ns[j].toDouble()
                        }
                        2 -> {
                            gp.z = ns[j].toDouble()
                        }
                    }
                }
                p.points.add(gp)
            }
            return p
        }
        return null
    }
}
