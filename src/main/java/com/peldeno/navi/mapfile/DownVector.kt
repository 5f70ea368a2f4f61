/*
 * Imports map features from a GeoJSON-style file into the "mapdb" database, and deletes such files
 * from a folder. load opens a lenient JsonReader and hands it to readArray, which walks a
 * top-level array and calls get once for each feature object. get reads the "properties" object
 * through properties, then derives a bounding box and a display point from the WKT text in
 * geometryString. readArray stamps each resulting MapData with the owner id and version, and
 * replaceinto passes it to SqlUtils. Coordinates go through MapSDKUtils.convert; when that is
 * null, no bounds or point come from conversion, and featureCount is state shared by load and get.
 */
package com.peldeno.navi.mapfile

import android.util.JsonReader
import android.util.JsonToken
import android.util.Log
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.navi.traffic.MapData
import com.peldeno.sql.SqlUtils
import java.io.File
import java.io.FileReader
import java.io.IOException

class DownVector {
    /**
     * Counts the feature objects get has consumed since load last reset it, including objects that
     * yield no record.
     */
    private var featureCount:Int=0

    /**
     * Deletes only entries directly inside the folder whose names end in ".geojson". Subfolders
     * are not searched, a plain file or an unlistable folder does nothing, and failed deletes are
     * ignored.
     */
    fun delTask(file: File){
        if(file.isDirectory){
            file.listFiles()?.forEach {
                if(it.name.endsWith(".geojson")){
                    it.delete()
                }
            }
        }
    }

