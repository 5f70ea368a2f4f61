/*
 * Searches a Node graph for a route from a start node to an end node. It prefers routes where a
 * larger share of the length runs over edges whose tonnage meets a required level, and then
 * shorter ones. init seeds the path map and runs computePath, which recursively relaxes each
 * node's children and expands again any child whose stored RouteInfo it adopts; replaceInfo writes
 * the adopted values. Each RouteInfo keeps two running length sums (distance and ordistance), the
 * length on heavy-enough edges (maxsum) and a dash-joined id path. The search stops after 30000
 * calls.
 */
package com.peldeno.navi.collection

import android.util.Log
import com.peldeno.utils.AndroidUtils

class DijkstraMainRoad {
    private var enode: Node? = null
    private var node: Node? = null
    private val path = HashMap<String, RouteInfo>()
    /**
     * Counts computePath calls for the current search; init resets it, and both computePath and
     * printPathInfo check it against the 30000 cap.
     */
    private  var sum = 0
    /**
     * Minimum edge tonnage an edge needs for its length to count toward maxsum; every init call
     * replaces it.
     */
    private var tonnage = 1000
    /**
     * Stores the tonnage, start and end before the null checks, then resets the counter and path
     * map, seeds the start and runs the search. Returns the start node, or null when either end is
     * null.
     */
    fun init(startChargePile: Node?, endChargePile: Node?,leveltonnage:Int): Node? {
        this.tonnage = leveltonnage
        this.node = startChargePile
        this.enode = endChargePile
        if(startChargePile == null) return null
        if (endChargePile == null) return null
        sum=0
        path.clear()
        addPath(startChargePile)
        computePath(startChargePile)
        return startChargePile
    }

    private fun addPath(startChargePile: Node) {
        val routeInfo = RouteInfo()
        routeInfo.infoPath = startChargePile.id
        path.put(startChargePile.id, routeInfo)
    }

    /**
     * Gives the end node's id path, an empty string when the search hit the call cap, or null when
     * the end was never reached.
     */
    fun printPathInfo(): String? {
        if(sum>30000) return ""
        return  path?.get(enode?.id)?.infoPath
    }



