/*
 * Shows a full-screen dialog with a sample picture for a chosen certificate type. The title and
 * hint are written into a ShowSampleVm taken from the host activity's ViewModelProvider, and the
 * inflated layout reads them through data binding. The dialog closes whenever that view model's
 * jumpTo changes. PicPagerAdapter turns an array of drawable resource ids, such as those in the
 * companion object, into pager pages.
 */
package cmt.bratavik.com.lite.module.verification.ui.dialog.show_sample

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.PagerAdapter
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.databinding.DialogShowSampleBinding

class ShowSampleDialog(context: AppCompatActivity, type: SampleType) : Dialog(context, R.style.alert_dialog) {
    private val mType = type
    lateinit var vm: ShowSampleVm

    init {
        val binding = DialogShowSampleBinding.inflate(layoutInflater)
        // The view model is scoped to the activity, so every ShowSampleDialog in the same activity
        // shares one instance, and each new dialog overwrites its title and hint.
        vm = ViewModelProvider(context).get(ShowSampleVm::class.java)
        binding.vm = vm
        binding.lifecycleOwner = context

        setContentView(binding.root)
        // The defaults are the ID-card title and the photo notice, and the ID branch keeps them
        // unchanged.
        vm.title.value = this.context.resources.getString(R.string.id_card_sample)
        vm.hint.value = context.resources.getString(R.string.take_pick_notice)
        when (type) {
            SampleType.ID -> {
            }
            SampleType.DRIVER_LICENCE -> {
                vm.title.value = this.context.resources.getString(R.string.driver_card_sample)
            }
            SampleType.DRIVING_LICENCE -> {
                vm.title.value = this.context.resources.getString(R.string.driving_card_sample)
            }
            SampleType.QUALIFICATION_CART -> {
                vm.title.value = this.context.resources.getString(R.string.qualification_cert_sample)
            }
            SampleType.ROAD_TRANSPORT_CERT -> {
                vm.title.value = this.context.resources.getString(R.string.road_cert_sample)
                vm.hint.value = context.resources.getString(R.string.take_pick_notice)
            }
            SampleType.ROAD_BIS_CERT -> {
                vm.title.value = this.context.resources.getString(R.string.road_bis_sample)
                vm.hint.value = context.resources.getString(R.string.take_pick_notice)
            }
        }
        // The activity is the lifecycle owner, so any value written to jumpTo, such as the -1 from
        // ShowSampleVm.dismiss, closes this dialog.
        vm.jumpTo.observe(context, {
            dismiss()
        })
    }

    override fun show() {
        super.show()
        // Set after super.show(), so the window fills the screen in both directions.
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = lp
    }

    companion object {
        /**
         * Page images for certificate types with several samples: three for road transport and two
         * for road business.
         */
        val ROAD_TRANS_CERT_PIC_IDS = intArrayOf(
            R.mipmap.road_trasport_cert_sample,
            R.mipmap.road_transport_cert_2,
            R.mipmap.road_trasport_cert_3
        )

        val ROAD_BIS_CERT_PIC_IDS = intArrayOf(
            R.mipmap.road_bis_cert1,
            R.mipmap.road_bis_cert_2
        )
    }

    enum class SampleType {
        ID,
        DRIVER_LICENCE,
        DRIVING_LICENCE,
        QUALIFICATION_CART,
        ROAD_TRANSPORT_CERT,
        ROAD_BIS_CERT
    }

    /**
     * Builds one ImageView per resource id in mData, and the page count equals the array length.
     */
    inner class PicPagerAdapter(var mData: IntArray) : PagerAdapter() {
        override fun getCount(): Int {
            return mData.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // Each page's key object is its own view.
            return view == obj as View
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(this@ShowSampleDialog.context)

            imageView.setImageResource(mData[position])
            container.addView(imageView)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {

        }
    }


}
