package lenovo.thinkplus.commponent.module.ap

// 新手任务（只需完成一次）
const val AP_TASK_FIRST_CONNECT = 1         //第一次连接手环
const val AP_TASK_FIRST_VIP = 2             //第一次充值VIP
const val AP_TASK_FIRST_SHARE_SPORT = 3     //第一次分享运动
const val AP_TASK_FIRST_COURSE = 4          //第一次跟练课程
const val AP_TASK_FIRST_COURSE_PLAN = 5     //第一次加入课程计划
const val AP_TASK_FIRST_BUY_DIAL = 6        //第一次购买表盘
const val AP_TASK_FIRST_RUN = 7             //第一次跑步
const val AP_TASK_FIRST_HEART = 8           //第一次查看心率
const val AP_TASK_FIRST_WARNING = 9         //第一次开通健康预警
const val AP_TASK_FIRST_SET_CONTACTS = 10   //第一次设置联系人
const val AP_TASK_FIRST_SET_ALARM = 11      //第一次设置闹钟
const val AP_TASK_FIRST_BREATHE = 12        //第一次呼吸训练
const val AP_TASK_FIRST_SLEEP_MUSIC = 13    //第一次听助眠音乐

// 每日任务
const val AP_TASK_DAILY_RUN = 101           //每日跑步
const val AP_TASK_DIALY_STEP = 102          //每日步数
const val AP_TASK_DIALY_RIDE = 103          //每日骑行
const val AP_TASK_DIALY_COURSE = 104        //每日课程
const val AP_TASK_DIALY_BUY_DIAL = 105      //每日购买表盘
const val AP_TASK_DIALY_INSTALL_DIAL = 106  //每日安装表盘
const val AP_TASK_DIALY_SLEPP_MUSIC = 107   //每日助眠音乐
const val AP_TASK_DIALY_BREATHE = 108       //每日呼吸训练
const val AP_TASK_DIALY_SET_BS = 109        //每日记录血糖
const val AP_TASK_DIALY_SET_BP = 110        //每日记录血压
const val AP_TASK_DIALY_LOOK_REPORT = 111   //每日查看健康报告
