package unnamed

import android.graphics.Color

/** One data set of a RadarView: a value per vertex, the labels drawn at them, and its line. */
class RadarData {
    var valueList: MutableList<Float> = ArrayList()
    var valueTextList: MutableList<String> = ArrayList()
    var lineWidth = 0f
    var valueTextEnabled = false
    /**
     * The default line colour when none is set: RGB 233, 30, 99.
     */
    var color = Color.rgb(233, 30, 99)
}
