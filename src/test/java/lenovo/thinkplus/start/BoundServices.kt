package lenovo.thinkplus.start

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The host's part of the app's bindService calls: Robolectric answers a bind only with the binder
 * it is told of, so each service the manifest declares is created and answers the binds of its
 * intent (`Intent(context, Service::class.java)`, as the app's callers make it) with its own onBind,
 * as Android would. The start command and the tests that need a bound service call [install].
 */
object BoundServices {

    fun install() {
        val app = RuntimeEnvironment.getApplication()
        val services = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services
        services.orEmpty().forEach { info ->
            val type = Class.forName(info.name).asSubclass(Service::class.java)
            val intent = Intent(app, type)
            val binder = Robolectric.buildService(type, intent).create().get().onBind(intent) ?: return@forEach
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, type), binder)
        }
    }
}
