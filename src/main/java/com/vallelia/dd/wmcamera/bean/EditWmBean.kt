/*
 * Holds editable watermark fields; it is Serializable, time defaults to 0 and the text fields to
 * null.
 */
package com.vallelia.dd.wmcamera.bean

import java.io.Serializable

class EditWmBean: Serializable {
    var time: Long = 0
    var address: String? = null
    var title: String? = null
    var workContent: String? = null
    var personnel:String? = null
    var meetingContent: String? = null
    var custom: String? = null
}
