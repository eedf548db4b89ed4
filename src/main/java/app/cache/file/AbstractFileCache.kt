/*
 * Persists one value of T as text in cacheFile, with subclasses supplying the file and the string
 * encoding. Within one instance, read and write share the Mutex, so they never interleave.
 */
package app.cache.file

import java.io.File
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class AbstractFileCache<T> {
    val mutex = Mutex()

    abstract val cacheFile: File

    abstract suspend fun encode(value: T): String
    abstract suspend fun decode(value: String): T?

    suspend fun read(): T? = mutex.withLock {
        // Yields null when the file is missing, is not a regular file or cannot be read, or when
        // decode returns null.
        cacheFile.takeIf { 
            it.exists() && it.isFile 
        }?.runCatching {
            readText()
        }?.getOrNull()?.let { decode(it) }
    }

    suspend fun write(value: T) {
        mutex.withLock {
            // Creates any missing parent directories first, without checking whether mkdirs
            // succeeded.
            cacheFile.parentFile?.takeIf { !it.exists() }?.mkdirs()
            // Failures while encoding or writing are ignored
            runCatching {
                cacheFile.writeText(encode(value))
            }
        }
    }
}
