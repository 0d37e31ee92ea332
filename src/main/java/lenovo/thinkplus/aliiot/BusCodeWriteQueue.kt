/*
 * FIFO of byte arrays backed by an ArrayDeque: add appends at the tail, get peeks at the head, and
 * next drops the head and returns the new one. Only next and the last getter are synchronized.
 */
package lenovo.thinkplus.aliiot

import java.util.ArrayDeque
import java.util.Queue

class BusCodeWriteQueue {
    private val queue: Queue<ByteArray> = ArrayDeque()

    fun add(byteArray: ByteArray) {
        queue.add(byteArray)
    }

    fun get(): ByteArray? = queue.peek()

    @Synchronized
    operator fun next(): ByteArray? {
        if (!queue.isEmpty()) {
            queue.remove()
        }
        return get()
    }

    fun size(): Int = queue.size

    @get:Synchronized
    val last: ByteArray?
        get() = if (!queue.isEmpty()) {
            queue.last()
        } else null

    fun pollLast() {
        if (!queue.isEmpty()) {
            queue.poll()
        }
    }

    fun clear() {
        if (!queue.isEmpty()) {
            queue.clear()
        }
    }
}
