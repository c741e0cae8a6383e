package zyxd.fish.live.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.bbk.garvirio.R
import kotlinx.android.synthetic.main.activity_live_fragment_huoshan.*
import zyxd.fish.live.base.BaseFragment
import zyxd.fish.live.data.CacheData
import zyxd.fish.live.utils.WeakHandler

/**
 * Slider values are read from CacheData on each call to setbeautyValHuoShan and are not held in
 * the fragment. A recreated fragment therefore redraws from the same stored numbers once that
 * method is called again.
 */
class LiveRoomFragment :  BaseFragment(), WeakHandler.IHandler  {

    private var userType = 0

    companion object {

        /**
         * Companion vars are process-wide statics. One value is shared by every instance of this
         * fragment, kept across fragment recreation, and back to false after the process restarts.
         */
        var isShowCallView = false

        /**
         * This factory puts the values into the arguments Bundle rather than into fields, because
         * the framework restores arguments when it recreates a fragment through the no-argument
         * constructor used here. Code reading them back must use the same "userType" and "userId"
         * keys, as an Int and a Long.
         */
        @JvmStatic
        fun getInstance(userType: Int, userId: Long): LiveRoomFragment {
            val fragment = LiveRoomFragment()
            val args = Bundle()
            args.putInt("userType", userType)
            args.putLong("userId", userId)
            fragment.arguments = args
            return fragment
        }

        /**
         * This has the same scope as isShowCallView: it is shared by every instance and changes
         * only by explicit assignment or a process restart.
         */
        var isSwitchFloat = false
    }

    /**
     * The synthetic imports are bound to activity_live_fragment_huoshan, so the layout returned
     * here must contain every view this class reads. A view missing from the inflated layout
     * resolves to null and trips the !! in setbeautyValHuoShan.
     */
    override fun attachLayoutRes(): Int {
        return R.layout.activity_live_fragment_huoshan
    }

