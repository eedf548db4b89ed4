/*
 * Serializable bind-card request holding card, holder and verification fields that callers set
 * directly. payCode drives the derived values: getPayCodeValue and payFlag map it to strings, and
 * isSupportedType accepts only codes 0 and 2. For code 0, payFlag also tells the PayManager
 * singleton to prepare a bind-card pay. requestKey marks the request through the inherited
 * requestFlag and names its cache key, while setCardTail stores a rearranged card tail.
 */
package app.pay.easypay;

import android.text.TextUtils;

import app.base.bean.model.PayDetail;
import app.base.core.request.BaseRequest;
import app.pay.manager.PayManager;

import java.io.Serializable;

public class BindCardRequest extends BaseRequest implements Serializable {
    private static final long serialVersionUID = -1642858228248654607L;
    public int payCode = 0;
    public String cardTail;
    public DisabledSerializablePlugin order;
    public int availableCredit;
    public ConditionChecker checkResult;
    public String displayName;

    public PayDetail cardInfo;
    public int cardKind;
    public String bankName;
    public String cardNo;
    public String userName;
    public String certNo;
    public String bindToken;
    public String agreement;
    public String phone;
    public String smsCode;
    public String plainTip;
    public String cardBin;
    public String cardType;
    public String mobileNo;
    public String phoneNumber;
    public String identity;
    public String identityCode;
    public String validity;
    public String cvv;
    public String cardPass;
    public String verifyCode;
    public String token;

    /**
     * Maps payCode to a code string: 1 gives "11", 0 gives "2", 2 gives "3", 3 gives "4" and 5
     * gives "6"; any other value, such as 4, gives an empty string.
     */
    public String getPayCodeValue() {
        if (payCode == 1) {
            return "11";
        }

        if (payCode == 0) {
            return "2";
        }

        if (payCode == 2) {
            return "3";
        }

        if (payCode == 3) {
            return "4";
        }

        if (payCode == 5) {
            return "6";
        }

        return "";
    }

    /**
     * Sets the inherited requestFlag on every call as a side effect, then returns the fixed cache
     * key.
     */
    public String requestKey() {
        requestFlag = true;
        return "key_bind_card_request";
    }

    /**
     * Codes 0 and 1 yield "1", and code 0 also triggers prepareBindCardPay on the manager. Code 3
     * yields "0" once cardInfo is set and "1" while it is null. Code 2 and every other code yield
     * "0".
     */
    public String payFlag() {
        if (payCode == 1) {
            return "1";
        }
        if (payCode == 0) {
            PayManager.getInstance().prepareBindCardPay();
            return "1";
        }
        if (payCode == 2) {
            return "0";
        }
        if (payCode == 3) {
            if (null != cardInfo) {
                return "0";
            }
            return "1";
        }
        return "0";
    }

    public int getAvailableCredit() {
        return availableCredit;
    }

    /**
     * Never returns null: a null or empty displayName comes back as "".
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(displayName)) {
            return displayName;
        }
        return "";
    }

    public String getPlainTip() {
        if (TextUtils.isEmpty(plainTip)) {
            return "";
        }
        return plainTip;
    }

    /**
     * Only codes 0 and 2 count as supported; code 1, 3, 5 or any other value gives false.
     */
    public boolean isSupportedType() {
        if (payCode == 0 || payCode == 2) {
            return true;
        }
        return false;
    }

    /**
     * A four-character tail has its two halves swapped, so "1234" is stored as "3412"; a null,
     * empty or other-length value is stored unchanged.
     */
    public void setCardTail(String cardTail) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(cardTail)) {
            if (cardTail.length() == 4) {
                sb.append(cardTail.charAt(2));
                sb.append(cardTail.charAt(3));
                sb.append(cardTail.charAt(0));
                sb.append(cardTail.charAt(1));
                this.cardTail = sb.toString();
                return;
            }
        }
        this.cardTail = cardTail;
    }
}
