/*
 * Parses an optional URL string once into a Uri and routes it by its first path segment, logging a
 * warning and returning false for an empty path or an unrecognised first segment.
 */
package com.norlevio.cdi.research.push

import android.app.Activity
import android.net.Uri

import org.slf4j.LoggerFactory

class AppUrl(url: String?) {
    private val log = LoggerFactory.getLogger("AppUrl")
    /**
     * A null url is parsed as an empty string, so uri itself is never null.
     */
    private val uri: Uri = if (url == null) {
        Uri.parse("")
    } else {
        Uri.parse(url)
    }


    fun showScreen(activity: Activity): Boolean {
        if (uri.pathSegments.isEmpty()) {
            log.warn("Invalid path ($uri")
            return false
        }

        // For example, the path /profile/a/b goes to showProfileFragment, which needs at least
        // three segments.
        if (uri.pathSegments[0] == "profile") return showProfileFragment(activity)

        log.warn("Unrecognized path segment (${uri.pathSegments[0]})")
        return false
    }


    private fun showProfileFragment(activity: Activity): Boolean {
        if (uri.pathSegments.size < 3) {
            log.warn("Invalid path ($uri")
            return false
        }

        when (uri.pathSegments[1]) {
        }
        return false
    }
}
