package app.feedback.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** A feedback issue category with its sub-categories. */
public class IssueCategory implements Parcelable {
    private String id;
    private String name;
    private List<IssueCategory> subCategories;

    public IssueCategory() {
    }

    protected IssueCategory(Parcel in) {
        id = in.readString();
        name = in.readString();
        subCategories = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<IssueCategory> CREATOR = new Creator<IssueCategory>() {
        @Override
        public IssueCategory createFromParcel(Parcel in) {
            return new IssueCategory(in);
        }

        @Override
        public IssueCategory[] newArray(int size) {
            return new IssueCategory[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<IssueCategory> getSubCategories() {
        return subCategories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeTypedList(subCategories);
    }
}
