/*
 * Read-only pair of a nullable icon and a nullable name.
 */
package lenovo.thinkplus.common.network.entity.music.library

class MusicClassEntity(val icon: String?, val name: String?)
