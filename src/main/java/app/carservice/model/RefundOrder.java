/*
 * Models an order and its refund progress as Gson reads it from JSON, and passes it between
 * Android components as a Parcelable. The fields cover basic order data, audit failure,
 * in-progress refund details with a merchant contact, car pickup and express shipping, plus
 * supplement requests and licence images. RefundOrder and its nested Contact, Express,
 * LogisticsItem and SupplementItem each pair a Parcel constructor with writeToParcel. In each
 * pair, the read side must follow exactly the sequence the write side uses, so a new field goes in
 * at the same place on both sides.
 */
package app.carservice.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RefundOrder implements Parcelable {
    // basic order information, with or without refund
    @SerializedName("carno")
    public String carNumber;
    public String money;
    /**
     * contact has no SerializedName and reads from the key contact. merchantContact reuses the
     * same Contact type under merchant_contact.
     */
    public RefundOrder.Contact contact;
    public String telephone;

    @SerializedName("orderCode")
    public String orderId;
    @SerializedName("orderstatus")
    public String orderStatus;
    /**
     * The same RefundInfo type also fills OrderInfo's refund list in OrderResponse.
     */
    @SerializedName("refund_info")
    public List<RefundInfo> refundInfoList;

    // refund application failed
    @SerializedName("audit_fail_reason")
    public String failReason;

    // refund ongoing
    public String remark;
    @SerializedName("in_process_title")
    public String processTitle;
    @SerializedName("in_process_msg")
    public String processMsg;

    /**
     * status is a string and state is an int, read from separate keys. Nothing here keeps them
     * consistent.
     */
    public String status;
    public int state;
    @SerializedName("refund_money")
    public String refundMoney;
    @SerializedName("merchant_contact")
    public Contact merchantContact;
    /**
     * Pickup city, address and time are separate strings read from pick_car_city_location,
     * pick_car_city_address and pick_car_time.
     */
    @SerializedName("pick_car_city_location")
    public String takeCarCity;
    @SerializedName("pick_car_city_address")
    public String takeCarAddress;
    @SerializedName("pick_car_time")
    public String takeCarTime;
    public Express express;

    @SerializedName("is_need_drive_licence")
    public String needDriveLicence;
    /**
     * This public int also has a getter and setter, but Gson writes the field directly.
     */
    public int need_notice;

    public String licensefront_img; // 驾照正面图片地址
    public String licenseback_img; // 驾照反面图片地址


    /**
     * Holds a name, phone, region and address, read from the JSON keys nickname, telephone,
     * postregion and postaddress.
     */
    public static class Contact implements Parcelable {
        @SerializedName("nickname")
        public String name;
        @SerializedName("telephone")
        public String phone;
        @SerializedName("postregion")
        public String region;
        @SerializedName("postaddress")
        public String address;

        public Contact() {
        }

        /**
         * Reads the four strings in writeToParcel's sequence: name, phone, region, address.
         */
        public Contact(Parcel in) {
            name = in.readString();
            phone = in.readString();
            region = in.readString();
            address = in.readString();
        }

        public static final Creator<Contact> CREATOR = new Creator<Contact>() {
            @Override
            public Contact createFromParcel(Parcel in) {
                return new Contact(in);
            }

            @Override
            public Contact[] newArray(int size) {
                return new Contact[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(phone);
            dest.writeString(region);
            dest.writeString(address);
        }
    }

    /**
     * Holds a shipping record with an id, name, code, number and a list of logistics steps.
     */
    public static class Express implements Parcelable {
        public String id;
        public String name;
        public String code;
        public String number;
        public List<LogisticsItem> logistics;

        public Express() {
        }

        public Express(Parcel in) {
            id = in.readString();
            name = in.readString();
            code = in.readString();
            number = in.readString();
            // createTypedArrayList returns null when writeTypedList was given null, so a null list
            // survives the trip as null.
            logistics = in.createTypedArrayList(LogisticsItem.CREATOR);
        }

        public static final Creator<Express> CREATOR = new Creator<Express>() {
            @Override
            public Express createFromParcel(Parcel in) {
                return new Express(in);
            }

            @Override
            public Express[] newArray(int size) {
                return new Express[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(code);
            dest.writeString(number);
            // writeTypedList here pairs with createTypedArrayList in the Parcel constructor.
            dest.writeTypedList(logistics);
        }
    }

    /**
     * Holds one logistics step: a long time value and its description. This code does not fix the
     * unit of the time value.
     */
    public static class LogisticsItem implements Parcelable {
        public long time;
        public String desc;

        public LogisticsItem() {
        }

        public LogisticsItem(Parcel in) {
            time = in.readLong();
            desc = in.readString();
        }

        public static final Creator<LogisticsItem> CREATOR = new Creator<LogisticsItem>() {
            @Override
            public LogisticsItem createFromParcel(Parcel in) {
                return new LogisticsItem(in);
            }

            @Override
            public LogisticsItem[] newArray(int size) {
                return new LogisticsItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(time);
            dest.writeString(desc);
        }
    }

    public RefundOrder() {
    }

    /**
     * Reads twenty-five values in writeToParcel's exact sequence. supplements and supplement_msg
     * are declared further down the class but must be read here, after express.
     */
    public RefundOrder(Parcel in) {
        carNumber = in.readString();
        money = in.readString();
        // The class loaders let nested Contact and Express objects be rebuilt, and a null written
        // with writeParcelable reads back as null.
        contact = in.readParcelable(Contact.class.getClassLoader());
        merchantContact = in.readParcelable(Contact.class.getClassLoader());
        orderId = in.readString();
        orderStatus = in.readString();
        // readList fills an existing list, so one is created first. A null list written by
        // writeList reads back here as an empty list, not null.
        refundInfoList = new ArrayList<>();
        in.readList(refundInfoList, RefundInfo.class.getClassLoader());
        telephone = in.readString();
        failReason = in.readString();
        remark = in.readString();
        processTitle = in.readString();
        processMsg = in.readString();
        status = in.readString();
        state = in.readInt();
        refundMoney = in.readString();
        takeCarCity = in.readString();
        takeCarAddress = in.readString();
        takeCarTime = in.readString();
        express = in.readParcelable(Express.class.getClassLoader());
        // Unlike refundInfoList, supplements uses typed reads, so a null list stays null.
        supplements = in.createTypedArrayList(SupplementItem.CREATOR);
        this.supplement_msg = in.readString();
        this.needDriveLicence = in.readString();
        this.need_notice = in.readInt();
        this.licensefront_img = in.readString();
        this.licenseback_img = in.readString();
    }

    /**
     * Parcel calls this to rebuild a RefundOrder when reading one back, and newArray supports
     * arrays of them.
     */
    public static final Creator<RefundOrder> CREATOR = new Creator<RefundOrder>() {
        @Override
        public RefundOrder createFromParcel(Parcel in) {
            return new RefundOrder(in);
        }

        @Override
        public RefundOrder[] newArray(int size) {
            return new RefundOrder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getNeed_notice() {
        return need_notice;
    }

    public void setNeed_notice(int need_notice) {
        this.need_notice = need_notice;
    }


    // 补充资料
    public List<SupplementItem> supplements;

    // 补充资料的原因
    public String supplement_msg;

    public String getLicenseback_img() {
        return licenseback_img;
    }

    public void setLicenseback_img(String licenseback_img) {
        this.licenseback_img = licenseback_img;
    }

    public String getLicensefront_img() {
        return licensefront_img;
    }

    public void setLicensefront_img(String licensefront_img) {
        this.licensefront_img = licensefront_img;
    }

    /**
     * Writes in the sequence the Parcel constructor reads, so the two methods must change
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(carNumber);
        dest.writeString(money);
        dest.writeParcelable(contact, flags);
        dest.writeParcelable(merchantContact, flags);
        dest.writeString(orderId);
        dest.writeString(orderStatus);
        // writeList stores each element through writeValue along with its class name, which is why
        // the read side passes RefundInfo's class loader.
        dest.writeList(refundInfoList);
        dest.writeString(telephone);
        dest.writeString(failReason);
        dest.writeString(remark);
        dest.writeString(processTitle);
        dest.writeString(processMsg);
        dest.writeString(status);
        dest.writeInt(state);
        dest.writeString(refundMoney);
        dest.writeString(takeCarCity);
        dest.writeString(takeCarAddress);
        dest.writeString(takeCarTime);
        dest.writeParcelable(express, flags);
        // writeTypedList writes a count and then each SupplementItem through its own
        // writeToParcel, matching createTypedArrayList on the read side.
        dest.writeTypedList(this.supplements);
        dest.writeString(this.supplement_msg);
        dest.writeString(this.needDriveLicence);
        dest.writeInt(this.need_notice);
        dest.writeString(this.licensefront_img);
        dest.writeString(this.licenseback_img);
    }

    /**
     * Holds a supplement request as one key string, parceled as that single string.
     */
    public static class SupplementItem implements Parcelable {
        public String key;

        public SupplementItem() {
        }

        public SupplementItem(Parcel in) {
            key = in.readString();
        }

        public static final Creator<SupplementItem> CREATOR = new Creator<SupplementItem>() {
            @Override
            public SupplementItem createFromParcel(Parcel in) {
                return new SupplementItem(in);
            }

            @Override
            public SupplementItem[] newArray(int size) {
                return new SupplementItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes only key, the one value the Parcel constructor reads.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
        }
    }
}
