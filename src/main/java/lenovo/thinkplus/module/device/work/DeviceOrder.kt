package lenovo.thinkplus.module.device.work

import lenovo.thinkplus.commponent.module.ble.BleOrderModel

/**
 * 设备指令帧，与 AliSocketOrder / AiRobotOrder / EBookOrder 相同的格式：
 * byte[0] 0xEA，byte[1-2] 其后字节数（大端），byte[3] 0x00，byte[4] 功能组，byte[5] 命令，其后为数据。
 * 设备对设置类指令回 EA 00 04 00 组 命令 00。
 *
 * 功能组（树中已有：0x11 相册，0x19 电子书，0x23 阿里socket，0x24 AI机器人，0x26 翻译）：
 * 0x01 系统  01 时间 02 时区 03 语言 04 语言设置 05 恢复出厂 06 查找手表 07 高速传输 08 温度单位
 *            09 连接请求 0A 内容粘贴 0B 文件传输通知 0C 音频蓝牙（设备报 01 0C 支持 已配对） 0D 网络共享状态 0E 可用空间 0F 表盘列表（回 01 0F 数量 表盘id…） 10 闹钟
 *            11 常用联系人 12 健康提醒 13 自定义表盘（样式序号 位置，背景图先以表盘文件 custom.jpg 推送）
 *            14 助手键（设备上报 键码：2 互换语种 3 开始录音 4 停止录音 5 打开翻译页，冲锋衣 productId 4）
 * 0x02 用户  01 用户信息
 * 0x03 设备  01 电量（回 03 01 电量） 02 固件版本（回 03 02 版本ASCII）
 *            03 设备类型（回 03 03 平台 - 支持位 类型 升级方式，即 DeviceLocal byte6-10，随后报 01 0C 支持 已配对）
 * 0x04 同步  01 请求（设备回若干 04 02 记录，再回 04 03 结束）
 * 0x05 运动  01 运动开启（设备请求：状态 类型(2)，状态 1 为开始；App 应答结果 2 跟随 0 不跟随） 02 MET 数据
 * 0x06 录音  01 开始(类型) 02 停止 03 暂停(1/0) 04 重置；音频经 0xA2/0xA4 流传回
 * 0x07 日志  01 请求（设备以 0xA0 文件推送，描述 "log"）
 * 0x08 天气  01 天气数据 02 天气开关
 * 0x09 核酸码 01 码图头（宽2 高2 长度4），设备回 09 01 00 后以 0xA0 文件推送码图
 * 0x0A 拍照  01 遥控拍照模式（1 进入 0 退出） 02 快门（设备上报）
 * 0x0B 二维码 01 二维码（类型 序号 长度2 内容）
 * 0x0C 提醒  01 服务开关（通知使用权 1/0） 02 开启消息提醒 03 来电 消息提醒开关 04 睡眠监测开关
 * 0x11 相册  07 AI 相册最大数量（回 11 07 数量）
 * 0x1D 音效  01 预设序号
 * 0x1E 弹幕  01 颜色 R G B + UTF-8 文本
 * 0x1F 备忘录 01 请求下一条（设备以 0xA0 文件推送，描述 "memorandum"；没有则回 1F 01 00）
 * 0x22 支付宝 01 透传数据（双向）
 * 文件/流帧见 FileTransferOrder：App 应答设备文件头 B0 00 00 结果，文件块 B1 块号(2) 结果，流控制 A3 流id(4) 控制字
 */
object DeviceOrder {

    @JvmStatic
    fun frame(group: Int, cmd: Int, vararg data: Byte): ByteArray {
        val len = data.size + 3
        return byteArrayOf(0xEA.toByte(), (len / 256).toByte(), (len % 256).toByte(), 0, group.toByte(), cmd.toByte()) + data
    }

    @JvmStatic
    fun model(name: String, group: Int, cmd: Int, vararg data: Byte) = BleOrderModel(name, frame(group, cmd, *data))

    fun getBattery() = model("获取电量", 0x03, 0x01)

    fun getVersion() = model("获取固件版本", 0x03, 0x02)

    fun getDeviceType() = model("获取设备类型", 0x03, 0x03)

    fun syncData() = model("同步数据", 0x04, 0x01)

    fun openFileTransNotify() = model("开启文件传输通知", 0x01, 0x0B, 1)

    fun getLog() = model("获取设备日志", 0x07, 0x01)

    fun aliPayData(data: ByteArray) = model("支付宝数据", 0x22, 0x01, *data)

    fun startRecord(type: Int) = model("开始录音", 0x06, 0x01, type.toByte())

    fun stopRecord() = model("停止录音", 0x06, 0x02)

    fun pauseRecord(pause: Boolean) = model("暂停录音", 0x06, 0x03, if (pause) 1 else 0)

    fun resetRecord() = model("重置录音", 0x06, 0x04)

    fun int16(v: Int) = byteArrayOf((v shr 8).toByte(), v.toByte())

    fun int32(v: Long) = byteArrayOf((v shr 24).toByte(), (v shr 16).toByte(), (v shr 8).toByte(), v.toByte())
}
