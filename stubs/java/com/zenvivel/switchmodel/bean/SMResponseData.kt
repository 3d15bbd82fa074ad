/*
 * Stand-in for the maker's switch-config reply bean (com.zenvivel.switchmodel, no registry
 * serves it): the fields the app reads from the reply.
 */
package com.zenvivel.switchmodel.bean

class SMResponseData(val statusCode: Int, val data: List<SwitchData>) {
    /** One switch: the event it is for, whether its ad is on, the ad platform order and interval. */
    class SwitchData(
        val uadActionKey: String,
        val adIsOpen: Boolean,
        val uadSdkSort: String,
        val eventRequestInterval: Int,
    )
}
