/*
 * Maps a task's id to one navigation action and performs it, either by posting a NavigationEvent
 * through EventMgr or by starting a screen with Navigator, by route string or by activity class.
 * advJump reads only task.id and the given context. Several ids depend on the device connection
 * state from ServiceManager at the moment of the call, and one depends on the health-warning open
 * state from HealthWarningDao. Branches are tested in order and the first match wins; an id that
 * matches none of them does nothing.
 */
package lenovo.thinkplus.watch.health.view

import android.content.Context
import android.os.Bundle

import lenovo.thinkplus.common.EventMgr
import lenovo.thinkplus.common.event.NavigationEvent
import lenovo.thinkplus.common.event.NavigationType
import lenovo.thinkplus.common.storage.HealthWarningDao
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.ap.*
import lenovo.thinkplus.commponent.module.ap.ApTaskModule
import lenovo.thinkplus.feature.device.setting.clock.ClockActivity
import lenovo.thinkplus.feature.health.bloodGlucose.BloodGlucoseActivity
import lenovo.thinkplus.feature.health.bloodPressure.BloodPressureActivity
import lenovo.thinkplus.feature.health.fatigue.activity.BreathTrainListActivity
import lenovo.thinkplus.feature.health.warning.HealthWarningServiceUnOpenActivity
import lenovo.thinkplus.watch.health.view.warning.HealthWarningServiceOpenActivity

object TaskNavigationManager {

