package lenovo.thinkplus.feature.user.info

/**
 * 个人资料（/userPage/info，由“我的”页打开）：与完善资料页同一表单——性别、生日、身高、体重，
 * 保存到服务器并发给手表；不带 isInit，保存后只关闭本页
 */
class UserInfoActivity : SetSexActivity()