    override fun lazyLoad() {

    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    // 根据所选的美颜或滤镜类型刷新进度条、取值范围和选中样式
    fun setbeautyValHuoShan(type: Int) {
        // Every view here is read with !!, so this must only run while the fragment's view exists,
        // after the layout is inflated and before onDestroyView. Otherwise the first access throws
        // NullPointerException and none of the later updates happen. Types 20 and 31 hide the
        // slider row with GONE, which also frees its layout space. Their branches never call
        // setProgress, so the bar keeps whatever value the previous type left on it. Every other
        // type, including unknown ones, shows the row.
        if (type == 20 || type == 31 ){
            beauty_top_lin!!.visibility = View.GONE
        }else{
            beauty_top_lin!!.visibility = View.VISIBLE
        }
        when (type) {
            // Only these ten types get the signed -50 to 50 labels and the negative flag on the
            // bar. Types 1, 2, 4 and 14 to 17 fall to the 0 to 100 branch below. This block runs
            // before the per-type block, so the flag and labels are already in place when
            // setProgress is called there.
            3, 5, 6, 7, 8, 9, 10, 11, 12, 13 -> {
                beauty_right_text!!.text = "50"
                beauty_left_text!!.text = "-50"
                white_rosy_process_huoshan!!.setNegativeable(true)
            }

            else -> {
                // Unsigned types clear the negative flag here. Switching from a signed type back
                // to one of these therefore does not carry the flag over.
                beauty_right_text!!.text = "100"
                beauty_left_text!!.text = "0"
                white_rosy_process_huoshan!!.setNegativeable(false)
            }
        }
        // Types 0, 18, 19 and anything above 33 match no branch. The row is shown and the 0 to 100
        // labels are applied above, but the selection markers and the progress are left as they
        // were.
        when (type) {
            // Beauty types 1 to 17 map one to one: type N reads CacheData.beautyN, highlights
            // re_bgN and colors beauty_textN white. These branches never touch the line_bg or
            // styteline_bg views, so the filter selection is kept while beauty items change.
            1 -> {
                // Stored values are scaled by 0.01 before reaching the bar, so a stored 60 becomes
                // 0.6f, and on a signed type -20 becomes -0.2f. The product is a Double, and
                // toFloat rounds away its small binary error, so 35 gives 0.35f. The same scaling
                // is used by every branch that sets progress.
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty1 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            2 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty2 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            3 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty3 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            4 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty4 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            5 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty5 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            6 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty6 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            7 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty7 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            8 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty8 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            9 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty9 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            10 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty10 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            11 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty11 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            12 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty12 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            13 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty13 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            14 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty14 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            15 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty15 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            16 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty16 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text17!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            17 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.beauty17 * 0.01).toFloat())
                //恢复全部样式选中
                re_bg1!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg2!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg3!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg4!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg5!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg6!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg7!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg8!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg9!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg10!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg11!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg12!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg13!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg14!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg15!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg16!!.setBackgroundResource(R.drawable.rank_bg_beauty)
                re_bg17!!.setBackgroundResource(R.drawable.rank_bg_beauty2)
                //相关样式的选中颜色调整
                beauty_text1!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text2!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text3!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text4!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text5!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text6!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text7!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text8!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text9!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text10!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text11!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text12!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text13!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text14!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text15!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text16!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text17!!.setTextColor(Color.parseColor("#FFFFFF"))
            }

            // Type 20 has no stored value in CacheData and makes no setProgress call. The slider
            // row is hidden for it at the top of this method, so the bar is not shown while this
            // item is chosen.
            20 -> {
                // Exactly one of line_bg1 to line_bg12 is VISIBLE after any filter branch. Each
                // branch writes all twelve, so no earlier marker survives a switch.
                line_bg1!!.visibility = View.VISIBLE
                line_bg2!!.visibility = View.GONE
                line_bg3!!.visibility = View.GONE
                line_bg4!!.visibility = View.GONE
                line_bg5!!.visibility = View.GONE
                line_bg6!!.visibility = View.GONE
                line_bg7!!.visibility = View.GONE
                line_bg8!!.visibility = View.GONE
                line_bg9!!.visibility = View.GONE
                line_bg10!!.visibility = View.GONE
                line_bg11!!.visibility = View.GONE
                line_bg12!!.visibility = View.GONE

                // Each filter branch rewrites all eleven labels from beauty_text20 to
                // beauty_text30, so the grey state of the others does not depend on what was
                // chosen before.
                beauty_text20!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30!!.setTextColor(Color.parseColor("#FFFFFF"))
            }

            // From here the filter types are offset from their views. Type N in 21 to 30 reads
            // CacheData.filter_(N-20), shows line_bg(N-19) and whitens beauty_text(N-1). For 21
            // that is filter_1, line_bg2 and beauty_text20; for 30 it is filter_10, line_bg11 and
            // beauty_text29. Keep this offset when adding a filter.
            21 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.filter_1 * 0.01).toFloat())

                line_bg1!!.visibility = View.GONE
                line_bg2!!.visibility = View.VISIBLE
                line_bg3!!.visibility = View.GONE
                line_bg4!!.visibility = View.GONE
                line_bg5!!.visibility = View.GONE
                line_bg6!!.visibility = View.GONE
                line_bg7!!.visibility = View.GONE
                line_bg8!!.visibility = View.GONE
                line_bg9!!.visibility = View.GONE
                line_bg10!!.visibility = View.GONE
                line_bg11!!.visibility = View.GONE
                line_bg12!!.visibility = View.GONE

                beauty_text20!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text21!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            // Type 22 reads filter_2, shows line_bg3 and whitens beauty_text21, following the
            // offset described for type 21.
            22 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.filter_2 * 0.01).toFloat())
                line_bg1!!.visibility = View.GONE
                line_bg2!!.visibility = View.GONE
                line_bg3!!.visibility = View.VISIBLE
                line_bg4!!.visibility = View.GONE
                line_bg5!!.visibility = View.GONE
                line_bg6!!.visibility = View.GONE
                line_bg7!!.visibility = View.GONE
                line_bg8!!.visibility = View.GONE
                line_bg9!!.visibility = View.GONE
                line_bg10!!.visibility = View.GONE
                line_bg11!!.visibility = View.GONE
                line_bg12!!.visibility = View.GONE

                beauty_text20!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text22!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            // Type 23 reads filter_3, shows line_bg4 and whitens beauty_text22.
            23 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.filter_3 * 0.01).toFloat())

                line_bg1!!.visibility = View.GONE
                line_bg2!!.visibility = View.GONE
                line_bg3!!.visibility = View.GONE
                line_bg4!!.visibility = View.VISIBLE
                line_bg5!!.visibility = View.GONE
                line_bg6!!.visibility = View.GONE
                line_bg7!!.visibility = View.GONE
                line_bg8!!.visibility = View.GONE
                line_bg9!!.visibility = View.GONE
                line_bg10!!.visibility = View.GONE
                line_bg11!!.visibility = View.GONE
                line_bg12!!.visibility = View.GONE

                beauty_text20!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text23!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            // Type 24 reads filter_4, shows line_bg5 and whitens beauty_text23.
            24 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.filter_4 * 0.01).toFloat())
                line_bg1!!.visibility = View.GONE
                line_bg2!!.visibility = View.GONE
                line_bg3!!.visibility = View.GONE
                line_bg4!!.visibility = View.GONE
                line_bg5!!.visibility = View.VISIBLE
                line_bg6!!.visibility = View.GONE
                line_bg7!!.visibility = View.GONE
                line_bg8!!.visibility = View.GONE
                line_bg9!!.visibility = View.GONE
                line_bg10!!.visibility = View.GONE
                line_bg11!!.visibility = View.GONE
                line_bg12!!.visibility = View.GONE

                beauty_text20!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text24!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            // Type 25 reads filter_5, shows line_bg6 and whitens beauty_text24.
            25 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.filter_5 * 0.01).toFloat())
                line_bg1!!.visibility = View.GONE
                line_bg2!!.visibility = View.GONE
                line_bg3!!.visibility = View.GONE
                line_bg4!!.visibility = View.GONE
                line_bg5!!.visibility = View.GONE
                line_bg6!!.visibility = View.VISIBLE
                line_bg7!!.visibility = View.GONE
                line_bg8!!.visibility = View.GONE
                line_bg9!!.visibility = View.GONE
                line_bg10!!.visibility = View.GONE
                line_bg11!!.visibility = View.GONE
                line_bg12!!.visibility = View.GONE

                beauty_text20!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text25!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            // Type 26 reads filter_6, shows line_bg7 and whitens beauty_text25.
            26 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.filter_6 * 0.01).toFloat())
                line_bg1!!.visibility = View.GONE
                line_bg2!!.visibility = View.GONE
                line_bg3!!.visibility = View.GONE
                line_bg4!!.visibility = View.GONE
                line_bg5!!.visibility = View.GONE
                line_bg6!!.visibility = View.GONE
                line_bg7!!.visibility = View.VISIBLE
                line_bg8!!.visibility = View.GONE
                line_bg9!!.visibility = View.GONE
                line_bg10!!.visibility = View.GONE
                line_bg11!!.visibility = View.GONE
                line_bg12!!.visibility = View.GONE

                beauty_text20!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text26!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            // Type 27 reads filter_7, shows line_bg8 and whitens beauty_text26.
            27 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.filter_7 * 0.01).toFloat())
                line_bg1!!.visibility = View.GONE
                line_bg2!!.visibility = View.GONE
                line_bg3!!.visibility = View.GONE
                line_bg4!!.visibility = View.GONE
                line_bg5!!.visibility = View.GONE
                line_bg6!!.visibility = View.GONE
                line_bg7!!.visibility = View.GONE
                line_bg8!!.visibility = View.VISIBLE
                line_bg9!!.visibility = View.GONE
                line_bg10!!.visibility = View.GONE
                line_bg11!!.visibility = View.GONE
                line_bg12!!.visibility = View.GONE

                beauty_text20!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text27!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            // Type 28 reads filter_8, shows line_bg9 and whitens beauty_text27.
            28 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.filter_8 * 0.01).toFloat())

                line_bg1!!.visibility = View.GONE
                line_bg2!!.visibility = View.GONE
                line_bg3!!.visibility = View.GONE
                line_bg4!!.visibility = View.GONE
                line_bg5!!.visibility = View.GONE
                line_bg6!!.visibility = View.GONE
                line_bg7!!.visibility = View.GONE
                line_bg8!!.visibility = View.GONE
                line_bg9!!.visibility = View.VISIBLE
                line_bg10!!.visibility = View.GONE
                line_bg11!!.visibility = View.GONE
                line_bg12!!.visibility = View.GONE

                beauty_text20!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text28!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            // Type 29 reads filter_9, shows line_bg10 and whitens beauty_text28.
            29 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.filter_9 * 0.01).toFloat())
                line_bg1!!.visibility = View.GONE
                line_bg2!!.visibility = View.GONE
                line_bg3!!.visibility = View.GONE
                line_bg4!!.visibility = View.GONE
                line_bg5!!.visibility = View.GONE
                line_bg6!!.visibility = View.GONE
                line_bg7!!.visibility = View.GONE
                line_bg8!!.visibility = View.GONE
                line_bg9!!.visibility = View.GONE
                line_bg10!!.visibility = View.VISIBLE
                line_bg11!!.visibility = View.GONE
                line_bg12!!.visibility = View.GONE

                beauty_text20!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text29!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            // Type 30 reads filter_10, shows line_bg11 and whitens beauty_text29. It is the last
            // type in the offset run that starts at 21.
            30 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.filter_10 * 0.01).toFloat())

                line_bg1!!.visibility = View.GONE
                line_bg2!!.visibility = View.GONE
                line_bg3!!.visibility = View.GONE
                line_bg4!!.visibility = View.GONE
                line_bg5!!.visibility = View.GONE
                line_bg6!!.visibility = View.GONE
                line_bg7!!.visibility = View.GONE
                line_bg8!!.visibility = View.GONE
                line_bg9!!.visibility = View.GONE
                line_bg10!!.visibility = View.GONE
                line_bg11!!.visibility = View.VISIBLE
                line_bg12!!.visibility = View.GONE

                beauty_text20!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text30!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            // Types 31 and 33 form a separate two-option pair on styteline_bg1 and styteline_bg2
            // with labels beauty_text31 and beauty_text32. Neither touches line_bg or
            // beauty_text20 to beauty_text30, so the filter marker stays where it was while this
            // pair changes, and the reverse also holds. Type 31 makes no setProgress call, and its
            // slider row is hidden.
            31 -> {
                styteline_bg1!!.visibility = View.VISIBLE
                styteline_bg2!!.visibility = View.GONE
                beauty_text31!!.setTextColor(Color.parseColor("#FFFFFF"))
                beauty_text32!!.setTextColor(Color.parseColor("#8E8E93"))
            }

            // Type 32 belongs with the line_bg group rather than with the 31 and 33 pair. It reads
            // filter_11, shows line_bg12, the last of the twelve markers, and whitens
            // beauty_text33.
            32 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.filter_11 * 0.01).toFloat())

                line_bg1!!.visibility = View.GONE
                line_bg2!!.visibility = View.GONE
                line_bg3!!.visibility = View.GONE
                line_bg4!!.visibility = View.GONE
                line_bg5!!.visibility = View.GONE
                line_bg6!!.visibility = View.GONE
                line_bg7!!.visibility = View.GONE
                line_bg8!!.visibility = View.GONE
                line_bg9!!.visibility = View.GONE
                line_bg10!!.visibility = View.GONE
                line_bg11!!.visibility = View.GONE
                line_bg12!!.visibility = View.VISIBLE

                beauty_text20!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text21!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text22!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text23!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text24!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text25!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text26!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text27!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text28!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text29!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text30!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text33!!.setTextColor(Color.parseColor("#FFFFFF"))
            }

            // Type 33 is the only member of its pair with a stored value, filter_12, and the
            // slider row stays visible for it. It uses the same 0.01 scaling, so a stored 80 gives
            // 0.8f on the bar.
            33 -> {
                white_rosy_process_huoshan!!.setProgress((CacheData.filter_12 * 0.01).toFloat())
                styteline_bg1!!.visibility = View.GONE
                styteline_bg2!!.visibility = View.VISIBLE
                beauty_text31!!.setTextColor(Color.parseColor("#8E8E93"))
                beauty_text32!!.setTextColor(Color.parseColor("#FFFFFF"))
            }

            else -> {
            }
        }
    }

}