    /**
     * task跳转
     */
    fun advJump(context: Context, task: ApTaskModule) {
        // Without a subject, each branch compares task.id by equality; since there is no else, the
        // caller gets no signal when nothing matched.
        when {
            task.id == AP_TASK_FIRST_CONNECT -> {//第一次连接手环  去手环页面
                // Selects tab 3 through an event instead of starting a screen; every
                // connection-checked branch below posts this same event when no device is
                // connected.
                EventMgr.getNavigationEvent().post(NavigationEvent.createSelectTab(3))
            }
            task.id == AP_TASK_FIRST_VIP -> { //第一次充值VIP 进入VIP中心
                Navigator.start(context, "/appPage/vip")
            }
            task.id == AP_TASK_FIRST_SHARE_SPORT -> {//第一次分享运动
                Navigator.start(context, "/sportPage/list")
            }
            task.id == AP_TASK_FIRST_COURSE -> {//第一次跟练课程
                EventMgr.getNavigationEvent().post(NavigationEvent.createEvent(NavigationType.GO_KEEP))
            }
            task.id == AP_TASK_FIRST_COURSE_PLAN -> {//第一次生效课程计划
                EventMgr.getNavigationEvent().post(NavigationEvent.createEvent(NavigationType.GO_COURSE_PLAN))
            }
            task.id == AP_TASK_FIRST_BUY_DIAL -> {//第一次应用表盘I. 手表连接
                // The connection is checked on each call, so the same task can open the dial
                // market route now and only switch tabs later if the device drops.
                if (ServiceManager.getDeviceService().isConnected()) {
                    Navigator.start(context, "/devicePage/dialMarket")
                } else {
                    EventMgr.getNavigationEvent().post(NavigationEvent.createSelectTab(3))
                }
            }
            task.id == AP_TASK_FIRST_RUN -> {//第一次跑步
                EventMgr.getNavigationEvent().post(NavigationEvent.createEvent(NavigationType.GO_RUN))
            }
            task.id == AP_TASK_FIRST_HEART -> { //第一次设置自动心率检测
                Navigator.start(context, "/health/heart")
            }
            task.id == AP_TASK_FIRST_WARNING -> {//第一次开通健康守护服务
                // openState is read once and used twice: 0 opens
                // HealthWarningServiceUnOpenActivity with openType 0, while any other value, e.g.
                // 2, opens HealthWarningServiceOpenActivity with openType 2.
                val state = HealthWarningDao.openState()
                Navigator.start(context, if (state == 0) HealthWarningServiceUnOpenActivity::class.java else HealthWarningServiceOpenActivity::class.java, Bundle().apply {
                    putInt("openType", state)
                })
            }
            task.id == AP_TASK_FIRST_SET_CONTACTS -> {//第一次设置紧急联系人I. 手表连接
                if (ServiceManager.getDeviceService().isConnected()) {
                    Navigator.start(context, "/devicePage/contact")
                } else {
                    EventMgr.getNavigationEvent().post(NavigationEvent.createSelectTab(3))
                }
            }
            task.id == AP_TASK_FIRST_SET_ALARM -> {//第一次设置闹钟I. 手表连接
                if (ServiceManager.getDeviceService().isConnected()) {
                    // The mac is fetched only after the connection check passes, and it reaches
                    // ClockActivity under the key mac.
                    val mac = ServiceManager.getDeviceService().getCurrentDeviceMac()
                    Navigator.start(context, ClockActivity::class.java, Bundle().apply {
                        putString("mac", mac)
                    })
                } else {
                    EventMgr.getNavigationEvent().post(NavigationEvent.createSelectTab(3))
                }
            }
            task.id == AP_TASK_FIRST_BREATHE -> {//第一次完成训练
                Navigator.start(context, BreathTrainListActivity::class.java)
            }
            task.id == AP_TASK_FIRST_SLEEP_MUSIC -> {//第一次使用睡眠音乐
                // param_1 is set to 1 here and in the daily sleep-music branch, so both tasks open
                // the page alike.
                Navigator.start(context, "/health/sleepMusic", Bundle().apply {
                    putInt("param_1", 1)
                })
            }
            // Daily run posts the same GO_RUN event as the first-run branch, just as the daily
            // course branch repeats the first-course GO_KEEP event.
            task.id == AP_TASK_DAILY_RUN -> {//每日跑步
                EventMgr.getNavigationEvent().post(NavigationEvent.createEvent(NavigationType.GO_RUN))
            }
            task.id == AP_TASK_DIALY_STEP -> { //完成每日目标步数
                EventMgr.getNavigationEvent().post(NavigationEvent.createEvent(NavigationType.GO_SPORT))
            }
            task.id == AP_TASK_DIALY_RIDE -> { //每日目标骑行
                EventMgr.getNavigationEvent().post(NavigationEvent.createEvent(NavigationType.GO_RIDE_FROM_DEVICE))
            }
            task.id == AP_TASK_DIALY_COURSE -> {//每日完成一节跟练课程
                EventMgr.getNavigationEvent().post(NavigationEvent.createEvent(NavigationType.GO_KEEP))
            }
            // Both daily dial ids share this branch and follow the same connection-gated rule as
            // AP_TASK_FIRST_BUY_DIAL.
            task.id == AP_TASK_DIALY_BUY_DIAL || task.id == AP_TASK_DIALY_INSTALL_DIAL -> {//每日购买应用表盘
                if (ServiceManager.getDeviceService().isConnected()) {
                    Navigator.start(context, "/devicePage/dialMarket")
                } else {
                    EventMgr.getNavigationEvent().post(NavigationEvent.createSelectTab(3))
                }
            }
            task.id == AP_TASK_DIALY_SLEPP_MUSIC -> {//每日使用睡眠音乐
                Navigator.start(context, "/health/sleepMusic", Bundle().apply {
                    putInt("param_1", 1)
                })
            }
            task.id == AP_TASK_DIALY_BREATHE -> {//每日完成一次呼吸训练
                Navigator.start(context, BreathTrainListActivity::class.java)
            }
            task.id == AP_TASK_DIALY_SET_BS -> {//每日记录一次血糖数据
                Navigator.start(context, BloodGlucoseActivity::class.java)
            }
            task.id == AP_TASK_DIALY_SET_BP -> {//每日记录一次血压数据
                Navigator.start(context, BloodPressureActivity::class.java)
            }
            task.id == AP_TASK_DIALY_LOOK_REPORT -> {//每日查看一次检测报告
                // Like the other event branches, this only posts LOOK_HEALTH_REPORT; the screen
                // shown is decided by whatever handles the navigation event.
                EventMgr.getNavigationEvent().post(NavigationEvent.createEvent(NavigationType.LOOK_HEALTH_REPORT))
            }
        }
    }

}
