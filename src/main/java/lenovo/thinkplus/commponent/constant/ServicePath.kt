package lenovo.thinkplus.commponent.constant

// 设备服务相关 ↓

// 个人信息服务
const val USER_DATA_SERVICE = "/data/users/api"
// 运动数据服务
const val SPORT_DATA_SERVICE = "/data/sport/api"
// 健康数据服务
const val HEALTH_DATA_SERVICE = "/data/health/api"
// 事件数据服务
const val EVENT_DATA_SERVICE = "/data/event/api"
// 华为健康相关服务
const val AP_SERVICE = "/ap/api"
// H5页面服务
const val H5_SERVICE = "/h5/api"
// 能量相关服务
const val ENERGY_SERVICE = "/energy/api"
// 支付相关服务
const val PAY_SERVICE = "/pay/api"

// 设备服务相关 ↑

// 设备管理相关 ↓

// 设备管理
const val DEVICE_MANAGER_SERVICE = "/device/manager/api"
// 设备功能相关
const val DEVICE_TRANSFER_SERVICE = "/device/transfer/api"
/**
 * Path of the BLE watch service, grouped with device management. Like every value in this file it
 * is a separate path string, so it should stay distinct from the others; two equal values here
 * would name the same path.
 */
const val BLE_WATCH_SERVICE = "/ble/watch/api"

// 设备管理相关 ↑


// 设备终端相关 ↓

// 音频播放模块
const val SOUND_SERVICE = "/sound/api"
// TTS
const val TTS_SERVICE = "/tts/api"
// 音乐库服务
const val MUSIC_LIBRARY_SERVICE = "/music/library/api"

// 设备终端相关 ↑


// AI数据相关 ↓

// GPT服务
const val GPT_SERVICE = "/gpt/api"
// AI预测服务
const val AI_SERVICE = "/ai/api"
// 健康预测服务
const val TREND_SERVICE = "/trend/api"

// AI数据相关 ↑


// 阿里服务 ↓
const val ALIIOT_BUS_CODE_SERVICE = "/aliiot/api"
// 阿里服务 ↑



// 公共设备信息相关 ↓

// 公共OTA升级相关服务
const val DEVICE_OTA_SERVICE = "/device/ota/api"
// 设备控制页面相关服务
const val DEVICE_PAGE_SERVICE = "/devicePage/api"

// 公共设备信息相关 ↑



// 翻译服务 ↓

// 翻译服务
const val TRANSLATE_SERVICE = "/translate/api"

// 翻译服务 ↑

// 伪息屏服务 ↓

// 伪息屏服务
const val WSH_SERVICE = "/wsh/api"

// 伪息屏服务 ↑

// 功课管理服务
const val RELIGION_SERVICE = "/religion/api"

// 头条服务
const val HEADLINE_SERVICE = "/headline/api"

// 运动课程
const val COURSE_SERVICE = "/course/api"
