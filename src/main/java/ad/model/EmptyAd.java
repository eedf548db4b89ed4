/*
 * Placeholder AdData that AdFactory returns for an item whose status is 1, so AdLoader gets a
 * non-null result and stops trying handlers for that item. It reports the fixed id "-1",
 * Fullscreen placement, Ready load state and ImageType, a template id of 0 and null for every
 * other content getter. The only mutable state is the extra string.
 */
package ad.model;

import java.util.ArrayList;

import app.ad.banner.AdStateCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 空广告占位
 */
public final class EmptyAd implements AdData{

    /**
     * Sets no state, so extra starts null.
     */
    public EmptyAd() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

    @NotNull
    @Override
    public String getId() {
        // Every instance shares the id "-1", whatever id createAd was called with, so storing two
        // placeholders in AdCache under this id would leave only one.
        return "-1";
    }

    @NotNull
    @Override
    public Placement getDisplayType() {
        return Placement.Fullscreen.INSTANCE;
    }

    @Nullable
    @Override
    public String getAdLogo() {
        return null;
    }

    @Override
    public int getTemplateId() {
        return 0;
    }

    @Nullable
    @Override
    public Integer getVideoDuration() {
        return null;
    }

    @NotNull
    @Override
    public LoadState getActionType() {
        // Ready is also what AdFactory assigns to a preloaded ad without Style1 or Style3.
        return LoadState.Ready.INSTANCE;
    }

    @Nullable
    @Override
    public String getImageUrl() {
        return null;
    }

    @Nullable
    @Override
    public Integer getImageHeight() {
        return null;
    }

    @Nullable
    @Override
    public Integer getImageWidth() {
        return null;
    }

    @Nullable
    @Override
    public String getVideoUrl() {
        return null;
    }

    @Nullable
    @Override
    public String getNickname() {
        return null;
    }

    @Nullable
    @Override
    public String getAvatar() {
        return null;
    }

    @Nullable
    @Override
    public String getName() {
        return null;
    }

    @Nullable
    @Override
    public String getText() {
        return null;
    }

    @Nullable
    @Override
    public String getTitle() {
        return null;
    }

    @Nullable
    @Override
    public String getDescription() {
        return null;
    }

    @Nullable
    @Override
    public String getIconUrl() {
        return null;
    }

    @Nullable
    @Override
    public String getDeepLink() {
        return null;
    }

    @Nullable
    @Override
    public String getOpenUrl() {
        // With a null open URL, the inherited getUrl also gives null, and getInjectJs keeps its
        // null default.
        return null;
    }

    @NotNull
    @Override
    public AdType getType() {
        return AdType.ImageType.INSTANCE;
    }

    @Nullable
    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public void setExtra(@Nullable String extra) {
        // setExtra stores the value in the public extra field, and getExtra returns it unchanged.
        this.extra = extra;
    }

    @Nullable
    public String extra;

    @Nullable
    @Override
    public String getDspId() {
        return null;
    }

    /**
     * The click, exposure and open hooks and reportShow do nothing, so this placeholder sends no reports.
     */
    @Override
    public void reportExposure(@NotNull AdStateCallback container) {

    }

    @Override
    public void reportClick(@NotNull AdStateCallback container) {

    }

    @Override
    public void open(@NotNull AdStateCallback container) {

    }

    @Override
    public void reportShow(@Nullable Integer displayType, @Nullable Integer duration, @Nullable Integer triggerType, @Nullable Boolean isVideo, @Nullable Boolean showRatio, @Nullable String chId, @NotNull String status) {

    }
}
