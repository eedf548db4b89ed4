/*
 * Parcelable bundle of a user's third-party tokens and ids, profile values, phone and captcha, so
 * Android components can pass it in an Intent or Bundle. Its strings cover the form fields of
 * CommunityApi's bind calls. writeToParcel and the Parcel constructor must write and read the same
 * thirteen values in the same order. Android uses CREATOR to rebuild instances from a Parcel.
 */
package login.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo2 implements Parcelable {

    private String access_token;
    private String refresh_token;
    private String unionid;
    private String openid;
    private String username;
    /**
     * sex starts at -1 only for objects built with the no-argument constructor; a parcelled copy
     * takes whatever int was written, and setSex can overwrite it.
     */
    private int sex = -1;
    private String signature;
    private String avatar;
    private int cartype;
    private int driving_years;
    private int invite_code;
    private String phone;
    private String captcha;

    /**
     * Android requires a public static CREATOR on a Parcelable. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<UserInfo2> CREATOR = new Creator<UserInfo2>() {
        @Override
        public UserInfo2 createFromParcel(Parcel parcel) {
            return new UserInfo2(parcel);
        }

        @Override
        public UserInfo2[] newArray(int size) {
            return new UserInfo2[size];
        }
    };

    public UserInfo2() {
    }

    /**
     * Reads in write order: five strings, sex, two strings, three ints, then phone and captcha. A
     * Parcel stores no field names, so reading out of order shifts every later value. For example,
     * swapping the sex and signature reads here would read an int from a string slot and garble
     * both.
     */
    public UserInfo2(Parcel parcel) {
        this.access_token = parcel.readString();
        this.refresh_token = parcel.readString();
        this.unionid = parcel.readString();
        this.openid = parcel.readString();
        this.username = parcel.readString();
        this.sex = parcel.readInt();
        this.signature = parcel.readString();
        this.avatar = parcel.readString();
        this.cartype = parcel.readInt();
        this.driving_years = parcel.readInt();
        this.invite_code = parcel.readInt();
        this.phone = parcel.readString();
        this.captcha = parcel.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the written contents include no file descriptors.
        return 0;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCaptcha() {
        return captcha;
    }

    public int getCartype() {
        return cartype;
    }

    public int getDriving_years() {
        return driving_years;
    }

    public int getInvite_code() {
        return invite_code;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPhone() {
        return phone;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public int getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getUsername() {
        return username;
    }


    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setCartype(int cartype) {
        this.cartype = cartype;
    }

    public void setDriving_years(int driving_years) {
        this.driving_years = driving_years;
    }

    public void setInvite_code(int invite_code) {
        this.invite_code = invite_code;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A field added here must be read at the same position in the Parcel constructor, or a
        // round trip misreads that field and every field after it.
        parcel.writeString(this.access_token);
        parcel.writeString(this.refresh_token);
        parcel.writeString(this.unionid);
        parcel.writeString(this.openid);
        parcel.writeString(this.username);
        parcel.writeInt(this.sex);
        parcel.writeString(this.signature);
        parcel.writeString(this.avatar);
        parcel.writeInt(this.cartype);
        parcel.writeInt(this.driving_years);
        parcel.writeInt(this.invite_code);
        parcel.writeString(this.phone);
        parcel.writeString(this.captcha);
    }
}
