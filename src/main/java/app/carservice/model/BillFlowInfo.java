/*
 * Models the phone-credit and data top-up catalogue that Gson builds from JSON: message strings,
 * tip collections, two int switches and two lists of TopupGroup, one under the key flow and one
 * under bill. Each TopupGroup holds an id, a name and a list of TopupOption entries. Both nested
 * types implement Parcelable, so a group and its options can pass through an Android Parcel. The
 * outer class does not implement Parcelable, so only the groups and options can travel that way.
 * Each nested type reads its fields back in exactly the order its writeToParcel wrote them.
 */
package app.carservice.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 话费流量信息
 */

public class BillFlowInfo {

    /**
     * Tip lines keyed by an integer. Gson parses each JSON object name into an Integer, so a name
     * that is not a number makes parsing fail.
     */
    @SerializedName("bill_tips")
    private HashMap<Integer, ArrayList<String>> billTips;

    @SerializedName("flow_tips")
    private ArrayList<String> flowTips;

    @SerializedName("bill_msg")
    private String billMsg;

    @SerializedName("flow_msg")
    private String flowMsg;

    /**
     * Same shape as billTips: Integer keys parsed from the JSON names, each mapped to a list of
     * lines.
     */
    @SerializedName("other_tips")
    private HashMap<Integer, ArrayList<String>> otherTips;

    /**
     * Gson leaves an unset int at its default, so this is 0 when the key is absent; any other
     * value comes straight from the response.
     */
    @SerializedName("flow_online")
    private int isFlowOn;//是否支持可充流量

    @SerializedName("bill_online")
    private int isRechargeOn;//是否支持可充值话费

    /**
     * No annotation, so Gson fills this from the key flow; it stays null when the key is missing,
     * and getFlow hands that null to callers.
     */
    private ArrayList<TopupGroup> flow;

    /**
     * Read from the key bill in the same way as flow, and likewise null when absent.
     */
    private ArrayList<TopupGroup> bill;

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public ArrayList<TopupGroup> getBill() {
        return bill;
    }

    public String getBillMsg() {
        return billMsg;
    }

    public HashMap<Integer, ArrayList<String>> getBillTips() {
        return billTips;
    }


    public ArrayList<TopupGroup> getFlow() {
        return flow;
    }

    public String getFlowMsg() {
        return flowMsg;
    }

    public ArrayList<String> getFlowTips() {
        return flowTips;
    }

    public int getIsFlowOn() {
        return isFlowOn;
    }

    public int getIsRechargeOn() {
        return isRechargeOn;
    }

    public HashMap<Integer, ArrayList<String>> getOtherTips() {
        return otherTips;
    }

    public void setBill(ArrayList<TopupGroup> bill) {
        this.bill = bill;
    }

    public void setBillMsg(String billMsg) {
        this.billMsg = billMsg;
    }

    public void setBillTips(HashMap<Integer, ArrayList<String>> billTips) {
        this.billTips = billTips;
    }

    public void setFlow(ArrayList<TopupGroup> flow) {
        this.flow = flow;
    }

    public void setFlowMsg(String flowMsg) {
        this.flowMsg = flowMsg;
    }

    public void setFlowTips(ArrayList<String> flowTips) {
        this.flowTips = flowTips;
    }

    public void setIsFlowOn(int isFlowOn) {
        this.isFlowOn = isFlowOn;
    }

    public void setIsRechargeOn(int isRechargeOn) {
        this.isRechargeOn = isRechargeOn;
    }

    public void setOtherTips(HashMap<Integer, ArrayList<String>> otherTips) {
        this.otherTips = otherTips;
    }

    /**
     * Groups options under an id and a name. The parcel order is id, name, then the typed list,
     * and the reading constructor must keep that order or each field would read the wrong bytes.
     */
    public static class TopupGroup implements Parcelable {

        /**
         * Android looks up this field by the exact name CREATOR when unparcelling, so it must stay
         * public, static and final under that name.
         */
        public static final Creator<TopupGroup> CREATOR = new Creator<TopupGroup>() {
            @Override
            public TopupGroup createFromParcel(Parcel in) {
                return new TopupGroup(in);
            }

            @Override
            public TopupGroup[] newArray(int size) {
                return new TopupGroup[size];
            }
        };

        private String id;

        private String name;

        private List<TopupOption> list;

        /**
         * Empty constructor for building a group in code; every field starts null.
         */
        public TopupGroup() {
        }

        public TopupGroup(Parcel in) {
            id = in.readString();
            name = in.readString();
            // A list written as null comes back as null; otherwise a new list is filled by calling
            // TopupOption.CREATOR for each entry.
            list = in.createTypedArrayList(TopupOption.CREATOR);
        }

        @Override
        public int describeContents() {
            // 0 means the parcelled contents hold no file descriptors.
            return 0;
        }

        public String getId() {
            return id;
        }

        public List<TopupOption> getList() {
            return list;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setList(List<TopupOption> list) {
            this.list = list;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            // writeTypedList calls writeToParcel on each TopupOption, so the option layout below
            // is nested inside this one.
            dest.writeTypedList(list);
        }
    }

    /**
     * One choosable amount: topup, price and desc are kept as strings and order_type as an int.
     */
    public static class TopupOption implements Parcelable{

        public static final Creator<TopupOption> CREATOR = new Creator<TopupOption>() {
            @Override
            public TopupOption createFromParcel(Parcel in) {
                return new TopupOption(in);
            }

            @Override
            public TopupOption[] newArray(int size) {
                return new TopupOption[size];
            }
        };

        private String topup;// 充值/流量数值

        private String price;// 充值/流量面值

        private String desc;// 描述

        /**
         * selected is neither written to nor read from a Parcel, so an option rebuilt by CREATOR
         * always has 0 here, whatever the sender held.
         */
        private int selected;

        private int order_type;// 订单类型

        public TopupOption() {
        }

        /**
         * Reads topup, price, desc, then order_type, the same order writeToParcel writes them. A
         * new field must be added at the same position in both methods.
         */
        public TopupOption(Parcel in) {
            topup = in.readString();
            price = in.readString();
            desc = in.readString();
            order_type = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getDesc() {
            return desc;
        }

        public int getOrder_type() {
            return order_type;
        }

        public String getPrice() {
            return price;
        }

        public int getSelected() {
            return selected;
        }

        public String getTopup() {
            return topup;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public void setTopup(String topup) {
            this.topup = topup;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(topup);
            dest.writeString(price);
            dest.writeString(desc);
            dest.writeInt(order_type);
        }
    }
}
