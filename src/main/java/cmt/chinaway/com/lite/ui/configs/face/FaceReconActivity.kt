/*
 * Shows a form with name and ID number fields prefilled with fixed sample values. The verify
 * button passes this activity and the current text of both fields to FaceVerifier.verify, and the
 * back button finishes the activity.
 */
package cmt.chinaway.com.lite.ui.configs.face

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cmt.chinaway.com.lite.databinding.FaceReconBinding
import cmt.chinaway.com.lite.module.verification.utils.FaceVerifier

/****
 * @description 人脸识别测试页面
 ****/
class FaceReconActivity : AppCompatActivity() {
    /**
     * Inflated on first access, which happens in onCreate when setContentView needs the root view.
     */
    val binding: FaceReconBinding by lazy {
        FaceReconBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        supportActionBar?.hide()
        binding.backButton.setOnClickListener {
            finish()
        }
        binding.nameInput.setText("张三")
        binding.idNumberInput.setText("110101199001011234")

        binding.verifyButton.setOnClickListener {
            FaceVerifier.verify(
                this,
                binding.nameInput.text.toString(),
                binding.idNumberInput.text.toString()
            ){

            }
        }
    }
}
