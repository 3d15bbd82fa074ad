/*
 * One selectable entry in a level list: a display name plus its selection flag.
 */
package com.vallelia.dd.wmcamera.bean

class LevelBean(
    var name: String, var isSelect: Boolean,
)
