/*
 * Describes one decision record that Gson fills from JSON and that moves between Android
 * components as a Parcelable through CREATOR. writeToParcel sends six fields: decisionDate,
 * position, detail, isDecisionCombine, overdueMoney and pay122Code. Every other field reads back
 * at its Java default after the trip.
 */
package app.carservice.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DecisionRecord implements Parcelable {
    public long date;
    public String unique;

    @SerializedName("decision_date")
    public long decisionDate;
    public TitleParcel position;
    public String point;

    public String money;
    public String detail;
    @SerializedName("overdue_money")
    public String overdueMoney;
    @SerializedName("overdue_explain")
    public String overdueExplain;

    public Float service_money;

    @SerializedName("is_decision_combine")
    public int isDecisionCombine;

    @SerializedName("cfjdsbh")
    public String pay122Code;

    public DecisionRecord() {
    }

    /**
     * Reads in the same sequence that writeToParcel writes. Inserting a field on one side only
     * shifts every later read onto the wrong value.
     */
    public DecisionRecord(Parcel in) {
        decisionDate = in.readLong();
        // TitleParcel's class loader lets the nested Parcelable be rebuilt, and a null position
        // written by writeParcelable reads back as null.
        position = in.readParcelable(TitleParcel.class.getClassLoader());
        detail = in.readString();
        isDecisionCombine = in.readInt();
        overdueMoney = in.readString();
        pay122Code = in.readString();
    }

    public static final Creator<DecisionRecord> CREATOR = new Creator<DecisionRecord>() {
        @Override
        public DecisionRecord createFromParcel(Parcel in) {
            return new DecisionRecord(in);
        }

        @Override
        public DecisionRecord[] newArray(int size) {
            return new DecisionRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(decisionDate);
        dest.writeParcelable(position, flags);
        dest.writeString(detail);
        dest.writeInt(isDecisionCombine);
        dest.writeString(overdueMoney);
        dest.writeString(pay122Code);
    }


}
