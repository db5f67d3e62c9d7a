/*
 * Shows a dialog that pages through one or more sample images for a chosen document type, sized to
 * three quarters of the screen width. The constructor inflates the binding, takes the
 * activity-scoped ShowSampleVm, writes title2 and subtitle into it and fills the pager from the
 * type. The dialog watches the view model's code: show() registers codeObserver, onStop() removes
 * it, and any value arriving there calls dismiss(). Because the view model is scoped to the
 * activity, any code sharing that activity's ShowSampleVm can close the dialog by setting code.
 */
package cmt.bratavik.com.lite.module.verification.ui.dialog.sample

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.PagerAdapter
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.binding.SampleDialogBinding

/**
 * 函数式，建造一个实例：
 *     SampleDialog(activity, SampleDialog.SampleType.DRIVING_LICENCE).show()
 *
 * @param iContext 弹窗展示者
 * @property type 展示的资料类型
 */
class SampleDialog(iContext: AppCompatActivity, private val type: SampleType) :
        Dialog(iContext, R.style.Dialog_NoTitle) {

    /**
     * Image lists for the multi-page types, held once and shared by every dialog instance.
     */
    companion object {
        private val roadTransportImages = intArrayOf(
                R.drawable.sample_road_transport,
                R.drawable.sample_road_transport_a,
                R.drawable.sample_road_transport_b
        )
        private val roadBisImages = intArrayOf(
                R.drawable.sample_road_bis_a,
                R.drawable.sample_road_bis_c)
    }
    private lateinit var viewModel: ShowSampleVm
    private val owner: AppCompatActivity = iContext
    /**
     * A single observer instance is kept so the same object can be registered in init and show()
     * and removed again in onStop().
     */
    private val codeObserver = Observer<Int?> { dismissOnResult(it) }

    init {
        val binding = SampleDialogBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(iContext)[ShowSampleVm::class.java]
        binding.vm = viewModel
        binding.lifecycleOwner = iContext
        setContentView(binding.root)
        // These are defaults: every branch except the else branch overwrites title2, so only ID
        // keeps the generic sample title.
        viewModel.title2.setValue(context.resources.getString(R.string.sample_title))
        viewModel.subtitle.setValue(iContext.resources.getString(R.string.car_sample_tips))
        // adapt resources to the type
        val imageResources = when (type) {
            SampleType.DRIVING_LICENCE -> {
                viewModel.title2.setValue(context.resources.getString(R.string.driving_licence))
                intArrayOf(R.drawable.sample_driving_licence)
            }
            SampleType.DRIVER_LICENCE -> {
                viewModel.title2.setValue(context.resources.getString(R.string.id_occupation))
                intArrayOf(R.drawable.sample_driver_licence)
            }
            SampleType.QUALIFICATION_CART -> {
                viewModel.title2.setValue(context.resources.getString(R.string.qualification_cart))
                intArrayOf(R.drawable.sample_qualification_cart)
            }
            SampleType.ROAD_TRANSPORT_CERT -> {
                viewModel.title2.setValue(context.resources.getString(R.string.road_transport))
                viewModel.subtitle.setValue(iContext.resources.getString(R.string.car_sample_tips))
                roadTransportImages
            }
            SampleType.ROAD_BIS_CERT -> {
                viewModel.title2.setValue(context.resources.getString(R.string.road_bis))
                viewModel.subtitle.setValue(iContext.resources.getString(R.string.car_sample_tips))
                roadBisImages
            }
            else -> intArrayOf(R.drawable.sample_id_verify)
        }
        // The page indicator is hidden for one-image types, while ROAD_TRANSPORT_CERT (3 images)
        // and ROAD_BIS_CERT (2 images) keep it.
        if (imageResources.size <= 1) binding.indicator.setVisibility(View.GONE)
        binding.viewPager.setAdapter(SamplePagerAdapter(imageResources))
        binding.indicator.setViewPager(binding.viewPager)
        binding.indicator.notifyDataSetChanged()
        binding.viewPager.setOffscreenPageLimit(0)
        // The observer is tied to the activity's lifecycle and is removed when the dialog stops.
        // Any value received in code dismisses this dialog.
        iContext.let { viewModel.code.observe(it, codeObserver) }
    }

    override fun onStop() {
        super.onStop()
        // The view model and owner belong to the activity, which outlives this dialog, so without
        // this removal the observer would keep calling dismiss() after the dialog stops.
        viewModel.code.removeObserver(codeObserver)
    }

    /**
     * 对整数结果做出响应
     */
    private fun dismissOnResult(input: Int?) {
        dismiss()
    }

    /**
     * 资料类型
     */
    enum class SampleType {
        ID,
        DRIVER_LICENCE,
        DRIVING_LICENCE,
        QUALIFICATION_CART,
        ROAD_TRANSPORT_CERT,
        ROAD_BIS_CERT
    }

    /**
     * 适配器
     *
     * @property imageResources 待展示的所有图片
     */
    inner class SamplePagerAdapter(private val imageResources: IntArray) : PagerAdapter() {

        override fun getCount(): Int {
            return imageResources.size
        }

        /**
         * Each page is a new ImageView that is added to the container and returned as its own key,
         * which is what isViewFromObject compares against.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(context)
            imageView.setImageResource(imageResources[position])
            container.addView(imageView)
            return imageView
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object` as View
        }


        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        }
    }

    /**
     * Registering again here lets a dialog that was stopped and then shown again react to code,
     * and LiveData ignores a repeated observe of the same observer with the same owner.
     */
    override fun show() {
        viewModel.code.observe(owner, codeObserver)
        super.show()
        val screenWidth = window!!.windowManager.defaultDisplay.width
        val params = window!!.attributes
        // constraints to 75%
        params.width = (screenWidth * 0.75).toInt()
        window!!.attributes = params
    }
}
