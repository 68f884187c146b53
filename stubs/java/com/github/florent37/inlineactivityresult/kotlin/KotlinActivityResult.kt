// Stand-in for the inline-activity-result library (not served): starts an activity for a result
// through a headless fragment and hands the result to the caller's block; RESULT_OK goes to the
// success block, any other result to the block given to onFailed.
package com.github.florent37.inlineactivityresult.kotlin

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.github.florent37.inlineactivityresult.Result

class KotlinActivityResult internal constructor(private val onSuccess: (Result) -> Unit) {
    private var onFailure: ((Result) -> Unit)? = null

    fun onFailed(block: (Result) -> Unit): KotlinActivityResult {
        onFailure = block
        return this
    }

    internal fun deliver(result: Result) {
        if (result.resultCode == Activity.RESULT_OK) onSuccess(result) else onFailure?.invoke(result)
    }
}

class ActivityResultFragment : Fragment() {
    internal var intent: Intent? = null
    internal var pending: KotlinActivityResult? = null

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.let { startActivityForResult(it, REQUEST_CODE) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE) return
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        pending?.deliver(Result(resultCode, data))
    }

    companion object {
        internal const val REQUEST_CODE = 24_117
    }
}

fun FragmentActivity.startForResult(intent: Intent, block: (Result) -> Unit): KotlinActivityResult {
    val result = KotlinActivityResult(block)
    val fragment = ActivityResultFragment()
    fragment.intent = intent
    fragment.pending = result
    supportFragmentManager.beginTransaction().add(fragment, "inline_activity_result_${System.nanoTime()}").commitAllowingStateLoss()
    return result
}
