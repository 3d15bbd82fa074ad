/*
 * Lets the user choose how much of the current location prefixes the watermark address. init
 * builds LevelBean candidates from SharedData.location, starting with a fixed first entry, then
 * city, district and longer joined forms. It selects the entry matching
 * StickerBeanStore.showLocationLevel, or the first entry if none matches. Each tap leaves only the
 * tapped entry selected. The complete button stores the chosen prefix plus extraAddress in
 * StickerBeanStore and closes the screen.
 */
package com.vallelia.dd.wmcamera.ui.activity

import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallelia.dd.wmcamera.SharedData
import com.vallelia.dd.wmcamera.base.BaseActivity
import com.vallelia.dd.wmcamera.bean.LevelBean
import com.vallelia.dd.wmcamera.databinding.ActivityLocationShowBinding
import com.vallelia.dd.wmcamera.ui.adapter.LevelAdapter
import store.StickerBeanStore

class LocationShowActivity: BaseActivity<ActivityLocationShowBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Read once, on first use, from the launching intent under a decoded key; it is the part of
     * the address appended after the chosen level.
     */
    private val extraAddress by lazy { intent.getStringExtra(ExtraStringProvider.decode(0, 56, 20198)) }
    /**
     * Lazy, so the first access (setList in init) also attaches the layout manager and this
     * adapter to the recycler view.
     */
    private val levelAdapter by lazy {
        LevelAdapter().apply {
            binding.recyclerView.layoutManager = LinearLayoutManager(this@LocationShowActivity)
            binding.recyclerView.adapter = this
            this.setOnItemClickListener { _, _, position ->
                if (data[position].isSelect) return@setOnItemClickListener
                data.forEach { it.isSelect = false }
                data[position].isSelect = true
                this.notifyDataSetChanged()
            }
        }
    }

    override fun init() {
        binding.titleBar.title.text = ExtraStringProvider.decode(56, 60, 16499)
        binding.tvAddress.text = StickerBeanStore.showLocationLevel + extraAddress
        val locationBO = SharedData.location
        val list = mutableListOf<LevelBean>()
        // Always added first, so list[DEFAULT_INDEX] below always exists.
        list.add(LevelBean(ExtraStringProvider.decode(107, 108, 24594), true))
        //市
        if (!TextUtils.isEmpty(locationBO.city)) {
            list.add(LevelBean(locationBO.city, false))
        }
        //区县
        if (!TextUtils.isEmpty(locationBO.district)) {
            list.add(LevelBean(locationBO.district, false))
        }
        //省市
        if (!TextUtils.isEmpty(locationBO.province) && !TextUtils.isEmpty(locationBO.city)) {
            list.add(LevelBean(locationBO.province + locationBO.city, false))
        }
        //市区县
        if (!TextUtils.isEmpty(locationBO.city) && !TextUtils.isEmpty(locationBO.district)) {
            list.add(LevelBean(locationBO.city + locationBO.district, false))
        }
        //市区县街道
        if (!TextUtils.isEmpty(locationBO.city) && !TextUtils.isEmpty(locationBO.district) && !TextUtils.isEmpty(locationBO.street)) {
            list.add(LevelBean(locationBO.city + locationBO.district + locationBO.street, false))
        }
        //省市区县街道
        if (!TextUtils.isEmpty(locationBO.province) && !TextUtils.isEmpty(locationBO.city) && !TextUtils.isEmpty(locationBO.district) && !TextUtils.isEmpty(locationBO.street)) {
            list.add(LevelBean(locationBO.province + locationBO.city + locationBO.district + locationBO.street, false))
        }
        // Clears every flag, then selects entries whose name equals the saved level; isSelect
        // records whether any entry matched.
        var isSelect = false
        list.forEach {
            it?.isSelect = false
            if (it?.name == StickerBeanStore.showLocationLevel) {
                it.isSelect = true
                isSelect = true
                return@forEach
            }
        }
        // If nothing matched, for instance because the location changed since the level was saved,
        // the fixed first entry is selected.
        if (!isSelect) list[DEFAULT_INDEX]?.isSelect = true
        levelAdapter.setList(list)
    }

    override fun onReady() {
        binding.titleBar.ivBack.setOnClickListener { finish() }
        binding.tvComplete.setOnClickListener {
            // Stays empty if no entry is selected, in which case only extraAddress is stored.
            var address = ""
            val list = levelAdapter.data
            list.forEach { item ->
                if (item.isSelect) {
                    address = item.name
                    return@forEach
                }
            }
            StickerBeanStore.address = address + extraAddress
            // Remembered so that the next init can reselect the same entry by name.
            StickerBeanStore.showLocationLevel = address
            finish()
        }
    }

    private object ExtraStringProvider {
        private val encodedChars = shortArrayOf(
            20101, 20105, 20107, 20168, 20111, 20098, 20105, 20168, 20098, 20098, 20168,
            20113, 20107, 20101, 20103, 20107, 20099, 20116, 20103, 20168, 20115, 20111, 20168, 20103,
            20101, 20114, 20111, 20112, 20111, 20114, 20127, 20168, 20138, 20105, 20101, 20103, 20114,
            20111, 20105, 20104, 20149, 20110, 20105, 20113, 20135, 20101, 20114, 20111, 20112, 20111,
            20114, 20127, 20168, 20141, 20131, 20159,
            3902, 16157, 9805, 14665, 30870, 30897, 30903, 30892, 30891, 30882, 30855, 30896, 30892, 30889,
            30881, 30880, 30903, 30957, 30956, 30955, 30884, 30901, 30901, 30889, 30908, 30957, 30887, 30896, 30892,
            30889, 30881, 30880, 30903, 30852, 30886, 30897, 30892, 30890, 30891, 30956, 30955, 30897, 30890, 30870,
            30897, 30903, 30892, 30891, 30882, 30957, 30956, 1522, 17901, 17902, 17890, 17888, 17909, 17896, 17902,
            17903, 17859, 17870, 17839, 17890, 17896, 17909, 17912, 29564, 29567, 29555, 29553, 29540, 29561, 29567,
            29566, 29522, 29535, 29502, 29556, 29561, 29539, 29540, 29538, 29561, 29555, 29540
        )
        /**
         * XORs encodedChars[start, end) with key into chars. For example, (0, 56) yields the
         * 56-char intent key and (107, 108) a single char.
         */
        fun decode(start: Int, end: Int, key:Int):String{
            val chars = CharArray(end-start)
            for (index in 0..(end-start-1)){
                chars[index] = (encodedChars[start+index].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }
}
