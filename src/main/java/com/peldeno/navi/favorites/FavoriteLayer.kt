/*
 * Draws saved favorites as star markers on the map through MapSDKUtils. open queues the work on
 * LibManager; the work queries non-deleted favorites of type 01 or 03, clears the existing markers
 * and adds one marker per row. close only removes the markers.
 */
package com.peldeno.navi.favorites

import com.android.utils.BaseApplication
import com.android.utils.LibManager
import com.android.utils.Tools
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.navi.R
import com.peldeno.sql.SqlUtils

import java.util.ArrayList

class FavoriteLayer( var mapSDKUtils: MapSDKUtils?) {

    fun open(){
        LibManager.getInstance().addPacket {
            // Non-deleted favorites of type 01 and 03 are drawn on the map
            val tablename = SqlUtils.getInstance().getClassTable(FavoriteData::class.java);
            val list:ArrayList<FavoriteData> = SqlUtils.getInstance().selectBySql(FavoriteData::class.java,"select * from $tablename where isdelete != ? and (type =? or type =?)", arrayOf("1","01","03"))
            // Clearing before adding keeps repeated open calls from stacking duplicate markers.
            close()
            if (list.isNotEmpty()){
                // One bitmap is loaded and shared by every marker.
                val bitmap = Tools.getBitmap(BaseApplication.getBaseApplication(),R.drawable.ic_star_active,3)
                for (data in list){
                    if (data == null){
                        continue
                    }
                    if (data.isdelete == 1 ||data.type == "02"){
                        continue
                    }
                    mapSDKUtils?.addFavorite(data.lat,data.lng,data,bitmap)
                }
            }
        }
    }

    fun close(){
        mapSDKUtils?.closeFavorite()
    }
}
