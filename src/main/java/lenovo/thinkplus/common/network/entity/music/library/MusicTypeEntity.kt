/*
 * Holds a nullable icon and a nullable name; it has no behavior.
 */
package lenovo.thinkplus.common.network.entity.music.library

class MusicTypeEntity(val icon: String?, val name: String?)
