package lenovo.thinkplus.feature.health.bean

import java.io.Serializable

/** A background sound for breathing training (the sound picker hands it back as "bean"). */
class BreathSoundBean(val id: Long, val filePath: String, val name: String?, val cover: String?) : Serializable
