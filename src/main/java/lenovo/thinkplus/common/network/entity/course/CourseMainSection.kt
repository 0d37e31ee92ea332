package lenovo.thinkplus.common.network.entity.course

/**
 * 课程首页推荐
 */
class CourseMainSection(val recommendImg: String?, val name: String?)
