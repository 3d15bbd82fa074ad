/*
 * Shows an editing screen for one watermark sticker: it picks a sticker type from the class passed
 * in the launching intent, builds that sticker view by reflection and lists the stored bean's
 * fields as rows. init fills the rows from StickerBeanStore, and onReady wires the row, back and
 * save clicks. refreshWatermark redraws the sticker from SharedData.weather and editBean whenever
 * a layout post, a dialog confirm or a weather change calls it. editBean is the shared state:
 * dialogs write into it, and the save button hands it back to the store. Every label, key and tag
 * comes from decode, which XORs ranges of short arrays held in the companion.
 */
package com.vallelia.dd.wmcamera.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.vallelia.dd.wmcamera.SharedData
import com.vallelia.dd.wmcamera.base.BaseActivity
import com.vallelia.dd.wmcamera.bean.EditWmBean
import com.vallelia.dd.wmcamera.databinding.ActivityEditWatermarkBinding
import com.vallelia.dd.wmcamera.orm.bo.location.LocationBO
import com.vallelia.dd.wmcamera.ui.dialog.InputDialog
import com.vallelia.dd.wmcamera.ui.viewmodel.AppViewModel
import com.vallelia.dd.wmcamera.widget.stickers.StickerView
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker0
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker1
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker10
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker11
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker12
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker13
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker14
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker15
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker16
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker17
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker18
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker19
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker2
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker20
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker21
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker22
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker23
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker24
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker25
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker26
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker27
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker28
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker3
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker4
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker5
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker6
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker7
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker8
import com.vallelia.dd.wmcamera.widget.stickers.view.CustomSticker9
import store.StickerBeanStore
import stickertype.StickerType
import timeview.WeekFormatter
import java.lang.reflect.InvocationTargetException

/**
 * binding comes from BaseActivity for ActivityEditWatermarkBinding, and every view here
 * (container, item rows, dividers, viewFloat, tvSave) is reached through it.
 */
class EditWatermarkActivity : BaseActivity<ActivityEditWatermarkBinding>() {

    /**
     * Read once, on first use in init. The launching intent must carry a Serializable Class under
     * the key decoded from EXTRA_KEY_DATA. If the extra is missing or is not a Class, the cast
     * throws and the screen fails to start. Only its simpleName is used.
     */
    private val activityClass: Class<*> by lazy {
        intent.getSerializableExtra(decode(0, 9, 24192, EXTRA_KEY_DATA)) as Class<*>
    }

    /**
     * This is the fully qualified name of the CustomSticker class that matches stickerType.
     * StickerBeanStore reads editBean under this key and later saves it under the same key, so it
     * must stay paired with stickerType.
     */
    private var stickerClassName = ""
    /**
     * Holds the user's edits. It is null until the store returns a bean or refreshWatermark
     * creates a default one. Every row edit is written here before the sticker is redrawn.
     */
    private var editBean: EditWmBean? = null
    private var stickerType = StickerType.STICKER_NEW0
    /**
     * Stays null if reflective construction fails. Every use goes through ?. so the screen still
     * opens without a preview.
     */
    private var stickerView: StickerView? = null

    /**
     * Assigned in init and read in onStart; the lateinit access throws if onStart runs before
     * init.
     */
    private lateinit var viewModel: AppViewModel

