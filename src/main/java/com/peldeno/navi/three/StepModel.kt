/*
 * Loads a step model from a JSON file and turns its point, its optional endpoint and its optional
 * steps array into ActionPlay entries; mapData is never set here.
 */
package com.peldeno.navi.three

import com.android.utils.FileUtils
import com.android.utils.JSONUtils
import com.peldeno.navi.traffic.MapData

import java.io.File

class StepModel {

    var filePath = ""
    var point: ActionPlay? = null
    var endpoint: ActionPlay? = null
    var steps = ArrayList<ActionPlay>()
    var mapData: MapData? = null


    companion object instance {

        fun create(file: File): StepModel {
            val model = StepModel()
            val source = FileUtils.readFile(file)
            if (source.isNullOrEmpty()) {
                // A null or empty read yields a blank model with an empty filePath, no point and
                // no steps.
                return model
            }

            // Stores the containing directory rather than the file's own path.
            model.filePath = file.parent
            val utils = JSONUtils.parse(source)
            val point = utils.getJSONObject("point")
            if (utils.has("endpoint")) {
                val endpoint = utils.getJSONObject("endpoint")
                model.endpoint = ActionPlay.create(endpoint)
            }

            // point is read without a has check, unlike endpoint and steps.
            model.point = ActionPlay.create(point)
            if (utils.has("steps")) {
                val steps = utils.getJSONArray("steps")
                val length = steps.length()
                for (i in 0 until length) {
                    val utils =  JSONUtils.parseJSONObject(steps.getJSONObject(i))
                    val item =  ActionPlay.create(utils)
                    model.steps.add(item)
                }
            }

            return model
        }
    }
}
