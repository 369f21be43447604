/*
 * Checks the permission screen. Tapping allow asks for the picture and video read permissions. A
 * refusal replaces the text with gallery_permission_denied and keeps the screen open, while a
 * grant opens MainActivity and finishes the screen.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionActivityTest : GalleryTestBase() {

    @Test
    fun refusalIsExplainedAndGrantingOpensHome() {
        val a = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        val perms = arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // One round: tap allow, check what was requested, then feed the result back as the system
        // would.
        fun ask(grant: Int) {
            a.findViewById<View>(R.id.permission_allow)!!.performClick()
            val request = shadowOf(a).lastRequestedPermission
            assertArrayEquals(perms, request.requestedPermissions)
            // Granting in the application before the callback means any permission check the
            // activity makes agrees with the result passed in.
            if (grant == PackageManager.PERMISSION_GRANTED) shadowOf(a.application).grantPermissions(*perms)
            a.onRequestPermissionsResult(request.requestCode, perms, intArrayOf(grant, grant))
        }
        ask(PackageManager.PERMISSION_DENIED)
        assertEquals(a.getString(R.string.gallery_permission_denied), a.findViewById<TextView>(R.id.permission_text)!!.text.toString())
        assertFalse(a.isFinishing)
        ask(PackageManager.PERMISSION_GRANTED)
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(a.isFinishing)
    }
}
