package app.permission

import android.os.Environment
import java.io.File
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric lists no storage volumes for the user, so Environment.isExternalStorageManager()
 * fails; as on a device, the primary volume is the external storage directory.
 */
@Implements(className = "android.os.Environment\$UserEnvironment", isInAndroidSdk = false)
class PrimaryStorageVolume {
    @Implementation
    protected fun getExternalDirs(): Array<File> = arrayOf(Environment.getExternalStorageDirectory())
}
