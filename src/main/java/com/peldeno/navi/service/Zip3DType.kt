/*
 * Fetches and plays 3D scene guidance for points along a route. loadZip builds an id list from the
 * route data, posts it to the "getFileInfoById" endpoint and saves each returned zip or single
 * file under images/<id>/<version>/. initMapData loads a PlayData's StepModel from station.json,
 * and getModelPlayData picks the step to announce or locks a type "102" scene into currentScene.
 * After that, playCurrentScene announces that scene's steps through createSpeak until the user has
 * gone past it. While currentScene is set, getModelPlayData always returns null.
 */
package com.peldeno.navi.service

import android.os.RemoteException

import com.android.utils.FileUtils
import com.android.utils.FlutterHttp
import com.android.utils.HttpUtils
import com.android.utils.JSONUtils
import com.android.utils.MapUtils
import com.android.utils.ServerJsonParse
import com.peldeno.config.ConfigLoad
import com.peldeno.navi.collection.RouteData
import com.peldeno.navi.collection.RouteLatLng
import com.peldeno.navi.three.ActionPlay
import com.peldeno.navi.three.StepModel
import com.peldeno.navi.traffic.MapData

import java.io.File

class Zip3DType {

    /**
     * For each route point index i, sets the distance of every PlayData listed under key i to the
     * straight-line distance from that point; an index with no list or an empty list is skipped,
     * and a null latLng throws.
     */
    fun setMapDataDistance(results: ArrayList<RouteLatLng>, mapdatas: Map<Int, ArrayList<PlayData>>) {
        for (i in 0 until results.size) {
            val latLng = results.get(i).latLng!!
            val temp = mapdatas.get(i)
            if (temp != null && temp.size > 0) {
                for (mdata in temp) {
                    mdata.distance = MapUtils.calculateLineDistance(latLng[0],latLng[1], mdata.longitude,mdata.latitude).toFloat()
                }
            }
        }
    }

    fun loadZip(playingShip: PlayingShip,routeDatalist: ArrayList<RouteData>) {
        val client = FlutterHttp()
        val ids = StringBuilder()

        var config = ConfigLoad.instance().load("assets://cf/config.json","config.json")
        val order = config.get("3dtype")
        // Wrapping the config value in commas makes the contains check match whole entries only:
        // order "101,103" gives ",101,103,", which matches type "103" but not type "10".
        var resources = ","+order+","

        // Holds the previous route's code, so from the second route on a "previous-current" pair
        // is appended after that route's ids; codes A, B, C add "A-B" and then "B-C".
        var preid = ""
        for (routeData in routeDatalist) {
            val mapdata = routeData.mapdatas
            val cost = routeData.cost
            for (playdata in mapdata) {
                val mapData = playdata.mapData
                if (mapData == null) continue
                val type = mapData.type
                if (resources.contains(","+type+",")) {
                    if (!ids.isEmpty()) {
                        ids.append(",")
                    }
                    // Each entry is id_cost, so id 7 on a route with cost 12 adds "7_12".
                    ids.append(mapData.id)
                    ids.append("_")
                    ids.append(cost)
                }
            }
            preid = if (preid.isEmpty()) {
                routeData.code

            } else {
                if (!ids.isEmpty()) {
                    ids.append(",")
                }
                ids.append("${preid}-${routeData.code}")
                routeData.code
            }
        }
        // With no matching map data and a single route, no request is made.
        if (ids.isEmpty()) {
            return
        }

        client.put("ids",ids.toString())
        client.put("type","1")
        config = ConfigLoad.instance().load("assets://cf/url.json","url.json")
        val url = config.getUrl("getFileInfoById")
        client.url = url
        client.post()

        // The response is read from client.data right after post() returns.
        val httpResult = ServerJsonParse.parseResult(client.data)
        if(httpResult.isSuccess){
            val jsonUtils =httpResult.jsonUtils!!
            val datas = jsonUtils.getJSONArray()
            val len = datas.length()
            for (i in 0..len-1){
                val data = datas.getJSONObject(i)
                val json = JSONUtils.parse(data.toString())
                // A non-JSON element, or play turning false, ends the whole loop, so no later
                // files in the response are downloaded.
                if(!json.isJson()) return
                //三维文件下载
                if(!playingShip.play) return
                val id = json.getString("id")
                val name = json.getString("name")
                val url = json.getString("url")
                val version = json.getInt("version")
                // Each version gets its own folder; isInside skips any id or version whose
                // canonical path resolves outside the images directory.
                var filed = FileUtils.getSDFile("images/"+id+"/"+version+"/")
                val images = FileUtils.getSDFile("images")
                if(!isInside(images, filed.parentFile)) continue
                //存在就去下一个
                if(filed.exists()&&(filed.listFiles()?.isNotEmpty()?:false)) continue
                //否则删除所有版本文件
                FileUtils.delFile(filed.parentFile)
                // A ".zip" name is downloaded to images/temp and unpacked into the version folder,
                // while any other name is downloaded straight into that folder under its own name.
                if(name.endsWith(".zip")){
                    //压缩文件
                    if(url.isNotEmpty()){
                        val temp = FileUtils.getSDFile("images/temp/"+name)
                        if(!isInside(FileUtils.getSDFile("images/temp"), temp)) continue
                        val down = HttpUtils.downloadFile(url, temp.getPath())
                        if(down!=null&&down.exists()){
                            //先删除三维文件再解压文件
                            FileUtils.delFile(filed)
                            // If unzipping fails, the partly filled version folder is deleted, so
                            // the next run finds it missing and downloads it again.
                            try {
                                FileUtils.unzip(down.getPath(),filed.path)
                                FileUtils.delFile(temp)
                            }catch ( e : Exception) {
                                e.printStackTrace()
                                FileUtils.delFile(filed)
                            }
                        }
                    }
                }else{
                    //单个文件
                    if(url.isNotEmpty()) {
                        filed = FileUtils.getSDFile("images/"+id+"/"+version+"/"+name)
                        if(!isInside(images, filed)) continue
                        HttpUtils.downloadFile(url, filed.getPath())
                    }
                }
            }
        }


    }


