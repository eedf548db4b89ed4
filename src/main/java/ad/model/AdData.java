/*
 * Defines the view of one resolved ad that the rest of the program reads: id, placement, load
 * state, media, text, link targets, a mutable extra string, and report and open hooks that take an
 * AdStateCallback. AdHandler.createAd produces instances, AdFactory builds them, and EmptyAd is
 * the placeholder it returns for status 1. AdCache stores them by id and AdLoader gathers them
 * into lists. getUrl defaults to getOpenUrl and getInjectJs defaults to null, so implementers
 * override these only to differ.
 */
package ad.model;

import app.ad.banner.AdStateCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 广告数据
 */
public interface AdData {
    /**
     * 获取广告id
     */
    @NotNull
    String getId();

    @NotNull
    Placement getDisplayType();

    /**
     * 获取广告logo
     */
    @Nullable
    String getAdLogo();

    /**
     * 获取模板id
     */
    int getTemplateId();

    /**
     * 获取视频时间
     */
    @Nullable
    Integer getVideoDuration();

    @NotNull
    LoadState getActionType();

    /**
     * 获取imgUrl
     */
    @Nullable
    String getImageUrl();

    /**
     * 获取图片高度
     */
    @Nullable
    Integer getImageHeight();
    /**
     * 获取图片宽度
     */
    @Nullable
    Integer getImageWidth();

    @Nullable
    String getVideoUrl();

    @Nullable
    String getNickname();

    @Nullable
    String getAvatar();

    @Nullable
    String getName();

    @Nullable
    String getText();


    @Nullable
    String getTitle();

    @Nullable
    String getDescription();

    /**
     * 获取图标
     */
    @Nullable
    String getIconUrl();

    @Nullable
    String getDeepLink();

    @Nullable
    String getOpenUrl();

    /** The page a click on the ad opens. */
    @Nullable
    default String getUrl() {
        // An implementer that keeps this default and has a null open URL also gives a null click
        // URL.
        return getOpenUrl();
    }

    /** Script the landing page gets injected; none unless the ad brings one. */
    @Nullable
    default String getInjectJs() {
        return null;
    }

    /**
     * 获取广告类型
     */
    @NotNull
    AdType getType();

    @Nullable
    String getExtra();

    /**
     * Pairs with getExtra; EmptyAd stores the value in a field and returns it unchanged.
     */
    void setExtra(@Nullable String extra);

    @Nullable
    String getDspId();

    void reportExposure(@NotNull AdStateCallback container);

    void reportClick(@NotNull AdStateCallback container);

    void open(@NotNull AdStateCallback container);

    /**
     * 上报广告展示
     */
    void reportShow(@Nullable Integer displayType, @Nullable Integer duration, @Nullable Integer triggerType, @Nullable Boolean isVideo, @Nullable Boolean showRatio, @Nullable String chId, @NotNull String status);


}