    private fun computePath(chargePile: Node?) {
        if (chargePile == null) return
        sum+=1
        // Once over the cap, this logs and records the start and end coordinates and returns
        // without expanding the node; loops already on the stack keep going, but each further call
        // returns here.
        if (sum> 30000){
            //递归次数超过上限，记录异常后退出
            var msg ="死循环${node?.lng}," + "${node?.lat}" +"-"+ "${enode?.lat}," +"${enode?.lng}"
            Log.e("TAG", msg)
            AndroidUtils.addStatistics("BUG:$msg")
            return
        }

        for (item in chargePile.child.entries) {
            var routeInfo = path.get(chargePile.id)
            if(null==routeInfo) routeInfo= RouteInfo()
            // Candidate sums for reaching the child through this parent. For example, parent
            // distance 10, ordistance 10 and maxsum 6 with a heavy-enough edge of length 4 give
            // 14, 14 and 10; a too-light edge leaves maxsum at 6.
            var thisCompute = item.value.mydistance + routeInfo.distance
            var thisCompute_next = item.value.mydistance + routeInfo.ordistance
            var thisCompute_max = 0.0f
            if (item.value.tonnage>=tonnage)
            thisCompute_max = item.value.mydistance + routeInfo.maxsum
            else
                //吨位不满足时不计入
                thisCompute_max = routeInfo.maxsum

            val tar = path.get(item.key.id)
            //计算逻辑 分两种  距离优于，邻近搜所
            if (tar != null) {

                val tar_distance = tar.distance //总耗时
                val tar_distance_next = tar.ordistance //下一步耗时
                val tar_max = tar.maxsum //最大耗时

                // proportion is the share of the stored route that runs on heavy-enough edges;
                // endtarproportion below is the same share for the candidate, for example 10 / 14
                // ≈ 0.71.
                var proportion = 0.0f
                if (tar_distance>0)
                proportion = tar_max / tar_distance_next
                var endproportion = if (tar_distance > 0) thisCompute / tar_distance else 1.0f
                var nextproportion = if (tar_distance_next > 0) thisCompute_next / tar_distance_next else 1.0f
                var node_id = item.key.id
                //判断父级是否为当前的子级，避免来回循环
                if(routeInfo.infoPath?.endsWith("$node_id-${chargePile.id}") == true){
                    continue
                }
                var endtarproportion = thisCompute_max/ (item.value.mydistance + routeInfo.ordistance)

                if (proportion >1.0f){
                    Log.e("TAG", "routeInfoscale=======有问题")
                }
                if (endtarproportion >1.0f){
                    Log.e("TAG", "tarmaxsumscale=======有问题")
                }

                // Positive when the candidate has a larger heavy-enough share than the stored
                // route, negative when its share is smaller.
                var valueprop = endtarproportion - proportion
                var tar_info = tar.infoPath
                // Logs the comparison only for a node whose id is the literal "enode".
                if (node_id == "enode") {
                    Log.e("TAG", "$tar_info=====$tar_distance_next==$tar_max")
                    Log.e("TAG", "${routeInfo.infoPath}=====next$thisCompute_next==$thisCompute_max")
                    Log.e("TAG", "$valueprop=====proportion$endproportion ==$nextproportion")
                    Log.e("TAG", "=========${thisCompute_max/tar_max}")
                }
                // Gains under 0.1 count as a tie unless either share is exactly 1; a stored 0.80
                // against a candidate 0.85 gives 0.05 and falls to the tie branch.
                if(valueprop>0&&valueprop<0.1&&proportion!=1.0f&&endtarproportion!=1.0f)
                    valueprop =0.0f

                if(valueprop==0.0f){
                    //最大载重一样的时候，判断总距离是否要小
                    if (endproportion<1.0f){
                        //此时为比较优  距离和目标距离的比例是在理想范围内 且最大值一样
                        replaceInfo(tar,item.value,item.key.id,thisCompute,thisCompute_next,thisCompute_max,routeInfo.infoPath)
                    }else
                        continue
                }else if (valueprop>0){
                    // With a better share, the candidate is adopted when its total or its
                    // ordistance is shorter. Otherwise, when 70% of its ordistance is within the
                    // stored total, it is adopted but keeps the stored total as distance.
                    if (endproportion<1.0f){
                        //此时为比较优  距离和目标距离的比例是在理想范围内
                        replaceInfo(tar,item.value,item.key.id,thisCompute,thisCompute_next,thisCompute_max,routeInfo.infoPath)
                    }else if (nextproportion<1.0f)
                    {
                        //避免一些奇怪的绕弯道的数据产生
                        replaceInfo(tar,item.value,item.key.id,thisCompute,thisCompute_next,thisCompute_max,routeInfo.infoPath)
                    }else{
                        //考虑某些绕行 下一跳的
                        if (thisCompute_next * 0.7f <= tar_distance&&tar_distance>0)
                        {
                            //避免一些奇怪的绕弯道的数据产生  此处在考虑同种比价的时候 一定要右横项，不能为0，因为无论何种都会等于0
                            replaceInfo(tar,item.value,item.key.id,tar_distance,thisCompute_next,thisCompute_max,routeInfo.infoPath)
                        }else
                            continue
                    }
                } else {
                    //此时就不进行tar更改   tar距离越小越理想
                    if (nextproportion>1.0f)
                        continue
                    else if (thisCompute<=0) {//如出现等于0的情况，就是起点即为终点的情况
                        continue
                    }else{
                        // With a worse share, the candidate has already been skipped if its
                        // ordistance is longer or its total is zero or less. It is adopted
                        // outright when its total is at most 70% of the stored one, e.g. 7 against
                        // 10.
                        if(endproportion<=0.7){
                            //此时为最优  距离和目标距离的比例是在理想范围内
                            replaceInfo(tar,item.value,item.key.id,thisCompute,thisCompute_next,thisCompute_max,routeInfo.infoPath)
                        }else{
                            // A near tie on share (within 0.1) into the end node gets finer
                            // checks; init only runs the search with a non-null end, so enode!!
                            // holds here.
                            if (valueprop>-0.1&&item.key.id == enode!!.id){
                                // When the ordistances are within 10%, the stored route is kept if
                                // its maxsum is larger and the candidate reaches under 90% of it;
                                // otherwise the candidate is adopted.
                                if (nextproportion<1.0f&&nextproportion>0.9){
                                    //此处是针对同级的情况，如最大吨位一样，考虑整体的购走的距离，在决策
                                    var thisproportion = thisCompute_max/ tar_max
                                    if(tar_max>thisCompute_max&&thisproportion<0.9)
                                    {
                                        continue
                                    }
                                    else{
                                        replaceInfo(tar,item.value,item.key.id,thisCompute,thisCompute_next,thisCompute_max,routeInfo.infoPath)
                                    }
                                }
                                else
                                {
                                    if (endproportion<1.0f)
                                    {
                                        replaceInfo(tar,item.value,item.key.id,thisCompute,thisCompute_next,thisCompute_max,routeInfo.infoPath)
                                    }
                                    else
                                    {
                                        continue
                                    }
                                }
                            }
                            else{
                                // Any other candidate with a worse share is adopted only when its
                                // ordistance is above zero and under 70% of the stored one.
                                if (0.7f*tar_distance_next > thisCompute_next&&thisCompute_next>0) {
                                    //避免一些奇怪的绕弯道的数据产生  此处在考虑同种比价的时候 一定要右横项，不能为0，因为无论何种都会等于0
                                    replaceInfo(tar,item.value,item.key.id,thisCompute,thisCompute_next,thisCompute_max,routeInfo.infoPath)
                                }else
                                    continue
                            }
                        }
                    }
                }

            } else {
                val tarpath = RouteInfo()
                // A child seen for the first time always takes the candidate values.
                replaceInfo(tarpath,item.value,item.key.id,thisCompute,thisCompute_next,thisCompute_max,routeInfo.infoPath)
                path.put(item.key.id, tarpath)
            }
            // Reached only after the child's entry was created or replaced, so children left
            // unchanged are not expanded again.
            computePath(item.key)
        }
    }
    /**
     * Copies the edge's own length and tonnage onto the target, sets the three sums, and appends
     * id to the parent's path unless that path already ends with it; a null parent path leaves
     * infoPath unchanged.
     */
    private fun replaceInfo(routeInfo: RouteInfo,newrouteInfo:RouteInfo,id:String,angCompute:Float,childdis:Float,maxsum:Float,lastinfoPath:String?){
        //代表采用的这次的计算 此处进行替换
        routeInfo.mydistance = newrouteInfo.mydistance
        routeInfo.distance = angCompute     //总耗时
        routeInfo.ordistance = childdis //下一步耗时
        routeInfo.tonnage = newrouteInfo.tonnage
        routeInfo.maxsum = maxsum  //当前最大载重时耗时
        if ( lastinfoPath!=null&&!lastinfoPath.endsWith("-$id"))
            routeInfo.infoPath = lastinfoPath+"-"+id
    }

    fun test(){
    }
}
