/*
 * Groups three optional parts of one activity record: a banner-style item, coupon information with
 * its list of coupon items, and share content. The outer class holds one reference to each part
 * and nothing builds missing parts, so each stays null until it is set or filled in. Every class
 * here only carries data and does no checking or conversion.
 */
package app.carservice.model;

import java.util.List;

public class ActivityInfo {
    /**
     * Text, image and link for sharing the activity, each a plain string with no format checks.
     */
    public static class ShareContent {

        private String share_link;
        private String title;
        private String subtitle;
        private String img_src;

        public String getImg_src() {
            return img_src;
        }

        public String getShare_link() {
            return share_link;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public void setImg_src(String img_src) {
            this.img_src = img_src;
        }

        public void setShare_link(String share_link) {
            this.share_link = share_link;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Whether a token is present plus the coupons on offer; a CouponInfo with no list set returns
     * null from getList, not an empty list.
     */
    public static class CouponInfo {

        private boolean hastoken;
        private List<CouponItem> list;

        /**
         * One coupon entry; expired is a long here but a String in CouponResult.CouponDetail, so
         * the two coupon shapes cannot be copied field for field without conversion.
         */
        public static class CouponItem {
            private long expired;
            private String giftCode;
            private String name;
            private String originPrice;
            private int status;

            public long getExpired() {
                return expired;
            }

            public String getGiftCode() {
                return giftCode;
            }

            public String getName() {
                return name;
            }

            public String getOriginPrice() {
                return originPrice;
            }

            public int getStatus() {
                return status;
            }

            public void setExpired(long expired) {
                this.expired = expired;
            }

            public void setGiftCode(String giftCode) {
                this.giftCode = giftCode;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOriginPrice(String originPrice) {
                this.originPrice = originPrice;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        /**
         * Returns the stored list itself, so callers that change it change this object's state
         * too.
         */
        public List<CouponItem> getList() {
            return list;
        }

        public boolean isHastoken() {
            return hastoken;
        }

        public void setHastoken(boolean hastoken) {
            this.hastoken = hastoken;
        }

        public void setList(List<CouponItem> list) {
            this.list = list;
        }
    }

    /**
     * Exposes public fields with no accessors, unlike the other nested classes, so callers read
     * and write them directly.
     */
    public static class ActivityItem {

        public String icon;
        public String img;
        public String link;
        public String subtitle;
        public String title;

    }

    public ActivityItem activity;

    /**
     * Reads the coupon field, which is declared further down in the class.
     */
    public CouponInfo getCoupon() {
        return coupon;
    }
    private ShareContent shareContent;

    public ShareContent getShareContent() {
        return shareContent;
    }

    public void setCoupon(CouponInfo coupon) {
        this.coupon = coupon;
    }

    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * Declared after its accessors; position in the class has no effect on how it is set or read.
     */
    private CouponInfo coupon;

}
