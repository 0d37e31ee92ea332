package lenovo.thinkplus.common.network.api

/**
 * 课程服务接口（应用中尚无调用）
 */
interface CourseService
