package timeview

import com.blankj.utilcode.util.TimeUtils

/** The weekday name of a moment, in Chinese ("星期一"…). */
object WeekFormatter {
    fun getWeekTime(): String = getWeekTime(System.currentTimeMillis())

    fun getWeekTime(millis: Long): String = TimeUtils.getChineseWeek(millis)
}
