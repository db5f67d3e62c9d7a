/*
 * Screen that takes a name and an ID number and passes them to FaceVerifyHelper.verifyFaceAuth
 * when the verify button is pressed. The back button just closes the screen.
 */
package cmt.bratavik.com.lite.ui.configs.face

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cmt.bratavik.com.lite.databinding.ActivityFaceReconBinding
import cmt.bratavik.com.lite.module.verification.utils.FaceVerifyHelper

class FaceReconActivity : AppCompatActivity() {
    /**
     * Inflated on first access, which happens in onCreate before setContentView.
     */
    val binding: ActivityFaceReconBinding by lazy { ActivityFaceReconBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        supportActionBar?.hide()
        binding.btnBack.setOnClickListener {
            finish()
        }
        // The fields start filled with default values, which the user may overwrite. The text is
        // read only when verify is clicked.
        binding.etName.setText("张三")
        binding.etIdNumber.setText("110101190001010000")
        binding.btnVerify.setOnClickListener {
            FaceVerifyHelper.verifyFaceAuth(this, binding.etName.text.toString(), binding.etIdNumber.text.toString()) {
                // result is ignored
            }
        }
    }

}
