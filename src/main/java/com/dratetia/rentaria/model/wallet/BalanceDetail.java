/*
 * Holds pos and limit strings plus a list of Balance entries, each carrying createtime, money,
 * type and intro as plain strings.
 */
package com.dratetia.rentaria.model.wallet;

import java.util.List;

public class BalanceDetail {

    public String pos;
    public String limit;
    /**
     * Not created here; stays null until assigned.
     */
    public List<Balance> list;

    public static class Balance {

        public String createtime;
        public String money;
        public String type;
        public String intro;
    }
}
