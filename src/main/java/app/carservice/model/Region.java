package app.carservice.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** A province, city or district with the regions below it. */
public class Region implements Parcelable {
    private String id;
    private String name;
    private ArrayList<Region> list;

    public Region() {
    }

    protected Region(Parcel in) {
        id = in.readString();
        name = in.readString();
        list = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<Region> CREATOR = new Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel in) {
            return new Region(in);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Region> getList() {
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeTypedList(list);
    }
}
