/*
 * Routes navigation events from the app's event bus to the MainActivity it holds. register
 * subscribes with the holder. eventType 1 selects event.page, 2 starts event.intent, and any other
 * type is dispatched on event.classify. All sport and course classifies select page 1, and
 * DEVICE_CONNECTED selects page 2 and starts the device fragment's connected flow.
 * LOOK_HEALTH_REPORT shows a report dialog, CONNECT_DEVICE calls addDevice, and unlisted
 * classifies do nothing.
 */
package lenovo.thinkplus.watch.health.view

import lenovo.thinkplus.common.EventMgr
import lenovo.thinkplus.common.event.NavigationEvent
import lenovo.thinkplus.common.event.NavigationType
import lenovo.thinkplus.feature.health.report.HealthReportDialog

class MainNavigationManager(val holder: MainActivity) {
    fun register(){
        // Nothing reaches the holder until register is called; the holder is passed as the first
        // argument of the subscription.
        EventMgr.getNavigationEvent().subscribe(holder) { event ->
            when (event.eventType) {
                // switch page
                1 -> {
                    holder.selectPage(event.page)
                }

                // start activity
                2 -> {
                    holder.startActivity(event.intent)
                }

                else -> {
                    otherNavigation(event)
                }
            }
        }
    }

    private fun otherNavigation(event: NavigationEvent) {
        val classify: NavigationType = event.classify
        if (classify == NavigationType.DEVICE_CONNECTED) {
            // When the device fragment is missing or not yet added, the connected event is dropped
            // without switching page.
            if (holder.deviceFragment != null && holder.deviceFragment.isAdded) {
                holder.selectPage(2)
                holder.deviceFragment.beginConnectedProcess()
            }
        } else if (classify == NavigationType.GO_SPORT) {
            holder.selectPage(1)
        } else if (classify == NavigationType.GO_RUN) {
            holder.selectPage(1)
        } else if (classify == NavigationType.GO_KEEP) {
            holder.selectPage(1)
        } else if (classify == NavigationType.GO_OUTDOOR_RUN_FROM_DEVICE) {
            holder.selectPage(1)
        } else if (classify == NavigationType.GO_INDOOR_RUN_FROM_DEVICE) {
            holder.selectPage(1)
        } else if (classify == NavigationType.GO_WALKING_FROM_DEVICE) {
            holder.selectPage(1)
        } else if (classify == NavigationType.GO_RIDE_FROM_DEVICE) {
            holder.selectPage(1)
        } else if (classify == NavigationType.GO_COURSE_PLAN) {
            holder.selectPage(1)
        } else if (classify == NavigationType.LOOK_HEALTH_REPORT) {
            // The report is shown as a dialog over the current page using the device fragment's
            // mContext; the selected page does not change.
            HealthReportDialog.showHealthReportDialog(holder.deviceFragment.mContext)
        } else if (classify == NavigationType.CONNECT_DEVICE) {
            holder.addDevice()
        }
    }
}
