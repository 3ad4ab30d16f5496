/*
 * Picks which Controller the factory builds from the runtime SDK level, read by reflection once
 * when the private SdkVersion object is first used. If the level cannot be read, the check passes
 * and DefaultController is built.
 */
package app.compat

import android.os.Build
import base.BaseControllerFactory
import controller.Controller
import impl.DefaultController

/**
 * SDK 版本不低于 34 或无法读取 SDK 版本时创建 [DefaultController]，否则沿用 [BaseControllerFactory] 的实现。
 */
open class ApiGatedFactory : BaseControllerFactory() {

    private object SdkVersion {
        // 通过反射读取 android.os.Build.VERSION.SDK_INT，读取失败或不为正数时为 null
        @JvmField
        val sdkInt: Int? = try {
            val c = Class.forName("android.os.Build\$VERSION")
            (c.getField("SDK_INT").get(null) as? Int)?.takeIf { it > 0 }
        } catch (_: Throwable) {
            null
        }
    }

    /** SDK 版本未知或不低于 [minInclusive] 时返回 true */
    private fun meetsSdk(minInclusive: Int): Boolean {
        val s = SdkVersion.sdkInt ?: return true // 无法读取 SDK 版本时视为满足
        return s >= minInclusive
    }

    override fun createController(): Controller {
        // Level 33 fails the check and falls back to the parent factory. Level 34, or an
        // unreadable level, builds DefaultController.
        return if (meetsSdk(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
            DefaultController()
        } else {
            super.createController()
        }
    }
}