    /**
     * Reads one feature object and returns a MapData, or null when no "properties" member appeared
     * or its geometry type was not recognised. The "type" member is read as a string and dropped,
     * and other members are skipped. The reader must start at the object's opening brace and is
     * left just after its closing one.
     */
    private fun get(reader: JsonReader,mapSDKUtils: MapSDKUtils?):Any?
    {
        reader.beginObject()
            var data: MapData?=null
            while (reader.hasNext()) {
                val tag: String = reader.nextName()
                if (("properties" == tag)) {
                    val props=properties(reader)
                    // Only the first point of a MULTIPOINT is used, and the box collapses to it.
                    // For "MULTIPOINT ((10 20), (30 40))", removing the keyword, cutting the first
                    // and last characters and dropping parentheses gives "10 20, 30 40", and the
                    // first comma piece yields "10 20".
                    if(props.geometryString.startsWith("MULTIPOINT")){
                        props.geometryType="MULTIPOINT"
                        var line=props.geometryString.replace("MULTIPOINT","").let { it.substring(1, it.length - 1) }
                            .replace("(", "").replace(")", "").split(",")[0].trim()
                        val ss = line.split(" ")
                        // The pair goes to convert in reverse order, second number first. In the
                        // result, index 1 is used as latitude and index 0 as longitude, so "10 20"
                        // calls convert(20.0, 10.0).
                        val pt = mapSDKUtils?.convert(ss[1].toDouble(), ss[0].toDouble())
                        if(pt!=null){
                            props.maxlat = pt[1]
                            props.maxlng = pt[0]
                            props.minlng = props.maxlng
                            props.minlat = props.maxlat
                        }

                    }else if(props.geometryString.startsWith("MULTIPOLYGON")){
                        props.geometryType="MULTIPOLYGON"
                        // Bounds start at 0.0, and a maxlat of 0.0 is read as "no point seen yet",
                        // so the next converted point seeds all four values. If nothing converts,
                        // the box stays all zero.
                        var maxlat=0.0
                        var maxlng=0.0
                        var minlng=0.0
                        var minlat=0.0
                        // Splitting on "))" separates the polygons, and pieces of 10 characters or
                        // fewer after trimming, such as a trailing ")", are dropped. Within a
                        // piece, ")" splits rings and "," splits vertices. Each vertex loses its
                        // "(" and is trimmed before being split on spaces, so "x y", " x y" and
                        // "(x y" are all accepted.
                        props.geometryString.replace("MULTIPOLYGON","").split("))").forEach {line->
                            val t=line.trim()
                            if(t.length>10) {
                            t.split(")").forEach {
                                it.split(",").forEach {
                                    it.replace("(", "").trim().split(" ").let {
                                        if(it.size>=2){
                                            // A vertex whose numbers fail to parse is printed and
                                            // skipped, so one bad pair does not stop the feature.
                                            try {
                                                val pt = mapSDKUtils?.convert(it[1].toDouble(), it[0].toDouble())
                                                if(pt!=null){
                                                    val lat=pt[1]
                                                    val lng=pt[0]
                                                    if(maxlat==0.0){
                                                        maxlat=lat
                                                        minlat=lat
                                                        maxlng=lng
                                                        minlng=lng
                                                    }else{
                                                        // A seeded box always has min ≤ max, so a value
                                                        // above the maximum cannot also be below the
                                                        // minimum, and else-if is enough.
                                                        if(maxlat<lat){
                                                            maxlat=lat
                                                        }else if(minlat>lat){
                                                            minlat=lat
                                                        }
                                                        if(maxlng<lng){
                                                            maxlng=lng
                                                        }else if(minlng>lng){
                                                            minlng=lng
                                                        }
                                                    }
                                                }
                                            }catch (e:Exception){
                                                e.printStackTrace()
                                            }

                                        }
                                    }
                                }
                            }
                            }
                        }
                        props.maxlat = maxlat
                        props.maxlng = maxlng
                        props.minlng = minlng
                        props.minlat = minlat
                    }else if(props.geometryString.startsWith("MULTILINESTRING")){
                        props.geometryType="MULTILINESTRING"
                        // Expects the form "MULTILINESTRING((1 2,3 4),(5 6,7 8))". After the
                        // keyword and the outer parentheses are cut, splitting on ")" gives "(1
                        // 2,3 4", ",(5 6,7 8" and "". Each piece loses its first character and
                        // then any leading "(", leaving "1 2,3 4" and "5 6,7 8"; pieces of two
                        // characters or fewer are skipped.
                        var line=props.geometryString.replace("MULTILINESTRING","").let { it.substring(1, it.length - 1) }
                        var maxlat=0.0
                        var maxlng=0.0
                        var minlng=0.0
                        var minlat=0.0
                        line.split(")").forEach {
                            if(it.length>2){
                                var cs=it.substring(1, it.length)
                                if(cs.startsWith("(")){
                                    cs=cs.substring(1, cs.length)
                                }
                                cs.split(",").forEach {
                                    val ss=it.split(" ")
                                    val pt=mapSDKUtils?.convert(ss[1].toDouble(),ss[0].toDouble())
                                    if(pt!=null){
                                        val lat=pt[1]
                                        val lng=pt[0]
                                        // Same seeding rule as the MULTIPOLYGON branch: the first
                                        // converted point sets all four bounds.
                                        if(maxlat==0.0){
                                            maxlat=lat
                                            minlat=lat
                                            maxlng=lng
                                            minlng=lng
                                        }else{
                                            if(maxlat<lat){
                                                maxlat=lat
                                            }else if(minlat>lat){
                                                minlat=lat
                                            }
                                            if(maxlng<lng){
                                                maxlng=lng
                                            }else if(minlng>lng){
                                                minlng=lng
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        props.maxlat = maxlat
                        props.maxlng = maxlng
                        props.minlng = minlng
                        props.minlat = minlat
                    }else if(props.geometryString.startsWith("POINT")){
                        props.geometryType="POINT"
                        // Expects no space after the keyword: "POINT(10 20)" becomes "10 20" once
                        // the first and last characters are cut, and convert(20.0, 10.0) is
                        // called. The box collapses to that single point.
                        var line=props.geometryString.replace("POINT","").let { it.substring(1, it.length - 1) }
                        val ss = line.split(" ")
                        val pt = mapSDKUtils?.convert(ss[1].toDouble(), ss[0].toDouble())
                        if(pt!=null){
                            props.maxlat = pt[1]
                            props.maxlng = pt[0]
                            props.minlng = props.maxlng
                            props.minlat = props.maxlat
                        }
                    }else{
                        Log.e("TAG", "缺少解释的数据类型===" + props.geometryString)
                        // unknown geometry types are not kept
                        continue
                    }
                    data=props
                } else if ("type" == tag) {
                    reader.nextString()
                } else {
                    reader.skipValue()
                }
            }
            // Counted for every feature object, whether or not it produced a record.
            featureCount++
            reader.endObject()
            // The display point starts from MapData's own lat and lng. The third "|" field of
            // useCode overrides them when it holds exactly two space-separated numbers and the
            // second is not 0. For example, useCode "a|b|10 20|..." calls convert(20.0, 10.0).
            if(data!=null){
                var lat=data.lat
                var lng=data.lng
                data.useCode.split("|").let {
                    if(it.size>2){
                        if(it[2].length>2){
                            it[2].split(" ").let {
                                if(it.size==2){
                                    if(it[1].toDouble()!=0.0){
                                        val pt=mapSDKUtils?.convert(it[1].toDouble(),it[0].toDouble())
                                        if(pt!=null){
                                            lat=pt[1]
                                            lng=pt[0]
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                data.lat=lat
                data.lng=lng
                // When no longitude resulted, the centre of the box is used: a box from lat 10 to
                // 20 and lng 100 to 110 gives 15 and 105.
                if(data.lng==0.0){
                    data.lat=(data.maxlat+data.minlat)/2
                    data.lng=(data.maxlng+data.minlng)/2
                }
            }
            return data
    }

    /**
     * Expects the reader at a JSON array of feature objects. Each MapData is tagged with the owner
     * id and version and handed to replaceinto as soon as it is parsed, so a failure midway leaves
     * earlier features already passed on.
     */
    private fun readArray(reader: JsonReader,mapSDKUtils: MapSDKUtils?,id:String,version:Int) {
        reader.beginArray()
        while (reader.hasNext()) {
            val o=get(reader,mapSDKUtils)
            if(o is MapData){
                o.belongto=id
                o.version=version
                replaceinto(o)
            }

        }
        reader.endArray()
    }

    /**
     * A null file does nothing. The reader is opened outside the try, so a missing file throws to
     * the caller, and errors during parsing are printed and then thrown to the caller as well.
     */
    fun load(file: File?,mapSDKUtils: MapSDKUtils?,id:String,version: Int) {
        if(file==null)
        {
            return
        }
        val mJsonRead = JsonReader(FileReader(file))
        // Lenient mode lets the reader accept relaxed JSON such as unquoted names or single-quoted
        // strings.
        mJsonRead.isLenient=true
        // Reset for each load; get raises it once per feature object.
        featureCount=0
        try {
            readArray(mJsonRead,mapSDKUtils,id,version)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {

            try {
                // Closing the JsonReader also closes its FileReader. A close error is only
                // printed, so it cannot replace an exception that is being rethrown.
                mJsonRead.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Reads one "properties" object into a new MapData. A known name is stored only when its value
     * is a string (name also accepts a number), so a numeric id or a null style leaves that field
     * at its default. Unknown names are logged and skipped, and the reader ends just after the
     * object.
     */
    private fun properties(reader:JsonReader):MapData{
        reader.beginObject()
        var data=MapData()
        while (reader.hasNext()){
            val name=reader.nextName()
            if("style" == name){
                if(reader.peek()== JsonToken.STRING)
                {
                    data.style=reader.nextString()
                }else
                {
                    reader.skipValue()
                }
            }else if("scale" == name){
                if(reader.peek()== JsonToken.STRING)
                {
                    data.scale=reader.nextString()
                }else
                {
                    reader.skipValue()
                }
            }else if("id" == name){
                if(reader.peek()== JsonToken.STRING)
                {
                    data.id=reader.nextString()
                }else
                {
                    reader.skipValue()
                }
            }else if("key1" == name){
                if(reader.peek()== JsonToken.STRING)
                {
                    data.key1=reader.nextString()

                }else
                {
                    reader.skipValue()
                }
            }else if("key2" == name){
                if(reader.peek()== JsonToken.STRING)
                {
                    data.key2=reader.nextString()

                }else
                {
                    reader.skipValue()
                }
            }else if("key3" == name){
                if(reader.peek()== JsonToken.STRING)
                {
                    data.key3=reader.nextString()

                }else
                {
                    reader.skipValue()
                }
            }else if("value1" == name){
                if(reader.peek()== JsonToken.STRING)
                {
                    data.value1=reader.nextString()

                }else
                {
                    reader.skipValue()
                }
            }else if("value2" == name){
                if(reader.peek()== JsonToken.STRING)
                {
                    data.value2=reader.nextString()

                }else
                {
                    reader.skipValue()
                }
            }else if("value3" == name){
                if(reader.peek()== JsonToken.STRING)
                {
                    data.value3=reader.nextString()

                }else
                {
                    reader.skipValue()
                }
            }else if("type" == name){
                if(reader.peek()== JsonToken.STRING)
                {
                    data.type=reader.nextString()

                }else
                {
                    reader.skipValue()
                }
            }else if("region" == name){
                if(reader.peek()== JsonToken.STRING)
                {
                    data.region=reader.nextString()

                }else
                {
                    reader.skipValue()
                }
            }else if("regionName" == name){
                if(reader.peek()== JsonToken.STRING)
                {
                    data.regionName=reader.nextString()

                }else
                {
                    reader.skipValue()
                }
            }else if("contacter" == name){
                if(reader.peek()== JsonToken.STRING)
                {
                    data.contacter=reader.nextString()
                }else
                {
                    reader.skipValue()
                }
            }else if("phone" == name){
                if(reader.peek()== JsonToken.STRING)
                {
                    data.phone=reader.nextString()

                }else
                {
                    reader.skipValue()
                }
            }else if("legName" == name){
                if(reader.peek()== JsonToken.STRING)
                {
                    data.legName=reader.nextString()

                }else
                {
                    reader.skipValue()
                }
            }else if("legCode" == name){
                if(reader.peek()== JsonToken.STRING)
                {
                    data.legCode=reader.nextString()

                }else
                {
                    reader.skipValue()
                }
            }else if("address" == name){
                if(reader.peek()== JsonToken.STRING)
                {
                   data.address=reader.nextString()

                }else
                {
                    reader.skipValue()
                }
            }else if("typeString" == name){
                if(reader.peek()== JsonToken.STRING)
                {
                    data.typeString=reader.nextString()

                }else
                {
                    reader.skipValue()
                }
            }else if("areaCode" == name){
                // A numeric areaCode is consumed and discarded so the reader stays in step; it is
                // never stored.
                if(reader.peek()== JsonToken.NUMBER)
                {
                    reader.nextInt()

                }else
                {
                    reader.skipValue()
                }
            }else if("geometryString" == name){
                if(reader.peek()== JsonToken.STRING)
                {
                    data.geometryString=reader.nextString()

                }else
                {
                    reader.skipValue()
                }
            }else if("useCode" == name){
                if(reader.peek()== JsonToken.STRING)
                {
                    var useCode=reader.nextString()
                    var sp=useCode.split("|")
                    // For example, "A||B" becomes "A|00|B|00|00|00|00|00|00|00|", with a "|" after
                    // every field including the last. A value with more than ten fields is kept
                    // unchanged.
                    if(sp.size<=10){
                        // pad to 10 fields, empty ones become "00"
                        var  builder=StringBuilder()
                        for(index in 0 until 10){
                            if(index<sp.size){
                                if(sp[index].isEmpty()){
                                    builder.append("00|")
                                }else{
                                    builder.append(sp[index]).append("|")
                                }
                            }else{
                                builder.append("00|")
                            }
                        }
                        useCode=builder.toString()
                    }
                    data.useCode=useCode
                }else
                {
                    reader.skipValue()
                }
            }else if("name" == name){
                if(reader.peek()== JsonToken.STRING)
                {
                    data.name=reader.nextString()

                }else if(reader.peek()== JsonToken.NUMBER){
                    // A numeric name is stored as the text of its Double, so 5 becomes "5.0".
                    data.name=reader.nextDouble().toString()
                }else
                {
                    reader.skipValue()
                }
            }else if("businessId" == name){
                if(reader.peek()== JsonToken.STRING)
                {
                    data.businessId=reader.nextString()

                }else
                {
                    reader.skipValue()
                }
            }else{
                Log.e("TAG", "==" + name)
                reader.skipValue()
            }
        }
        reader.endObject()
        return data
    }

    /**
     * Hands the record to SqlUtils together with the handle returned by get("mapdb"); both calls
     * go through SqlUtils.getInstance().
     */
    private fun replaceinto(droad: Any) {
        SqlUtils.getInstance().replaceinto(SqlUtils.getInstance().get("mapdb"),droad)
    }
}
