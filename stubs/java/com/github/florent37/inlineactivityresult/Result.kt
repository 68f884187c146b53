// Stand-in for the inline-activity-result library (not served): the outcome of a started activity.
package com.github.florent37.inlineactivityresult

import android.content.Intent

class Result(val resultCode: Int, val data: Intent?)
