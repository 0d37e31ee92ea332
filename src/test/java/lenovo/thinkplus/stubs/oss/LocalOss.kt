package lenovo.thinkplus.stubs.oss

import lenovo.thinkplus.module.data.sync.OssHost

/**
 * One object-storage replacement for the whole test run, named by the system property OssHost
 * reads: OssManager builds its client once, on first use, so every test must point it at the same
 * server.
 */
object LocalOss {
    @Synchronized
    fun url(): String = System.getProperty(OssHost.LOCAL_OSS)
        ?: OssServer().start().url().also { System.setProperty(OssHost.LOCAL_OSS, it) }
}