    override fun init() {
        viewModel = ViewModelProvider(this).get(AppViewModel::class.java)
        // Row titles come from fixed decoded ranges. The custom row's title is set only in some
        // branches below; otherwise it keeps what the layout gives it.
        binding.titleBar.title.text = decode(121, 125, 25082)
        binding.itemEditTime.tvTitle.text = decode(125, 127, 25335)
        binding.itemEditAddress.tvTitle.text = decode(127, 129, 25149)
        binding.itemEditTitle.tvTitle.text = decode(129, 131, 25209)
        binding.itemEditWork.tvTitle.text = decode(131, 135, 24724)
        binding.itemEditMeeting.tvTitle.text = decode(135, 139, 28104)
        binding.itemEditPersonnel.tvTitle.text = decode(139, 143, 26716)

        // Matching is by simpleName against decoded names, so a watermark activity whose
        // simpleName matches none of them falls through to the default branch.
        val wmName = activityClass.simpleName
        // Each branch sets a STICKER_NEWn and CustomStickerN pair with the same n. The chain is
        // checked top to bottom and the first equal name wins.
        if (wmName == decode(143, 157, 31175)) {
            stickerType = StickerType.STICKER_NEW0
            stickerClassName = CustomSticker0::class.java.name
        } else if (wmName == decode(157, 171, 27592)) {
            stickerType = StickerType.STICKER_NEW1
            stickerClassName = CustomSticker1::class.java.name
        } else if (wmName == decode(171, 185, 24916)) {
            stickerType = StickerType.STICKER_NEW2
            stickerClassName = CustomSticker2::class.java.name
        } else if (wmName == decode(185, 199, 27725)) {
            stickerType = StickerType.STICKER_NEW3
            stickerClassName = CustomSticker3::class.java.name
        } else if (wmName == decode(199, 213, 25509)) {
            stickerType = StickerType.STICKER_NEW4
            stickerClassName = CustomSticker4::class.java.name
        } else if (wmName == decode(213, 227, 29394)) {
            stickerType = StickerType.STICKER_NEW5
            stickerClassName = CustomSticker5::class.java.name
            // Only the branches for types 5, 7, 8, 11 and 17 give the custom row a title. Types 5,
            // 11 and 17 decode the same range 227–229 with the same key, so they get the same
            // label.
            binding.itemEditCustom.tvTitle.text = decode(227, 229, 17430)
        } else if (wmName == decode(229, 243, 16540)) {
            stickerType = StickerType.STICKER_NEW6
            stickerClassName = CustomSticker6::class.java.name
        } else if (wmName == decode(243, 257, 26842)) {
            stickerType = StickerType.STICKER_NEW7
            stickerClassName = CustomSticker7::class.java.name
            binding.itemEditCustom.tvTitle.text = decode(257, 261, 28000)
        } else if (wmName == decode(261, 275, 32224)) {
            stickerType = StickerType.STICKER_NEW8
            stickerClassName = CustomSticker8::class.java.name
            binding.itemEditCustom.tvTitle.text = decode(275, 277, 17619)
        } else if (wmName == decode(277, 291, 32523)) {
            stickerType = StickerType.STICKER_NEW9
            stickerClassName = CustomSticker9::class.java.name
        } else if (wmName == decode(291, 306, 25204)) {
            stickerType = StickerType.STICKER_NEW10
            stickerClassName = CustomSticker10::class.java.name
        } else if (wmName == decode(306, 321, 26778)) {
            stickerType = StickerType.STICKER_NEW11
            stickerClassName = CustomSticker11::class.java.name
            binding.itemEditCustom.tvTitle.text = decode(227, 229, 17430)
        } else if (wmName == decode(321, 336, 28802)) {
            stickerType = StickerType.STICKER_NEW12
            stickerClassName = CustomSticker12::class.java.name
        } else if (wmName == decode(336, 351, 26110)) {
            stickerType = StickerType.STICKER_NEW13
            stickerClassName = CustomSticker13::class.java.name
        } else if (wmName == decode(351, 366, 30392)) {
            stickerType = StickerType.STICKER_NEW14
            stickerClassName = CustomSticker14::class.java.name
        } else if (wmName == decode(366, 381, 28555)) {
            stickerType = StickerType.STICKER_NEW15
            stickerClassName = CustomSticker15::class.java.name
        } else if (wmName == decode(381, 396, 26436)) {
            stickerType = StickerType.STICKER_NEW16
            stickerClassName = CustomSticker16::class.java.name
        } else if (wmName == decode(396, 411, 24648)) {
            stickerType = StickerType.STICKER_NEW17
            stickerClassName = CustomSticker17::class.java.name
            binding.itemEditCustom.tvTitle.text = decode(227, 229, 17430)
        } else if (wmName == decode(411, 426, 18040)) {
            stickerType = StickerType.STICKER_NEW18
            stickerClassName = CustomSticker18::class.java.name
        } else if (wmName == decode(426, 441, 26216)) {
            stickerType = StickerType.STICKER_NEW19
            stickerClassName = CustomSticker19::class.java.name
        } else if (wmName == decode(441, 456, 30636)) {
            stickerType = StickerType.STICKER_NEW20
            stickerClassName = CustomSticker20::class.java.name
        } else if (wmName == decode(456, 471, 25102)) {
            stickerType = StickerType.STICKER_NEW21
            stickerClassName = CustomSticker21::class.java.name
        } else if (wmName == decode(471, 486, 17816)) {
            stickerType = StickerType.STICKER_NEW22
            stickerClassName = CustomSticker22::class.java.name
        } else if (wmName == decode(486, 501, 16531)) {
            stickerType = StickerType.STICKER_NEW23
            stickerClassName = CustomSticker23::class.java.name
        } else if (wmName == decode(501, 516, 28037)) {
            stickerType = StickerType.STICKER_NEW24
            stickerClassName = CustomSticker24::class.java.name
        } else if (wmName == decode(516, 531, 25709)) {
            stickerType = StickerType.STICKER_NEW25
            stickerClassName = CustomSticker25::class.java.name
        } else if (wmName == decode(531, 546, 32042)) {
            stickerType = StickerType.STICKER_NEW26
            stickerClassName = CustomSticker26::class.java.name
        } else if (wmName == decode(546, 561, 30306)) {
            stickerType = StickerType.STICKER_NEW27
            stickerClassName = CustomSticker27::class.java.name
        } else if (wmName == decode(561, 576, 28676)) {
            stickerType = StickerType.STICKER_NEW28
            stickerClassName = CustomSticker28::class.java.name
        } else {
            stickerType = StickerType.STICKER_NEW0
            stickerClassName = CustomSticker0::class.java.name
        }
        // Looks up the saved bean under the class name. The result may be null, and in that case
        // the row block below is skipped entirely.
        editBean = StickerBeanStore.getStickerBean(stickerClassName)
        // This local shadows the field until construction finishes, so the field is assigned once,
        // to either a built view or null.
        var stickerView: StickerView? = null
        try {
            // The view is built from stickerType.clazz, not from stickerClassName, so the enum
            // value and class name chosen above must describe the same sticker. The class needs a
            // public constructor taking a Context, and a result that is not a StickerView throws
            // ClassCastException, which these catches do not cover.
            stickerView =
                stickerType.clazz.getConstructor(Context::class.java).newInstance(this) as StickerView
            stickerView.setTouchEnable(true)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
        this.stickerView = stickerView
        stickerView?.let { binding.container.addView(it) }

        // Touch was enabled on the sticker just above, but the view itself is left disabled here.
        stickerView?.isEnabled = false

        // Posted so that the first redraw runs after init returns and the sticker is already in
        // container. By then refreshWatermark also replaces a null editBean with a default bean.
        binding.container.post(Runnable { this.refreshWatermark() })

        // Runs only when the store returned a bean. The time row is then always shown. Every other
        // row appears only when its text is non-empty, each with its own divider, except the
        // custom row, which has none.
        editBean?.run {
            // A stored time of 0 counts as unset. For example, time = 0L shows the current moment,
            // while time = 1000L shows one second after the epoch.
            val date = if (time == 0L) System.currentTimeMillis() else time
            binding.itemEditTime.root.visibility = View.VISIBLE
            binding.line1.visibility = View.VISIBLE
            // Formatted with a decoded TimeUtils pattern and followed by WeekFormatter's weekday
            // text for the same instant.
            binding.itemEditTime.tvContent.text = "${TimeUtils.millis2String(date, decode(576, 592, 29743))} ${WeekFormatter.getWeekTime(date)}"

            // StringUtils.isEmpty treats null and "" as empty; whitespace-only text still shows
            // the row.
            if (!StringUtils.isEmpty(address)) {
                binding.itemEditAddress.root.visibility = View.VISIBLE
                binding.line2.visibility = View.VISIBLE
                binding.itemEditAddress.tvContent.text = address
            }
            if (!StringUtils.isEmpty(title)) {
                binding.itemEditTitle.root.visibility = View.VISIBLE
                binding.line3.visibility = View.VISIBLE
                binding.itemEditTitle.tvContent.text = title
            }
            if (!StringUtils.isEmpty(workContent)) {
                binding.itemEditWork.root.visibility = View.VISIBLE
                binding.line4.visibility = View.VISIBLE
                binding.itemEditWork.tvContent.text = workContent
            }
            if (!StringUtils.isEmpty(meetingContent)) {
                binding.itemEditMeeting.root.visibility = View.VISIBLE
                binding.line5.visibility = View.VISIBLE
                binding.itemEditMeeting.tvContent.text = meetingContent
            }
            if (!StringUtils.isEmpty(personnel)) {
                binding.itemEditPersonnel.root.visibility = View.VISIBLE
                binding.line6.visibility = View.VISIBLE
                binding.itemEditPersonnel.tvContent.text = personnel
            }
            if (!StringUtils.isEmpty(custom)) {
                binding.itemEditCustom.root.visibility = View.VISIBLE
                binding.itemEditCustom.tvContent.text = custom
            }
        }
    }

    override fun onReady() {
        // Back closes the screen without calling StickerBeanStore.setStickerBean.
        binding.titleBar.ivBack.setOnClickListener {
            finish()
        }
        binding.viewFloat.setOnClickListener {
            // 空点击，什么功能都不需要，让底下的View无法点击
        }
        // The time and address rows get listeners that do nothing, so they cannot be edited here.
        // applySingleDebouncing ignores repeated taps within its interval.
        ClickUtils.applySingleDebouncing(binding.itemEditTime.root, View.OnClickListener {
            // 空点击，不允许更改
        })
        ClickUtils.applySingleDebouncing(binding.itemEditAddress.root, View.OnClickListener {
            // 空点击，不允许更改
        })
        // Indexes 1–5 passed here must match the when branches in showInputDialog and in its
        // confirm listener.
        ClickUtils.applySingleDebouncing(binding.itemEditTitle.root, View.OnClickListener {
            showInputDialog(1)
        })
        ClickUtils.applySingleDebouncing(binding.itemEditWork.root, View.OnClickListener {
            showInputDialog(2)
        })
        ClickUtils.applySingleDebouncing(binding.itemEditMeeting.root, View.OnClickListener {
            showInputDialog(3)
        })
        ClickUtils.applySingleDebouncing(binding.itemEditPersonnel.root, View.OnClickListener {
            showInputDialog(4)
        })
        ClickUtils.applySingleDebouncing(binding.itemEditCustom.root, View.OnClickListener {
            showInputDialog(5)
        })
        // Every edit has already been written into editBean when its dialog was confirmed; saving
        // keeps the bean with its watermark in the store, then closes the screen.
        ClickUtils.applySingleDebouncing(binding.tvSave, View.OnClickListener {
            // When editBean is null, nothing is stored, but the screen still closes.
            editBean?.let { StickerBeanStore.setStickerBean(it, stickerClassName) }
            finish()
        })
    }

    /**
     * Fills only missing values and never overwrites existing ones, so repeated calls from the
     * posted runnable, dialog confirms and weather emissions keep the user's edits.
     */
    private fun refreshWatermark() {
        if (editBean == null) {
            // A default bean takes its address from SharedData.location.aoiname. The rows were
            // filled in init, so they do not show this bean's address.
            editBean = EditWmBean()
            editBean?.address = SharedData.location.aoiname
        }
        // Gives updateWithBean a weather object with a non-null locationBO. The empty LocationBO
        // is set on the shared object itself, so every later reader of SharedData.weather sees it
        // too.
        if (SharedData.weather.locationBO == null) {
            SharedData.weather.locationBO = LocationBO()
        }
        stickerView?.updateWithBean(SharedData.weather, editBean)
    }

    /**
     * itemIndex maps 1 to title, 2 to work, 3 to meeting and 4 to personnel; any other value reads
     * the custom row. On confirm only 1–5 are written, so any other index opens a dialog whose
     * result changes nothing but still triggers a redraw.
     */
    private fun showInputDialog(itemIndex: Int) {
        // The dialog starts from the row's displayed text, not from editBean; the confirm handler
        // keeps the two equal.
        val content: String = when (itemIndex) {
            1 -> binding.itemEditTitle.tvContent.text.toString()
            2 -> binding.itemEditWork.tvContent.text.toString()
            3 -> binding.itemEditMeeting.tvContent.text.toString()
            4 -> binding.itemEditPersonnel.tvContent.text.toString()
            else -> binding.itemEditCustom.tvContent.text.toString()
        }
        val title: String = when (itemIndex) {
            1 -> binding.itemEditTitle.tvTitle.text.toString()
            2 -> binding.itemEditWork.tvTitle.text.toString()
            3 -> binding.itemEditMeeting.tvTitle.text.toString()
            4 -> binding.itemEditPersonnel.tvTitle.text.toString()
            else -> binding.itemEditCustom.tvTitle.text.toString()
        }
        val dialog = InputDialog()
        val bundle = Bundle()
        // These argument keys decode the same ranges with the same keys as the companion's
        // inputTextKey and inputTitleKey.
        bundle.putString(decode(9, 54, 4009), content)
        bundle.putString(decode(54, 105, 2589), title)
        dialog.arguments = bundle
        dialog.setOnConfirmClickListener(object : InputDialog.OnInputConfirmListener {
            override fun onInputConfirmed(text: String) {
                // Updates the bean and the row, so the next dialog opens with the new text, then
                // redraws the sticker. Nothing reaches the store until save. If editBean is null,
                // only the row changes.
                when (itemIndex) {
                    1 -> {
                        editBean?.title = text
                        binding.itemEditTitle.tvContent.text = text
                    }
                    2 -> {
                        editBean?.workContent = text
                        binding.itemEditWork.tvContent.text = text
                    }
                    3 -> {
                        editBean?.meetingContent = text
                        binding.itemEditMeeting.tvContent.text = text
                    }
                    4 -> {
                        editBean?.personnel = text
                        binding.itemEditPersonnel.tvContent.text = text
                    }
                    5 -> {
                        editBean?.custom = text
                        binding.itemEditCustom.tvContent.text = text
                    }
                }
                refreshWatermark()
            }
        })
        // Shown under a fragment tag decoded from its own range.
        dialog.show(supportFragmentManager, decode(105, 121, 1846))
    }

    /**
     * The observer is tied to this activity's lifecycle. Each emission ignores the emitted value
     * and redraws from the current SharedData.weather.
     */
    override fun onStart() {
        super.onStart()
        viewModel.weather.observe(this) {
            refreshWatermark()
        }
    }

    /**
     * Holds the encoded data and decode. The three key functions let other classes build the same
     * extra and argument keys that this activity reads.
     */
    companion object {
        /** The extra under which SdkInitializer passes the sticker class to edit. */
        fun stickerClassKey() = decode(0, 9, 24192, EXTRA_KEY_DATA)

        /** The InputDialog arguments: the row's current text and its title. */
        fun inputTextKey() = decode(9, 54, 4009)
        /**
         * Uses the same range 54–105 and key 2589 as the title argument in showInputDialog, so
         * changing one requires changing the other.
         */
        fun inputTitleKey() = decode(54, 105, 2589)

        // 异或编码的字符串数据
        private val ENCODED = shortArrayOf(
            2758, 2779, 2758, 2782, 2775, 6601, 6616, 6597, 6601, 4042, 4038, 4036, 3975, 4032, 4045, 4038,
            3975, 4045, 4045, 3975, 4062, 4036, 4042, 4040, 4036, 4044, 4059, 4040, 3975, 4060, 4032, 3975, 4045,
            4032, 4040, 4037, 4038, 4046, 3975, 4064, 4039, 4057, 4060, 4061, 4077, 4032, 4040, 4037, 4038, 4046,
            3975, 4034, 4044, 4048, 2686, 2674, 2672, 2611, 2676, 2681, 2674, 2611, 2681, 2681, 2611, 2666, 2672,
            2686, 2684, 2672, 2680, 2671, 2684, 2611, 2664, 2676, 2611, 2681, 2676, 2684, 2673, 2674, 2682, 2611,
            2644, 2675, 2669, 2664, 2665, 2649, 2676, 2684, 2673, 2674, 2682, 2611, 2678, 2680, 2660, 2626, 2665,
            2676, 2665, 2673, 2680, 1858, 1879, 1873, 1897, 1887, 1880, 1862, 1859, 1858, 1897, 1874, 1887, 1879,
            1882, 1881, 1873, 7916, -4501, 3534, 12938, 1793, -2301, 11632, 7507, 2686, -1311, 11934, 4985, 12561,
            15149, 8914, -6554, 15437, 13937, 15262, 10054, 9958, 15364, 31108, 31154, 31156, 31155, 31144, 31146,
            31124, 31155, 31150, 31140, 31148, 31138, 31157, 31223, 27531, 27581, 27579, 27580, 27559, 27557, 27547,
            27580, 27553, 27563, 27555, 27565, 27578, 27641, 24855, 24865, 24871, 24864, 24891, 24889, 24839, 24864,
            24893, 24887, 24895, 24881, 24870, 24934, 27662, 27704, 27710, 27705, 27682, 27680, 27678, 27705, 27684,
            27694, 27686, 27688, 27711, 27774, 25574, 25552, 25558, 25553, 25546, 25544, 25590, 25553, 25548, 25542,
            25550, 25536, 25559, 25489, 29329, 29351, 29345, 29350, 29373, 29375, 29313, 29350, 29371, 29361, 29369,
            29367, 29344, 29415, 7441, 10494, 16607, 16617, 16623, 16616, 16627, 16625, 16591, 16616, 16629, 16639,
            16631, 16633, 16622, 16554, 26777, 26799, 26793, 26798, 26805, 26807, 26761, 26798, 26803, 26809, 26801,
            26815, 26792, 26861, -4812, 4507, 2265, 12911, 32163, 32149, 32147, 32148, 32143, 32141, 32179, 32148,
            32137, 32131, 32139, 32133, 32146, 32216, 5462, 8042, 32584, 32638, 32632, 32639, 32612, 32614, 32600,
            32639, 32610, 32616, 32608, 32622, 32633, 32562, 25143, 25089, 25095, 25088, 25115, 25113, 25127, 25088,
            25117, 25111, 25119, 25105, 25094, 25157, 25156, 26841, 26863, 26857, 26862, 26869, 26871, 26825, 26862,
            26867, 26873, 26865, 26879, 26856, 26795, 26795, 28865, 28919, 28913, 28918, 28909, 28911, 28881, 28918,
            28907, 28897, 28905, 28903, 28912, 28851, 28848, 26045, 25995, 25997, 25994, 26001, 26003, 26029, 25994,
            26007, 26013, 26005, 26011, 25996, 26063, 26061, 30459, 30413, 30411, 30412, 30423, 30421, 30443, 30412,
            30417, 30427, 30419, 30429, 30410, 30345, 30348, 28616, 28670, 28664, 28671, 28644, 28646, 28632, 28671,
            28642, 28648, 28640, 28654, 28665, 28602, 28606, 26375, 26417, 26423, 26416, 26411, 26409, 26391, 26416,
            26413, 26407, 26415, 26401, 26422, 26485, 26482, 24587, 24637, 24635, 24636, 24615, 24613, 24603, 24636,
            24609, 24619, 24611, 24621, 24634, 24697, 24703, 17979, 17933, 17931, 17932, 17943, 17941, 17963, 17932,
            17937, 17947, 17939, 17949, 17930, 17993, 17984, 26155, 26141, 26139, 26140, 26119, 26117, 26171, 26140,
            26113, 26123, 26115, 26125, 26138, 26201, 26193, 30703, 30681, 30687, 30680, 30659, 30657, 30719, 30680,
            30661, 30671, 30663, 30665, 30686, 30622, 30620, 25165, 25211, 25213, 25210, 25185, 25187, 25181, 25210,
            25191, 25197, 25189, 25195, 25212, 25148, 25151, 17883, 17901, 17899, 17900, 17911, 17909, 17867, 17900,
            17905, 17915, 17907, 17917, 17898, 17834, 17834, 16592, 16614, 16608, 16615, 16636, 16638, 16576, 16615,
            16634, 16624, 16632, 16630, 16609, 16545, 16544, 28102, 28144, 28150, 28145, 28138, 28136, 28118, 28145,
            28140, 28134, 28142, 28128, 28151, 28087, 28081, 25646, 25624, 25630, 25625, 25602, 25600, 25662, 25625,
            25604, 25614, 25606, 25608, 25631, 25695, 25688, 32105, 32095, 32089, 32094, 32069, 32071, 32121, 32094,
            32067, 32073, 32065, 32079, 32088, 32024, 32028, 30241, 30231, 30225, 30230, 30221, 30223, 30257, 30230,
            30219, 30209, 30217, 30215, 30224, 30288, 30293, 28743, 28785, 28791, 28784, 28779, 28777, 28759, 28784,
            28781, 28775, 28783, 28769, 28790, 28726, 28732, 29782, 29782, 29782, 29782, 29698, 29794, 29794, 29698,
            29771, 29771, 29711, 29799, 29799, 29717, 29762, 29762
        )

        /**
         * A separate 9-entry array for the intent extra key. decode(0, 9, 24192, EXTRA_KEY_DATA)
         * reads all of it and gives a 9-character key.
         */
        private val EXTRA_KEY_DATA = shortArrayOf(
            24299, 24293, 24313, 24287, 24291, 24300, 24289, 24314, 24314
        )

        // 按区间和密钥解码字符串
        private fun decode(start: Int, end: Int, key: Int, data: ShortArray = ENCODED): String {
            // The range is half-open with length end - start; for example decode(9, 54, …) yields
            // 45 characters from indices 9 to 53. An end below start throws
            // NegativeArraySizeException, and a range past the array's size throws
            // ArrayIndexOutOfBoundsException.
            val chars = CharArray(end - start)
            for (index in 0 until end - start) {
                // toInt sign-extends negative shorts, and toChar keeps the low 16 bits of the XOR.
                // For example, a stored -1 with key 0 stays -1, whose low 16 bits give char code
                // 65535; a stored 5 with key 3 gives char code 6.
                chars[index] = (data[start + index].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }

}
