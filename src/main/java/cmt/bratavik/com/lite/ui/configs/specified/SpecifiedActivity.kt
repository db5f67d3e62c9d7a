/*
 * Shows the activities the package manager reports for this app in a filterable list and starts
 * the one whose name is in the input field. The lazy list is read once and stays the source for
 * every filter, while the adapter is handed either that list or a filtered copy. Tapping a row
 * writes its name into the input, which fires the text watcher and narrows the list to matching
 * names. The jump button then reads the input and builds the launch intent from it.
 */
package cmt.bratavik.com.lite.ui.configs.specified

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.databinding.ActivitySpecifiedBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 列出本应用的所有 Activity，并跳转到输入的 Activity
 */
class SpecifiedActivity : AppCompatActivity() {

    val binding by lazy { ActivitySpecifiedBinding.inflate(layoutInflater) }
    /**
     * Computed on first access in onCreate and never refreshed, so every later filter searches
     * this same snapshot.
     */
    val list by lazy { getAllActivity() }

    private val rvAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_specified_activity) {

        override fun convert(helper: BaseViewHolder?, item: String?) {
            helper?.setText(R.id.tv_name, item ?: "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        supportActionBar?.hide()
        with(binding.rvList) {
            layoutManager = LinearLayoutManager(context)
            adapter = rvAdapter
        }
        rvAdapter.setNewData(list)
        // The position indexes the adapter's current data, which may be the filtered list rather
        // than the full one, so the name is read from rvAdapter.data and not from list.
        rvAdapter.setOnItemClickListener { _, _, position ->
            val text = rvAdapter.data[position]
            binding.etInput.setText(text)
        }
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                // Empty input restores the full list. Any other text keeps, in their original
                // order, the names that contain it case-insensitively, so "main" matches a name
                // ending in "MainActivity".
                if (text == "") {
                    rvAdapter.setNewData(list)
                } else {
                    val resultList = mutableListOf<String>()
                    list.forEach {
                        if (it.contains(text, true)) {
                            resultList.add(it)
                        }
                    }
                    rvAdapter.setNewData(resultList)
                }
            }
        })
        binding.ivClear.setOnClickListener {
            binding.etInput.setText("")
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.btnJump.setOnClickListener {
            val text = binding.etInput.text.toString()
            // The typed text is used as the class name within this package, so it must be the full
            // name as listed. A name that matches no activity makes startActivity throw
            // ActivityNotFoundException, which is shown as a toast.
            val componentName = ComponentName(packageName, text)
            val intent = Intent()
            intent.component = componentName
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, "Activity not found: $text", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Collects the ActivityInfo.name of each declared activity, which is its class name. A null
     * activities array gives an empty list. Any Throwable is printed and whatever was gathered so
     * far is returned, so the screen can show an empty list instead of crashing.
     */
    private fun getAllActivity(): List<String> {
        val list = mutableListOf<String>()
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            val array = packageInfo?.activities
            val activities = array ?: emptyArray()
            activities.forEach {
                val name = it.name
                list.add(name)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return list
    }
}
