/*
 * Delivers edited text to a callback only after typing pauses. Each edit cancels the pending
 * coroutine and launches a new one in the lifecycle's coroutine scope. That coroutine waits
 * debounceMillis and then passes the text on. The scope belongs to the lifecycle, so a pending
 * delivery is dropped when that lifecycle is destroyed.
 */
package com.quaberen.ui.groups.search

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebouncingQueryTextListener(
    lifecycle: Lifecycle,
    private val onDebouncingQueryTextChange: (String) -> Unit
) : TextWatcher, LifecycleObserver {
    private var debounceMillis: Long = 500L
    private val scope: LifecycleCoroutineScope = lifecycle.coroutineScope
    private var debounceJob: Job? = null

    init {
        lifecycle.addObserver(this)
    }

    override fun afterTextChanged(editable: Editable?) {
        // Restart the wait on every change so only the last text is delivered
        debounceJob?.cancel()
        debounceJob = scope.launch {
            editable?.let {
                // Cancelling during this delay drops the call. For example, edits at 0 and 300 ms
                // give one call at about 800 ms, with the text read when the wait ends.
                delay(debounceMillis)
                onDebouncingQueryTextChange(editable.toString())
            }
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
}
