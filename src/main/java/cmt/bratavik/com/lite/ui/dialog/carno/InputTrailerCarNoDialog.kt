/*
 * Shows a bottom sheet where a trailer licence plate is typed on a popup plate keyboard, and
 * passes the number to mSelectCb only if the keyboard has reported a complete plate. The init
 * block inflates the view and makes the sheet non-cancelable. onCreate attaches the keyboard,
 * prefills mCarNo and switches to trailer mode. The keyboard's listener writes mIsComplete, and
 * the confirm button reads it.
 */
package cmt.bratavik.com.lite.ui.dialog.carno

import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import cmt.bratavik.com.lite.databinding.DialogTrailerCarNoInputBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.parkingwang.keyboard.OnInputChangedListener
import com.parkingwang.keyboard.PopupKeyboard

class InputTrailerCarNoDialog(
    context: AppCompatActivity,
    private val mCarNo: String?,
    private val mSelectCb: (trailerCarNo: String) -> Unit
) : BottomSheetDialog(context) {
    private val mBinding: DialogTrailerCarNoInputBinding by lazy {
        DialogTrailerCarNoInputBinding.inflate(
            layoutInflater
        )
    }
    private val mPopupKeyboard by lazy {
        PopupKeyboard(context)
    }

    init {
        mBinding.lifecycleOwner = context
        setContentView(mBinding.root)
        // Back press and outside taps do not close the sheet, so only the two buttons dismiss it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPopupKeyboard.attach(mBinding.inputView, this)
        mPopupKeyboard.keyboardEngine.setHideOKKey(true)
        mPopupKeyboard.controller.tryLockNewEnergyType(false)
        mPopupKeyboard.controller.addOnInputChangedListener(object : OnInputChangedListener {
            override fun onChanged(number: String, isCompleted: Boolean) {
                // Completeness follows every edit, so deleting a character after a complete plate
                // clears the flag again.
                mIsComplete = isCompleted
            }

            override fun onCompleted(number: String, isAutoCompleted: Boolean) {
                mIsComplete = true
            }
        })
        mBinding.confirmBtn.setOnClickListener {
            if (mIsComplete) {
                val number = mBinding.inputView.number
                mSelectCb(number)

            }

            // Runs whether or not the plate was complete, so an incomplete entry closes the sheet
            // without calling mSelectCb.
            dismiss()
        }
        mBinding.cancelBtn.setOnClickListener {
            dismiss()
        }
        // A null or empty mCarNo leaves the keyboard blank.
        if (!TextUtils.isEmpty(mCarNo)) {
            mPopupKeyboard.controller.updateNumber(mCarNo)
        }
        mBinding.inputView.performFirstFieldView()
        // Trailer mode is switched on last, after the prefill and the focus on the first field.
        mPopupKeyboard.controller.changeTrailerMode()
    }


    /**
     * Although declared after onCreate, it is initialised at construction, before onCreate can
     * attach the listener.
     */
    private var mIsComplete = false

}
