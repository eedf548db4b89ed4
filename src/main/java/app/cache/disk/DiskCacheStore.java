/*
 * Opens a DiskLruCache in the given directory with two values per entry: metadata at index 0 and
 * the body at bodyIndex 1. If opening throws, the error is swallowed and diskLruCache stays null,
 * so every caller must check it.
 */
package app.cache.disk;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import com.jakewharton.disklrucache.DiskLruCache;

import kotlin.ResultKt;

public final class DiskCacheStore {
   public final int appVersion;
   public final File directory;
   public final int valueCount;
   public final int bodyIndex = 1;
   public final long maxSize;
   public DiskLruCache diskLruCache;

   public DiskCacheStore(@NotNull File dir, int appVersion, long maxSize) {
      this.directory = dir;
      this.appVersion = appVersion;
      this.maxSize = maxSize;
      this.valueCount = 2;

      try {
         DiskLruCache opened = DiskLruCache.open(this.directory, this.appVersion, this.valueCount, maxSize);
         this.diskLruCache = opened;
      } catch (Throwable e) {
         ResultKt.createFailure(e);
      }

   }
}
