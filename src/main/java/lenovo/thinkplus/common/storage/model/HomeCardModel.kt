package lenovo.thinkplus.common.storage.model

/**
 * One home card. type: 0 sport, 1 sleep, 2 heart rate, 3 weight, 4 blood pressure, 5 blood
 * oxygen, 6 blood sugar, 7 fatigue, 8 temperature, 9 breathing, 10 immunity, 11 active time,
 * 12 menstrual, 14 rainbow. position > 0 is the place among the shown cards (1 first), < 0 among
 * the hidden ones (-1 first).
 */
data class HomeCardModel(var type: Int, var position: Int)
