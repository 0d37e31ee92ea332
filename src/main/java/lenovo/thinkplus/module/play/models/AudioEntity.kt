/*
 * A Parcelable audio track whose identity is its url alone: equals and hashCode ignore id, name
 * and cover, so list lookups match any entry with the same url.
 */
package lenovo.thinkplus.module.play.models

import android.os.Parcel
import android.os.Parcelable

/**
 * 播放列表中的一首音频；url 为播放地址。两首 url 相同即为同一首（播放列表 indexOf 依此查找）
 */
data class AudioEntity(val id: Long, val name: String?, val url: String, val cover: String?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(url)
        dest.writeString(cover)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?) = other is AudioEntity && other.url == url

    override fun hashCode() = url.hashCode()

    companion object CREATOR : Parcelable.Creator<AudioEntity> {
        // Fields are read in the order writeToParcel wrote them (id, name, url, cover), and a null
        // url becomes an empty string because url is non-null.
        override fun createFromParcel(source: Parcel) =
            AudioEntity(source.readLong(), source.readString(), source.readString() ?: "", source.readString())

        override fun newArray(size: Int) = arrayOfNulls<AudioEntity>(size)
    }
}
