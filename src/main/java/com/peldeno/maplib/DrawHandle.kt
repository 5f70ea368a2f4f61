/*
 * Keeps map overlays in step with the visible map area. open or changeMap posts a task through
 * BaseApplication that reads the zoom, the view center and the padded corners, stamps a fresh tag
 * and queues the shared packet on the shipdraw queue. The packet's run turns the corners into a
 * latitude/longitude box and asks selectData for items. It feeds them to drawData with one pass
 * timestamp, then drops every overlay in polygonHashMap not stamped with that time. A newer tag
 * aborts a pass partway, and close makes the next run purge overlays without drawing.
 */
package com.peldeno.maplib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.Log
import android.view.View

import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.android.utils.LibManager
import com.android.utils.Packet
import com.android.utils.Tools
import com.pixplicity.sharp.Sharp
import com.pixplicity.sharp.SharpDrawable

import java.io.File

open class DrawHandle(val context: Context) {
    private var latitude0 = 0.0
    private var latitude1 = 0.0
    private var latitude2 = 0.0
    private var latitude3 = 0.0
    private var latitude4 = 0.0
    private var longitude0 = 0.0
    private var longitude1 = 0.0
    private var longitude2 = 0.0
    private var longitude3 = 0.0
    private var longitude4 = 0.0
    /**
     * Last accepted view center, with longitude at index 0 and latitude at index 1, as returned by
     * fromScreenLocation.
     */
    private var lastCenter:DoubleArray?=null;
    /**
     * Integer zoom of the last accepted change, compared against the truncated current zoom.
     */
    var lastZoom = 0;
    /**
     * Set by open and cleared by close; changeMap and the packet draw only while it is true.
     */
    private var draw = false;
    /**
     * Asks the next packet run to purge overlays once; set by close.
     */
    private var clear = false;
    /**
     * Time of the latest accepted change; a run whose stored value no longer equals it is stale
     * and stops.
     */
    private var tag:Long = 0;
    val levelInfos = ArrayList<LevelInfo>();
    /**
     * Overlays by id; each full pass keeps only those whose time equals the pass timestamp.
     */
    val polygonHashMap = HashMap<String,MarkerData>();
    val hashMap = HashMap<Int,Bitmap>();
    /**
     * Bitmap cache keyed by the requested file name alone, so once an entry exists, the size and
     * padding of later calls are ignored.
     */
    val bitmapHashMap = HashMap<String,Bitmap>();
    open fun ready():Boolean{
            return true;
    }
    /**
     * Returns null and stores nothing for a null object. Otherwise the new entry replaces any
     * earlier one for the id, and it survives the next pass only if time equals the time given to
     * drawData.
     */
    open fun addBaseOverlay(id:String,obj:Any?,time:Long,type:Int=0):MarkerData?{
        if(obj == null) return null;
        val md = MarkerData(obj,time);
        md.time = time;
        md.type = type;
        polygonHashMap[id] = md;
        return md;
    }
    open fun getZoom():Int{
        return lastZoom;
    }
    open fun getBaseOverlay(id:String):MarkerData?{
        return polygonHashMap[id];
    }
    open fun getBitmap(id:Int):Bitmap?{
        return Tools.getBitmap(BaseApplication.getBaseApplication(),id,0)
    }
    open fun getFileBitmap(filename:String?,size:Int?):Bitmap?{
        return getFileBitmap(filename,size,0);
    }
    /**
     * Looks in the map/base/svg folder for the exact name, then for an .svg with the same base
     * name. SVGs are rendered with Sharp. Other files are decoded with BitmapFactory and cached
     * only when decoding yields a bitmap with non-zero width. Any exception returns null without
     * caching.
     */
    open fun getFileBitmap(filename:String?,size:Int?,padding:Int):Bitmap?{
        if(filename == null) return null;
        var bit = bitmapHashMap[filename]
        if(bit!=null) return bit;
        try {
            val lex = "svg"
            var parent = FileUtils.getSDFile("map/base/svg");
            var file: File? = FileUtils.findFile(parent, "$filename", true);
            // fall back to an svg with the same base name
            if(file == null){
                if(filename.contains(".png")) {
                    file = FileUtils.findFile(parent, filename.replace(".png",".${lex}"), true);
                } else if(filename.contains(".jpg")) {
                    file = FileUtils.findFile(parent, filename.replace(".jpg",".${lex}"), true);
                } else {
                    file = FileUtils.findFile(parent, filename + ".${lex}", true);
                }
            }
            if(file!=null) {
                if(file.name.endsWith(".$lex")) {
                    val sharp = Sharp.loadFile(file)
                    val svgDrawable: SharpDrawable =
                        sharp.getDrawable()
                    var rbitmap: Bitmap? = null;
                    // Without a size, the bitmap takes the SVG's intrinsic size plus padding.
                    if(size == null){
                        rbitmap = Bitmap.createBitmap(svgDrawable.getMinimumWidth()+padding, svgDrawable.getMinimumHeight()+padding, Bitmap.Config.ARGB_8888);
                    }else{
                        var width = svgDrawable.getMinimumWidth();
                        var height = svgDrawable.getMinimumHeight();
                        // Scales the longer side down to size while keeping the aspect ratio;
                        // smaller images are not enlarged. For example, 200x100 with size 50
                        // becomes 50x25.
                        if(width > height){
                            if(width > size){
                                height = (height*(1.0f*size/width)).toInt()
                                width = size
                            }
                        }else{
                            if(height > size){
                                width = (width*(1.0f*size/height)).toInt()
                                height = size
                            }
                        }
                        rbitmap = Bitmap.createBitmap(width+padding, height+padding, Bitmap.Config.ARGB_8888);
                    }
                    val canvas = Canvas(rbitmap);
                    // Bounds are inset by padding on every side, so the picture is padding
                    // narrower than its computed width: width 50 with padding 4 gives a 54 px
                    // bitmap and a 46 px drawing.
                    svgDrawable.setBounds(padding,padding,canvas.width-padding,canvas.height-padding)
                    svgDrawable.draw(canvas);
                    bitmapHashMap[filename] = rbitmap;
                    return rbitmap;
                }
                Log.e("TAG","======${file.path}")
                val decodeFile = BitmapFactory.decodeFile(file.path)
                if(decodeFile!=null && decodeFile.width > 0){
                    bitmapHashMap[filename] = decodeFile;
                    return decodeFile;
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null;
        }
        return null;
    }
    /**
     * Scales with a matrix to the new size and recycles the source, so the caller must not use
     * oldBitmap afterwards.
     */
    private fun changeBitmapSize(oldBitmap:Bitmap,newWidth: Int, newHeight: Int):Bitmap?{
        val oldWidth = oldBitmap!!.width
        val oldHeight = oldBitmap!!.height
        val matrix = Matrix()
        matrix.postScale(1f * newWidth / oldWidth, 1f * newHeight / oldHeight)
        val newBitmap = Bitmap.createBitmap(oldBitmap!!, 0, 0, oldWidth, oldHeight, matrix, true)
        oldBitmap!!.recycle()
        return newBitmap;
    }
    /**
     * The queued run sees clear and calls update with time 0, removing every overlay whose time is
     * not 0; with draw false it then skips drawing.
     */
    open fun close(){
        draw = false;
        clear = true;
        LibManager.getInstance().createQueue("shipdraw").addWink(packet)
    }
    /**
     * Resetting lastZoom lets the first change pass the skip check unless the map zoom is below 1.
     */
    open fun open(mapView:View,mapSDKUtils:MapSDKUtils?){
        draw = true;
        lastZoom = 0;
        changeMap(mapView,mapSDKUtils);
    }
    open fun changeMap(mapView:View,mapSDKUtils:MapSDKUtils?){
        if(!draw) return;
        if(mapSDKUtils==null) return;
        // Zoom and coordinates are read inside the posted task, so they reflect the view size at
        // the time it runs.
        BaseApplication.getBaseApplication().post(Runnable {
            val zoom = mapSDKUtils!!.getZoom()
            val sa = mapSDKUtils!!.fromScreenLocation((mapView!!.width / 2), (mapView!!.height / 2))
            // skip when neither zoom nor center has moved noticeably
            if((Math.abs(zoom.toInt() - lastZoom) < 1) && lastCenter != null && sa!=null){
                if (sa != null) {
                    if(Math.abs(sa[1] - (lastCenter?.get(1) ?: 0.0)) < 0.001 && Math.abs(sa[0] - (lastCenter?.get(0) ?: 0.0)) < 0.001){
                        return@Runnable
                    }
                }
            }
                // The first accepted change stores a non-null center, which later skips require.
                lastCenter = sa
            lastZoom = zoom.toInt()
            val s0 = lastCenter
            latitude0 = s0!![1]
            longitude0 = s0!![0]
            // corners of the view, padded by 20 px
            val s1 = mapSDKUtils!!.fromScreenLocation(-20, -20)
            latitude1 = s1!![1]
            longitude1 = s1!![0]
            val s2 = mapSDKUtils!!.fromScreenLocation((mapView!!.getWidth() + 20), -20)
            latitude2 = s2!![1]
            longitude2 = s2!![0]
            val s3 = mapSDKUtils!!.fromScreenLocation((mapView!!.getWidth() + 20), (mapView!!.getHeight() + 20))
            latitude3 = s3!![1]
            longitude3 = s3!![0]
            val s4 = mapSDKUtils!!.fromScreenLocation(-20, (mapView!!.getHeight() + 20))
            latitude4 = s4!![1]
            longitude4 = s4!![0]

            // A pass already running keeps the older value in the packet and stops at its next
            // isSome check; a run that starts later picks up this tag.
            tag = System.currentTimeMillis()
            LibManager.getInstance().createQueue("shipdraw").addWink(packet)
        });

    }
    /**
     * The object's time decides whether the next update keeps it; setting it to the pass time
     * keeps an overlay drawn earlier.
     */
    fun updateMarkerTime(time:Long,obj:MarkerData){
        obj?.time = time;
    }
    /**
     * Entries whose object is null are dropped without remove(); entries with a different time
     * have remove() called before being dropped.
     */
    private fun update(hashMap:HashMap<String,MarkerData>,time:Long){
        val entryIterator = hashMap.entries.iterator();

        while(entryIterator.hasNext()){
            val overlay = entryIterator.next().value;
            if(overlay?.`object` == null){
                entryIterator.remove();
                continue;
            }
            if(overlay.time != time) {
                overlay.remove();
                entryIterator.remove();
            }
        }
    }
    /**
     * Subclass hook returning the items inside the box. A null result draws nothing, but
     * drawBefore, drawFinish and the purge still run, which removes all overlays from earlier
     * passes.
     */
    open fun selectData(maxlat: Double,minlat:Double,maxlng: Double,minlng:Double,lastZoom:Int):ArrayList<Any>?{
        return null;
    }
    open fun drawBefore(){

    };

    open fun drawData(data: Any,time: Long){

    };
    open fun drawFinish(){

    };
    /**
     * Compares the current tag with the value given to the packet by setObject at the start of the
     * current run.
     */
    fun isSome():Boolean{
        return tag==packet.getObject();
    }
    private val packet: Packet = object : Packet() {
        override fun run() {
            // The purge runs even when draw is false, which is how close clears the map.
            if (clear) {
                clear = false;
                update(polygonHashMap,0)
            }
            setObject(tag);
            // A zero center or first-corner latitude means no change has been recorded yet, so
            // nothing is drawn.
            if(latitude0!=0.0 && latitude1!=0.0 && draw){

                // Center-to-corner offsets give the box; e.g. center 30 and corners 31,31,29,29
                // give minlat 29 and maxlat 31.
                val b1 = latitude0 - latitude1;
                val b2 = latitude0 - latitude2;
                val b3 = latitude0 - latitude3;
                val b4 = latitude0 - latitude4;
                val maxlat0 = Math.max(Math.max(Math.max(b1, b2),b3), b4);
                val minlat0 = Math.min(Math.min(Math.min(b1, b2),b3), b4);
                val minlat = latitude0 - maxlat0;
                val maxlat = latitude0 - minlat0;

                // Longitudes work the same way: center 120 with corners 119.5 and 120.5 gives
                // minlng 119.5 and maxlng 120.5.
                val l1 =  longitude0-longitude1;
                val l2 =  longitude0-longitude2;
                val l3 =  longitude0-longitude3;
                val l4 =  longitude0-longitude4;
                val maxlng0 = Math.max(Math.max(Math.max(l1, l2), l3), l4);
                val minlng0 = Math.min(Math.min(Math.min(l1, l2), l3), l4);
                val minlng = longitude0 - maxlng0;
                val maxlng = longitude0 - minlng0;
                if(!isSome()) return;
                if(!ready()) return
                var outs = selectData(maxlat,minlat,maxlng,minlng,lastZoom);
                // One timestamp per pass: overlays drawn or refreshed with it survive the update
                // below.
                val before = System.currentTimeMillis();
                drawBefore()
                if(outs!=null){
                    for(out in outs){
                        // An abort here skips drawFinish and the purge, leaving the previous
                        // pass's overlays in place.
                        if(!isSome()) return;
                        if(out==null) continue;
                        drawData(out,before);
                    }
                }
                drawFinish()
                update(polygonHashMap,before);
            }
        }
    }
}
