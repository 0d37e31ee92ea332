package lenovo.thinkplus.common.network.entity.other

/**
 * 首页菜单项
 */
class HomeMenuEntity(val menuName: String?, val img: String?, val defaultImg: String?, val cornerMark: String?)
