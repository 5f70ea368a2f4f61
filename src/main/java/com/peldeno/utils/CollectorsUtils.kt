/*
 * Compares two pre-warning lists by id only.
 */
package com.peldeno.utils

import com.peldeno.navi.prewarn.PreWarnData

object CollectorsUtils {

    /**
     * Returns true only when the sizes match and every id in ls1 occurs somewhere in ls2, in any
     * order; with duplicates, [a, a] against [a, b] also returns true.
     */
    fun compareAllPreWarn(ls1:ArrayList<PreWarnData>,ls2:ArrayList<PreWarnData>):Boolean{
        if(ls1.size==ls2.size){
            ls1.forEach {
                var f = false
                for (d in ls2) {
                    if(it?.id==d?.id){
                        f = true
                        break;
                    }
                }
                if(!f) return false
            }
            return true;
        }
        return false
    }

}
