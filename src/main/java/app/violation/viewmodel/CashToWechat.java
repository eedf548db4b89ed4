/*
 * Carries the five optional string fields of a cash-out request (couponId, money, openid, captcha
 * and retIdx) as an immutable value, with equality, hashing and text form over all of them. The
 * mask constructor sets a field to null for each set bit. The no-argument constructor uses it to
 * build an all-null instance.
 */
package app.violation.viewmodel;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CashToWechat {
   @Nullable
   public final String couponId;
   @Nullable
   public final String money;
   @Nullable
   public final String openid;
   @Nullable
   public final String captcha;
   @Nullable
   public final String retIdx;

   public CashToWechat() {
      // 31 is bits 1, 2, 4, 8 and 16 together, one bit per field, so every field ends up null.
      this((String)null, (String)null, (String)null, (String)null, (String)null, 31);
   }

   public CashToWechat(@Nullable String couponId, @Nullable String money, @Nullable String openid, @Nullable String captcha, @Nullable String retIdx) {
      this.couponId = couponId;
      this.money = money;
      this.openid = openid;
      this.captcha = captcha;
      this.retIdx = retIdx;
   }

   public CashToWechat(@Nullable String couponId, @Nullable String money, @Nullable String openid, @Nullable String captcha) {
      // The four-field form leaves retIdx null.
      this(couponId, money, openid, captcha, null);
   }

   public CashToWechat(String couponId, String money, String openid, String captcha, String retIdx, int mask) {
      // Bit 1 clears couponId, 2 clears money, 4 clears openid and 8 clears captcha. A caller
      // passing mask 2 keeps its couponId but gets a null money.
      if((mask & 1) != 0) {
         couponId = null;
      }

      if((mask & 2) != 0) {
         money = null;
      }

      if((mask & 4) != 0) {
         openid = null;
      }

      if((mask & 8) != 0) {
         captcha = null;
      }

      int retIdxFlag = mask & 16;
      this.couponId = couponId;
      this.money = money;
      this.openid = openid;
      this.captcha = captcha;
      this.retIdx = null;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      boolean same;
      if(this != other) {
         if(other instanceof CashToWechat) {
            CashToWechat cash = (CashToWechat)other;
            // All five fields must match, with null counting as equal to null.
            if(Intrinsics.areEqual(this.couponId, cash.couponId) && Intrinsics.areEqual(this.money, cash.money) && Intrinsics.areEqual(this.openid, cash.openid) && Intrinsics.areEqual(this.captcha, cash.captcha) && Intrinsics.areEqual(this.retIdx, cash.retIdx)) {
               return true;
            }
         }

         same = false;
      } else {
         same = true;
      }

      return same;
   }

   @Override
   public int hashCode() {
      // Folds each field in declaration order as hash = hash * 31 + field hash, with null as 0.
      // For example, couponId "a" alone gives 97 * 31^4.
      String field = this.couponId;
      int retIdxHash = 0;
      int hash;
      if(field != null) {
         hash = field.hashCode();
      } else {
         hash = 0;
      }

      hash *= 31;
      field = this.money;
      int result;
      if(field != null) {
         result = field.hashCode();
      } else {
         result = 0;
      }

      result = (hash + result) * 31;
      field = this.openid;
      if(field != null) {
         hash = field.hashCode();
      } else {
         hash = 0;
      }

      result = (result + hash) * 31;
      field = this.captcha;
      if(field != null) {
         hash = field.hashCode();
      } else {
         hash = 0;
      }

      field = this.retIdx;
      if(field != null) {
         retIdxHash = field.hashCode();
      }

      return (result + hash) * 31 + retIdxHash;
   }

   @Override
   @NotNull
   public String toString() {
      // Null fields print as "null", e.g. "CashToWechat(couponId=null, money=null, ...)".
      StringBuilder builder = AppUtils.newBuilderFromString("CashToWechat(couponId=");
      builder.append(this.couponId);
      builder.append(", money=");
      builder.append(this.money);
      builder.append(", openid=");
      builder.append(this.openid);
      builder.append(", captcha=");
      builder.append(this.captcha);
      builder.append(", retIdx=");
      builder.append(this.retIdx);
      builder.append(")");
      return builder.toString();
   }
}
