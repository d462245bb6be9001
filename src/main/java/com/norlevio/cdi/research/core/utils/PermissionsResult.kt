/*
 * Relays permission request results as a broadcast so that receivers other than the requesting
 * activity can handle them. sendRequestPermissionsResult packs the request code, the permissions
 * and the grant results into an intent carrying the shared action. Each subclass is built with one
 * request code. Its onReceive forwards the arrays to onRequestPermissionsResult only when the
 * intent carries that same code. A subclass receives nothing unless it is registered for ACTION.
 */
package com.norlevio.cdi.research.core.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Broadcast for [Activity.onRequestPermissionsResult]
 */
abstract class PermissionsResult(
        private val requestCode: Int
) : BroadcastReceiver() {

    companion object {

        val LOG: Logger = LoggerFactory.getLogger("PermissionsResult")

        val ACTION = "PERMISSION_RESULT"

        private const val KEY_REQUEST_CODE = "requestCode"

        private const val KEY_PERMISSIONS = "permissions"

        private const val KEY_GRANT_RESULT = "grantResults"

        fun sendRequestPermissionsResult(context: Context,
                                         requestCode: Int,
                                         permissions: Array<String>,
                                         grantResults: IntArray) {

            val intent = Intent(ACTION)
            intent.putExtra(KEY_REQUEST_CODE, requestCode)
            intent.putExtra(KEY_PERMISSIONS, permissions)
            intent.putExtra(KEY_GRANT_RESULT, grantResults)
            LOG.debug("Send broadcast: $ACTION")
            context.sendBroadcast(intent)
        }
    }

    abstract fun onRequestPermissionsResult(context: Context,
                               permissions: Array<String>,
                               grantResults: IntArray)

    override fun onReceive(context: Context, intent: Intent) {
        // A missing request code reads as -1, so an intent without one is ignored unless the
        // receiver was built with -1.
        if (requestCode == intent.getIntExtra(KEY_REQUEST_CODE, -1)) {
            val permissions = intent.getStringArrayExtra(KEY_PERMISSIONS) as Array<String>
            // This throws if the grant results extra is absent; sendRequestPermissionsResult
            // always adds it.
            val grantResults = intent.getIntArrayExtra(KEY_GRANT_RESULT)!!
            onRequestPermissionsResult(context, permissions, grantResults)
        }
    }

}