    /**
     * Returns true only when file lies strictly below base; appending the separator stops a
     * sibling such as "images2" from matching "images", and base itself gives false.
     */
    private fun isInside(base: File, file: File?): Boolean {
        if (file == null) return false
        val basePath = base.canonicalPath
        return file.canonicalPath.startsWith(basePath + File.separator)
    }

    /**
     * Set by getModelPlayData for a "102" scene and cleared by playCurrentScene once the user has
     * passed the scene.
     */
    var currentScene:StepModel? = null//当前播放场景

    /**
     * Acts only when neardis is negative or greater than mdistance, mdistance is under the pass
     * threshold and no scene is active. The threshold is the PlayData's cpass if positive, else
     * the config's nonzero "cpass", else 1000; with both zero, an mdistance of 800 qualifies.
     */
    fun getModelPlayData(playdata: PlayData,mdistance:Double,neardis:Double):PlayData?{

        if(playdata.index<0 ){
            return null
        }

        val config = ConfigLoad.instance().load("assets://cf/config.json","config.json")
        val cpass = if(playdata.cpass>0) {
            playdata.cpass.toInt()
        } else if(config.getInt("cpass")!=0){
            config.getInt("cpass")
        }else{
            1000
        }

        if((neardis<0||neardis>mdistance)&&mdistance<cpass&&currentScene==null){
            var neardata:ActionPlay? = null
            if(playdata.stepModel!=null){
                // A "102" scene picks no step, so this call returns null and playCurrentScene
                // announces it instead; value3 carries the lock time as a string.
                if("102"==playdata.mapData?.type){
                    if(currentScene==null){
                        currentScene = playdata.stepModel
                        currentScene?.mapData = playdata.mapData
                        playdata.mapData?.value3 = playdata.lockstime.toString()//路录播放时间锁
                    }
                }else if("103"==playdata.mapData?.type){
                    // Picks the step with the smallest dis strictly above mdistance: steps at 100,
                    // 300 and 500 with mdistance 250 give 300, and if no step is farther the
                    // result is null.
                    for(ndata in playdata.stepModel!!.steps){
                        if(neardata==null&&ndata.dis>mdistance ){
                            neardata = ndata
                        }else if(ndata.dis>mdistance && neardata!!.dis>ndata.dis){
                            neardata = ndata
                        }
                    }
                }else if("route"==playdata.mapData?.type){
                    for(ndata in playdata.stepModel!!.steps){
                        if(neardata==null&&ndata.dis>mdistance ){
                            neardata = ndata
                        }else if(ndata.dis>mdistance && neardata!!.dis>ndata.dis){
                            neardata = ndata
                        }
                    }
                }
            }

            if(neardata!=null){
                playdata.actionPlay = neardata
                return playdata
            }

        }
        return null
    }

