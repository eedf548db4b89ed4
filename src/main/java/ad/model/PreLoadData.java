/*
 * Holds an immutable record for a preloaded resource: a key, source URL, checksum, expiry time,
 * file style, zone ids and local path. The constructor rejects null for every reference field.
 * Equals, hashCode and toString all cover the same seven fields, so records with equal fields act
 * as one map key or set entry.
 */
package ad.model;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PreLoadData {
    /**
     * Primitive long, so it is the one field the constructor does not null-check; its unit is not
     * fixed by this class.
     */
    public final long expiredTime;

    @NotNull
    public final AdStyle fileType;

    @NotNull
    public final String key;

    @NotNull
    public final String md5;

    @NotNull
    public final String path;

    @NotNull
    public final String resourceUrl;

    @NotNull
    public final String zoneIds;

    public PreLoadData(@NotNull String key, @NotNull String resourceUrl, @NotNull String md5, long expiredTime, @NotNull AdStyle fileType, @NotNull String zoneIds, @NotNull String path) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(resourceUrl, "resourceUrl");
        Intrinsics.checkNotNullParameter(md5, "md5");
        Intrinsics.checkNotNullParameter(fileType, "fileType");
        Intrinsics.checkNotNullParameter(zoneIds, "zoneIds");
        Intrinsics.checkNotNullParameter(path, "path");
        this.key = key;
        this.resourceUrl = resourceUrl;
        this.md5 = md5;
        this.expiredTime = expiredTime;
        this.fileType = fileType;
        this.zoneIds = zoneIds;
        this.path = path;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Identity is the fast path; instanceof also rejects null and objects of other types.
        if (this != obj) {
            if (obj instanceof PreLoadData) {
                PreLoadData preLoadData = (PreLoadData) obj;
                // All seven fields must match; fileType is compared through its own equals, not by
                // reference.
                if (!Intrinsics.areEqual(this.key, preLoadData.key) || !Intrinsics.areEqual(this.resourceUrl, preLoadData.resourceUrl) || !Intrinsics.areEqual(this.md5, preLoadData.md5) || this.expiredTime != preLoadData.expiredTime || !Intrinsics.areEqual(this.fileType, preLoadData.fileType) || !Intrinsics.areEqual(this.zoneIds, preLoadData.zoneIds) || !Intrinsics.areEqual(this.path, preLoadData.path)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String key = this.key;
        int pathHash = 0;
        // Standard 31-multiplier chain in the field order key, resourceUrl, md5, expiredTime,
        // fileType, zoneIds, path, so records that are equal always hash alike.
        int keyHash = (key != null ? key.hashCode() : 0) * 31;
        String resourceUrl = this.resourceUrl;
        int urlHash = (keyHash + (resourceUrl != null ? resourceUrl.hashCode() : 0)) * 31;
        String md5 = this.md5;
        int md5Hash = md5 != null ? md5.hashCode() : 0;
        long expiredTime = this.expiredTime;
        // The long is folded by XOR of its high and low 32 bits: for expiredTime 0x100000001 this
        // gives 0x100000000, whose int cast is 0, the same as for expiredTime 0.
        int timeHash = (((urlHash + md5Hash) * 31) + ((int) (expiredTime ^ (expiredTime >>> 32)))) * 31;
        AdStyle fileType = this.fileType;
        int typeHash = (timeHash + (fileType != null ? fileType.hashCode() : 0)) * 31;
        String zoneIds = this.zoneIds;
        int zoneHash = (typeHash + (zoneIds != null ? zoneIds.hashCode() : 0)) * 31;
        String path = this.path;
        if (path != null) {
            pathHash = path.hashCode();
        }
        // Path is added last without a further multiply, which ends the chain.
        return zoneHash + pathHash;
    }

    @Override
    @NotNull
    public String toString() {
        // Builds the text through "path=" and passes path and the closing parenthesis to
        // AppUtils.appendTwoStrings to finish it.
        return AppUtils.appendTwoStrings(AppUtils.newBuilderFromString("PreLoadData(key=").append(this.key).append(", resourceUrl=").append(this.resourceUrl).append(", md5=").append(this.md5).append(", expiredTime=").append(this.expiredTime).append(", fileType=").append(this.fileType).append(", zoneIds=").append(this.zoneIds).append(", path="), this.path, ")");
    }
}
