/*
 * Defines the integer project and function ids used to tag AI requests, maps some of them to
 * localized display labels, and builds a fixed set of request headers. getProjectStr reads string
 * resources through StringUtils, so it needs an initialized app context. getHeads puts the chosen
 * id into the Rule-Content-Type header, so the request header and the label come from the same
 * constants.
 */
package lenovo.thinkplus.commponent.module.ai

import com.blankj.utilcode.util.StringUtils

import lenovo.thinkplus.commonui.R

const val PROJECT_HEADSET_SI = 16
const val PROJECT_HEADSET_TS = 17
const val PROJECT_HEADSET_ROBOT_VOICE = 18
const val PROJECT_HEADSET_ROBOT = 19
const val PROJECT_SOUND_SI = 11
const val PROJECT_SOUND_TS = 12
const val PROJECT_SOUND_ROBOT = 13
const val PROJECT_SOUND_MUSIC = 14
const val PROJECT_SOUND_THEME = 15  //AI表盘
const val PROJECT_WATCH_TS = 21
const val PROJECT_JACKET_MEETING = 26 //英语夹克会议
const val PROJECT_JACKET_SUMMARY = 27 //英语夹克纪要
const val PROJECT_JACKET_OCR = 28 //英语夹克照片识别
const val PROJECT_JACKET_SI = 29 //英语夹克同传
const val PROJECT_JACKET_TS = 30 //英语夹克翻译
const val PROJECT_JACKET_P2P = 31 //英语夹克面对面
const val PROJECT_JACKET_LIVE = 34 //英语夹克直播

/**
 * These headset ids are far from PROJECT_HEADSET_LIVE (53), so code that checks id ranges cannot
 * treat all headset ids as one contiguous block.
 */
const val PROJECT_HEADSET_PHOTO = 20001
const val PROJECT_HEADSET_MEET = 20002
const val PROJECT_HEADSET_SUMMARY = 20003
const val PROJECT_HEADSET_LIVE = 53

const val PROJECT_MEET = 80000
const val PROJECT_FILE = 80001
/**
 * Has the same value as PROJECT_FILE, so any comparison or when branch on the id cannot tell these
 * two apart.
 */
const val PROJECT_PHONE_SHELL_SUMMARY = 80001
const val PROJECT_PHOTO = 80002
const val PROJECT_SIM = 80003
const val PROJECT_ONE_TRANS = 80004
const val PROJECT_FACE_TRANS = 80005

const val PROJECT_LIVE_AUDIO = 80006

const val PROJECT_AI = 80007

const val PROJECT_JACKET_ROBOT = 44
const val FUNCTION_OTHER = 25
const val FUNCTION_GPT = 22
const val FUNCTION_AIGC = 35
/**
 * LICENSE_HEADSET_AIL (83010) falls between these ids, so a range check over 83000..83011 would
 * include it.
 */
const val PROJECT_BT_HEADSET_PROJECT_SIM = 83000
const val PROJECT_BT_HEADSET_ONE_TRANS = 83001
const val PROJECT_BT_HEADSET_PROJECT_AI = 83003
const val PROJECT_BT_HEADSET_PROJECT_LIVE_AUDIO = 83005
const val PROJECT_BT_HEADSET_PROJECT_PHOTO = 83008
const val PROJECT_BT_HEADSET_MEET = 83009
const val PROJECT_BT_HEADSET_PROJECT_FACE_TRANS = 83011
const val LICENSE_HEADSET_AIL = 83010
/**
 * Returns a localized label for the ids listed below and an empty string for every other id,
 * including PROJECT_JACKET_MEETING; for example, getProjectStr(PROJECT_JACKET_TS) gives the same
 * label as PROJECT_HEADSET_TS.
 */
fun getProjectStr(projectId: Int): String {
    return when (projectId) {
        // Headset and sound ids that share a branch get an identical label.
        PROJECT_HEADSET_SI, PROJECT_SOUND_SI -> {
            StringUtils.getString(R.string.sound_sim_inter)
        }

        PROJECT_HEADSET_TS, PROJECT_SOUND_TS -> {
            StringUtils.getString(R.string.string_one_trans)
        }

        PROJECT_JACKET_MEETING -> {
            //英文夹克 会议
            ""
        }
        PROJECT_JACKET_SUMMARY -> {
            //英文夹克 纪要
            StringUtils.getString(R.string.jacket_m_l_summary)
        }
        PROJECT_JACKET_OCR -> {
            //英文夹克照片识别
            StringUtils.getString(R.string.string_photo_recognition)
        }
        PROJECT_JACKET_SI -> {
            //英文夹克同传
            StringUtils.getString(R.string.sound_sim_inter)
        }
        PROJECT_JACKET_TS -> {
            //英文夹克翻译
            StringUtils.getString(R.string.string_one_trans)
        }
        PROJECT_JACKET_P2P -> {
            //英文夹克face to face
            StringUtils.getString(R.string.string_face_trans)
        }

        // Returns a fixed literal instead of a resource, so this label stays the same in every
        // locale.
        PROJECT_HEADSET_ROBOT, PROJECT_SOUND_ROBOT -> {
            "HFfit AI"
        }
        PROJECT_SOUND_MUSIC -> {
            StringUtils.getString(R.string.ai_music_name)
        }

        PROJECT_SOUND_THEME -> {
            StringUtils.getString(R.string.ai_dial_plate2)

        }

        else -> ""
    }
}

/**
 * Only Rule-Content-Type varies; the other four values are constant. The default 25 equals
 * FUNCTION_OTHER. For example, getHeads(PROJECT_SOUND_MUSIC) sends Rule-Content-Type "14". Unlike
 * DeviceChannel.getHeads, it sends Product-Id "7" and no Sn-Code.
 */
fun getHeads(projectId: Int = 25): Map<String, String> {
    return mapOf(
        Pair("Channel-Id", "0"),
        Pair("Product-Id", "7"),
        Pair("Model-Type", "2"),
        Pair("Client-Type", "2"),
        "Rule-Content-Type" to projectId.toString()
    )
}
