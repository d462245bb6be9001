// Stand-in for Play services' OnCompleteListener (not usable here): told when a Task finishes.
package com.google.android.gms.tasks

fun interface OnCompleteListener<TResult> {
    fun onComplete(task: Task<TResult>)
}
