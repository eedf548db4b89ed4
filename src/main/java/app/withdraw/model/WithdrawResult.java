package app.withdraw.model;

import java.io.Serializable;

/** The wallet's answer to a balance withdrawal (its fields are not read). */
public class WithdrawResult implements Serializable {
}
