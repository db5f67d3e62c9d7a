/*
 * Extension helpers for click handling, visibility, dp, sp and px conversion, colors and starting
 * activities. Both setOnClick versions return the view so that calls can be chained.
 */
package cmt.bratavik.com.lite.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat

fun View.setOnClick(listener: View.OnClickListener):View {
    this.setOnClickListener(listener)
    return this
}
fun View.setOnClick(method: () -> Unit):View{
    this.setOnClickListener { method() }
    return this
}

fun View.setVisible(visible: Boolean = true) {
    // Passing false uses INVISIBLE, so the view still takes up layout space.
    this.visibility = if (visible) View.VISIBLE else View.INVISIBLE
}
fun View.setGone(visible: Boolean = true) {
    // The flag works in reverse here: true hides the view with GONE, and false makes it visible.
    this.visibility = if (visible) View.GONE else View.VISIBLE
}

fun Context.dp2px(dpValue :Float) :Int{
    // Adding 0.5 before truncating rounds to the nearest value. For example, 10dp at density 2.75
    // gives 27.5 + 0.5 = 28px.
    return (dpValue * this.resources.displayMetrics.density + 0.5f).toInt()
}

fun Context.px2dp( pxValue : Float): Int {
    return (pxValue / this.resources.displayMetrics.density + 0.5f).toInt()
}

fun Context.sp2px(spValue: Float): Int {
    // scaledDensity includes the user's font scale, so the result follows the system text-size
    // setting.
    return (spValue * this.resources.displayMetrics.scaledDensity + 0.5f).toInt()
}

fun Context.px2sp(pxValue : Float):Int{
    return (pxValue / this.resources.displayMetrics.scaledDensity + 0.5f).toInt()
}

fun Context.getColor(colorId:Int): Int{
    return ContextCompat.getColor(this, colorId)
}

inline fun<reified T: Any>startActivity(context: Context){
    context.startActivity(Intent(context, T::class.java))
}

inline fun<reified T: Any>startActivity(context: Context, block: (intent: Intent) -> Unit){
    val intent = Intent(context, T::class.java)
    // block runs before the launch, so it can add extras or flags to the intent.
    block(intent)
    context.startActivity(intent)
}


fun <T : View> Activity.findView(id: Int): T {
    // The !! throws a NullPointerException when no view has this id.
    return findViewById<T>(id)!!
}
