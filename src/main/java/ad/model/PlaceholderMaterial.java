/*
 * Supplies an AdData that carries no creative of its own: nearly every getter returns null. The
 * fixed answers are a Ready action type, a Fullscreen display type, an image ad type, template id
 * 0 and the id "-1". Its only mutable data are the items list passed in, a parent reference and a
 * local path, which setExtra stores and getExtra returns. The report and open callbacks only check
 * their required arguments for null and have no other effect.
 */
package ad.model;

import java.util.ArrayList;
import java.util.List;

import app.ad.banner.AdStateCallback;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlaceholderMaterial implements AdData {

    @Nullable
    public List<? extends AdData> items;

    @Nullable
    public String localPath;

    @Nullable
    public AdData parent;

    /**
     * Returned by getId until this public field is reassigned; it is annotated non-null, so only
     * non-null values belong here.
     */
    @NotNull
    public String materialId = "-1";

    public PlaceholderMaterial(@Nullable List<? extends AdData> items) {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        // Stores the reference directly, so the caller's list and this field are the same object;
        // a null list is accepted.
        this.items = items;
    }

    @Override // ad.model.AdData
    public void reportExposure(@NotNull AdStateCallback container) {
        // Throws if container is null; otherwise it does nothing, as do reportClick and
        // open.
        Intrinsics.checkNotNullParameter(container, "container");
    }

    @Override // ad.model.AdData
    public void reportClick(@NotNull AdStateCallback container) {
        Intrinsics.checkNotNullParameter(container, "container");
    }

    @Nullable
    public String getActionDesc() {
        return null;
    }

    @Override // ad.model.AdData
    @NotNull
    public LoadState getActionType() {
        // Constant, independent of items or localPath.
        return LoadState.Ready.INSTANCE;
    }

    @Override // ad.model.AdData
    @Nullable
    public String getAdLogo() {
        return null;
    }

    @Override // ad.model.AdData
    @Nullable
    public String getAvatar() {
        return null;
    }

    @Override // ad.model.AdData
    @Nullable
    public String getDeepLink() {
        return null;
    }

    @Override // ad.model.AdData
    @Nullable
    public String getDescription() {
        return null;
    }

    @Override // ad.model.AdData
    @NotNull
    public Placement getDisplayType() {
        // Always Fullscreen, whatever the items list holds.
        return Placement.Fullscreen.INSTANCE;
    }

    @Override // ad.model.AdData
    @Nullable
    public String getDspId() {
        return null;
    }

    @Override // ad.model.AdData
    @Nullable
    public String getExtra() {
        // Returns whatever setExtra or a direct write to localPath last stored, or null before
        // either happens.
        return this.localPath;
    }

    @Override // ad.model.AdData
    @NotNull
    public String getId() {
        return this.materialId;
    }

    @Override // ad.model.AdData
    @Nullable
    public Integer getImageHeight() {
        return null;
    }

    @Override // ad.model.AdData
    @Nullable
    public String getImageUrl() {
        return null;
    }

    @Override // ad.model.AdData
    @Nullable
    public Integer getImageWidth() {
        return null;
    }

    @Override // ad.model.AdData
    @Nullable
    public String getName() {
        return null;
    }

    @Override // ad.model.AdData
    @Nullable
    public String getNickname() {
        return null;
    }

    @Override // ad.model.AdData
    @Nullable
    public String getOpenUrl() {
        return null;
    }

    @Override // ad.model.AdData
    @Nullable
    public String getTitle() {
        return null;
    }

    @Override // ad.model.AdData
    @Nullable
    public String getText() {
        return null;
    }

    @Override // ad.model.AdData
    public int getTemplateId() {
        // Zero is a fixed answer, not derived from items.
        return 0;
    }

    @Override // ad.model.AdData
    @Nullable
    public String getIconUrl() {
        return null;
    }

    @Override // ad.model.AdData
    @NotNull
    public AdType getType() {
        return AdType.ImageType.INSTANCE;
    }

    @Override // ad.model.AdData
    @Nullable
    public Integer getVideoDuration() {
        return null;
    }

    @Override // ad.model.AdData
    @Nullable
    public String getVideoUrl() {
        return null;
    }

    @Override // ad.model.AdData
    public void reportShow(@Nullable Integer first, @Nullable Integer second, @Nullable Integer third, @Nullable Boolean firstFlag, @Nullable Boolean secondFlag, @Nullable String detail, @NotNull String status) {
        // Only status is required; the other six arguments may be null and are ignored, so the
        // call fails only when status is null.
        Intrinsics.checkNotNullParameter(status, "status");
    }

    @Override // ad.model.AdData
    public void setExtra(@Nullable String extra) {
        this.localPath = extra;
    }

    @Override // ad.model.AdData
    public void open(@NotNull AdStateCallback container) {
        Intrinsics.checkNotNullParameter(container, "container");
    }
}
