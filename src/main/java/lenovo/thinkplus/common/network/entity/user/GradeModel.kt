package lenovo.thinkplus.common.network.entity.user

/**
 * 成长等级：当前经验与升级还需经验
 */
class GradeModel(val experienceNum: Double, val needExperience: Double)