    fun loadModel(id:String,order:Int? = null):StepModel?{
        // A given order selects the "id_order" folder instead of "id".
        var dirpath = FileUtils.getSDFile("images/"+id)
        if(order!=null){
            dirpath = FileUtils.getSDFile("images/"+id+"_"+order)
        }
        // Returns null when the folder is missing or station.json is not found in it.
        if(!dirpath.exists()) return null
        val file = FileUtils.findFile(dirpath,"station.json")
        if(file!=null&& file.exists()){
            return StepModel.instance.create(file)
        }
        return null
    }

    @Throws(RemoteException::class)
    fun playCurrentScene(longitude:Double,latitude:Double,
                         playingShip:PlayingShip,
                         listinfo: ArrayList<VoiceMsg>
    ){

        // dis_end is the distance to the endpoint, dis_pass the distance to the start point, and
        // dis_result the scene length; a null point throws.
        if(currentScene==null||currentScene!!.endpoint==null) return

        val dis_end = MapUtils.calculateLineDistance(currentScene!!.endpoint!!.lng,currentScene!!.endpoint!!.lat,longitude,latitude)
        val dis_pass = MapUtils.calculateLineDistance(currentScene!!.point!!.lng,currentScene!!.point!!.lat,longitude,latitude)
        val dis_result = MapUtils.calculateLineDistance(currentScene!!.point!!.lng,currentScene!!.point!!.lat,currentScene!!.endpoint!!.lng,currentScene!!.endpoint!!.lat)
        var neardata:ActionPlay? = null

        // The scene ends only when the user is no nearer the start than the end and farther from
        // the start than the scene is long: a 500 m scene with the user 600 m from the start and
        // 100 m from the end clears it.
        if(dis_end>dis_pass){
            //终点路过
        }else if(dis_result>dis_pass){
            //原点路过
        }else if(dis_pass>dis_result){
            //完全路过
            currentScene = null
        }

        if(currentScene==null) return

        // Selects the step with the smallest dis above the distance to the endpoint and announces
        // it with the distance from the start point.
        for(ndata in currentScene!!.steps){

            if (neardata == null && ndata.dis > dis_end ) {
                neardata = ndata
            }else if(ndata.dis>dis_end && neardata!!.dis>ndata.dis){
                neardata = ndata
            }
        }

        if(neardata!=null){
            createSpeak(neardata,currentScene!!.mapData!!,dis_pass.toInt(),playingShip,listinfo,currentScene!!.filePath,"")
        }

    }

    @Throws(RemoteException::class)
    fun createSpeak(actionPlay: ActionPlay,mapData:MapData,distance:Int,
                    playingShip: PlayingShip,
                    listinfo: ArrayList<VoiceMsg> ,filePath:String = "",type:String = ""){
        // Both texts replace the "[name]" placeholder with the map data's name.
        var msg = actionPlay.msg.replace("[name]",mapData.name)
        var voice = actionPlay.voice.replace("[name]",mapData.name)

        // an empty type falls back to the map data's type; "route" is reported as "103"
        val kind = if(type.length>0) type else mapData.type
        playingShip.nextTopInfo(
            if(kind=="route") "103" else kind,msg,distance,mapData.value3,mapData.id,filePath+File.separator+actionPlay.filepath)
        if(voice.length>0){
            // Voice is queued at most once per interval: intervalTime minutes when positive (2
            // gives 120000 ms), otherwise 60 seconds.
            val time = if(actionPlay.intervalTime>0){
                actionPlay.intervalTime*60*1000
            }else{
                60*1000
            }
            if(System.currentTimeMillis()-actionPlay.playtime > time){

                var voiceMsg = VoiceMsg()
                voiceMsg.distance = distance
                voiceMsg.msg = voice
                voiceMsg.name = mapData.name
                voiceMsg.weight = actionPlay.weight
                // Stamping playtime on the ActionPlay makes calls for the same step within the
                // interval add nothing to listinfo.
                actionPlay.playtime = System.currentTimeMillis()
                listinfo.add(voiceMsg)
            }

        }
    }

    /**
     * Loads the step model only once and only for a nonempty id, using the "id_order" folder when
     * order is set. When the model has a point, its cpass becomes the threshold and its dis is
     * added to distance, so the offset is applied once per load.
     */
    fun initMapData(playdata:PlayData){
        if(playdata.stepModel==null){
            if(playdata.mapData?.id?.length?:0>0){
                playdata.stepModel = loadModel(playdata.mapData?.id?:"",playdata.order)
                if(playdata.stepModel?.point?:null!=null){
                    playdata.cpass = playdata.stepModel?.point?.cpass!!.toFloat()
                    playdata.distance = playdata.distance+(playdata.stepModel?.point?.dis?:0.0).toFloat()
                }
            }
        }
    }

}
