/*
 * Static Android helpers that keep no state of their own: unpaid-order strings in the private
 * preferences file pref_unpayed_order_data keyed by the decimal order id, image downsampling and
 * JPEG compression toward 100 KB, analytics logging, view animations, text formatting, coupon
 * fallback selection, customer service setup, dialog sizing and span highlighting. The three
 * unpaid-order methods work together only through that shared file name and the String.valueOf(i)
 * key.
 */
package app.common.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ActionProvider;
import androidx.core.view.MenuItemCompat;

import app.analytics2.Analytics;
import app.carservice.checkout.ui.TextActionProvider;
import app.carservice.model.CouponInfo;
import app.carservice.model.UrgencyLevel;
import app.carservice.share.ServiceType;
import app.carservice.ui.HideViewOnEndListener;
import app.model.ServiceParams;
import app.environment.Environment2;
import app.net.cache.ResourceCache;
import app.violation.sort.PriorityComparator;

import com.dratetia.module.carservice.widget.CustomerServiceButton;

import app.account.LoginChecker;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class AppUtils {

  /**
   * apply() updates the in-memory preferences at once and writes the file asynchronously.
   */
  public static void removeUnpaidOrder(Context context, int i) {
    context
        .getSharedPreferences("pref_unpayed_order_data", Context.MODE_PRIVATE)
        .edit().remove(String.valueOf(i)).apply();
  }

  /**
   * Returns "" rather than null when nothing was saved for order i.
   */
  public static String getUnpaidOrderData(Context context, int i) {
    return context
        .getSharedPreferences("pref_unpayed_order_data", Context.MODE_PRIVATE)
        .getString(String.valueOf(i), "");
  }

  public static void saveUnpaidOrderData(Context context, int i, String str) {
    context
        .getSharedPreferences("pref_unpayed_order_data", Context.MODE_PRIVATE)
        .edit().putString(String.valueOf(i), str).apply();
  }

  /**
   * Decodes the file in two passes, first the bounds and then the downsampled pixels, and
   * re-encodes it as JPEG. Any Exception yields null, while Errors are rethrown after the bitmap
   * is recycled.
   */
  public static byte[] compressImageToBytes(String str) {
    byte[] result = null;
    Bitmap bitmap = null;
    try {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(str, options);
      int height = options.outHeight;
      int width = options.outWidth;
      // The sample size is the smaller of the rounded height/960 and width/640 ratios, or 1 when
      // the image fits in 960x640. A 3000x2000 image gives 3 for both ratios, so 3. A height of
      // 1920 and a width of 800 give 2 and 1, so 1. BitmapFactory treats a ratio that rounds to 0
      // like 1.
      int sampleSize = (height > 960 || width > 640) ? Math.round(((float) height) / 960.0f) > Math.round(((float) width) / 640.0f) ? Math.round(((float) width) / 640.0f) : Math.round(((float) height) / 960.0f) : 1;
      options.inSampleSize = sampleSize;
      options.inJustDecodeBounds = false;
      // This is null when the file cannot be decoded; compress then throws, and result stays null.
      Bitmap decodeFile = BitmapFactory.decodeFile(str, options);
      try {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        decodeFile.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        int quality = 100;
        // lower the JPEG quality until the result fits in 100 KB
        while (byteArrayOutputStream.toByteArray().length / 1024 > 100) {
          // Quality drops by 5 per pass (100, 95, 90 and so on). The size test uses whole
          // kilobytes, so 103,424 bytes (101 KB) loops again, while 103,423 bytes (100 after
          // integer division) stops.
          int nextQuality = quality - 5;
          byteArrayOutputStream.reset();
          decodeFile.compress(Bitmap.CompressFormat.JPEG, nextQuality, byteArrayOutputStream);
          quality = nextQuality;
        }
        result = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.flush();
        byteArrayOutputStream.close();
        if (decodeFile != null && !decodeFile.isRecycled()) {
          decodeFile.recycle();
        }
      } catch (Exception e) {
        bitmap = decodeFile;
        if (bitmap != null && !bitmap.isRecycled()) {
          bitmap.recycle();
        }
      } catch (Throwable th) {
        bitmap = decodeFile;
        if (bitmap != null && !bitmap.isRecycled()) {
          bitmap.recycle();
        }
        throw th;
      }
    } catch (Exception e) {
      // decoding failed: the result stays null
    } catch (Throwable th) {
      if (bitmap != null && !bitmap.isRecycled()) {
        bitmap.recycle();
      }
      throw th;
    }
    return result;
  }

  public static void logEvent(Context context, String eventId, String label) {
    // Writes to logcat only when Environment2.environment equals 2; the analytics event is sent in
    // every case.
    if (Environment2.environment == 2) {
      Log.i("事件", eventId + " - " + label);
    }
    HashMap hashMap = new HashMap();
    hashMap.put(label, Double.valueOf(1.0d));
    Analytics.onEvent(context, eventId, hashMap);
  }

  public static void reportEvent(String key, String value) {
    if (!TextUtils.isEmpty(value)) {
      ResourceCache.getInstance().putWithThrottle(key, value);
    }
  }

  /**
   * Changes only alpha, not visibility, so a GONE or INVISIBLE view stays hidden.
   */
  public static void fadeIn(View view, long duration, long startDelay, Animator.AnimatorListener animatorListener) {
    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
    ofFloat.setDuration(duration);
    ofFloat.setStartDelay(startDelay);
    ofFloat.addListener(animatorListener);
    ofFloat.start();
  }

  public static void fadeOut(View view, long duration, long startDelay, Animator.AnimatorListener animatorListener) {
    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
    ofFloat.setDuration(duration);
    ofFloat.setStartDelay(startDelay);
    ofFloat.addListener(animatorListener);
    ofFloat.start();
  }

  /**
   * Fades the view out while its scale rises to 1.1 and then falls to 0, over 300 ms with a
   * decelerating curve.
   */
  public static void dismissView(View view) {
    ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
    PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.1f, 0.0f);
    PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.1f, 0.0f);
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(alpha, ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY));
    animatorSet.setDuration(300);
    animatorSet.setInterpolator(new DecelerateInterpolator(2.0f));
    animatorSet.start();
    // Added after start(), but the set runs over later frames, so this listener is still
    // registered when the end callback fires.
    animatorSet.addListener(new HideViewOnEndListener(view));
  }

  public static void showView(View view) {
    // The view is made visible first; otherwise the alpha and scale animation would run on a view
    // that is not drawn.
    view.setVisibility(View.VISIBLE);
    ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
    PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.1f, 1.0f);
    PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.1f, 1.0f);
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(alpha, ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY));
    animatorSet.setDuration(300);
    animatorSet.setInterpolator(new DecelerateInterpolator(2.0f));
    animatorSet.start();
  }

  public static String trimTrailingZeros(String str) {
    if (TextUtils.isEmpty(str)) return "";
    // Only strings with a dot after the first character are trimmed, so "100" keeps its zeros and
    // ".50" is returned unchanged.
    if (str.indexOf(".") > 0) {
      // Anchored at the end, the reluctant 0+? still takes every trailing zero, and a dot left at
      // the end is then removed: "12.500" gives "12.5" and "3.000" gives "3".
      str = str.replaceAll("0+?$", "").replaceAll("[.]$", "");
    }
    return str;
  }

  public static String getPayChannel(Context context) {
    return context
        .getSharedPreferences("car_service_pref", Context.MODE_PRIVATE)
        .getString("pay_channel", "");
  }

  /**
   * Codes 52 and 54 share one title, 51, 46 and 47 each have their own, and any other code gives
   * the empty string.
   */
  public static String getOrderTypeTitle(int i) {
    if (i == 51) return "罚单代缴订单支付页";
    if (i != 52) {
      if (i != 54) {
        if (i == 46) return "6年免检订单支付页";
        if (i == 47) return "上线验车订单支付页";
        return "";
      }
    }
    return "违章代缴订单支付页";
  }

  public static String getAuditStatusText(String str) {
    // str is compared to the decimal strings "0" to "5" and "12". Codes 4 and 12 give the same
    // text, any other string gives null, and a null str throws NullPointerException.
    if (str.equalsIgnoreCase(String.valueOf(0))) return "审核中";
    if (str.equalsIgnoreCase(String.valueOf(1))) return "审核通过";
    if (str.equalsIgnoreCase(String.valueOf(2))) return "审核失败";
    if (str.equalsIgnoreCase(String.valueOf(3))) return "处理中";
    if (str.equalsIgnoreCase(String.valueOf(4))) return "完成";
    if (str.equalsIgnoreCase(String.valueOf(5))) return "资料审核失败";
    if (str.equalsIgnoreCase(String.valueOf(12)))  return "完成";
    return null;
  }

  public static boolean saveDefaultString(Context context, String key, String value) {
    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
    edit.putString(key, value);
    // commit() writes synchronously and returns whether it succeeded, unlike the apply() calls
    // above.
    return edit.commit();
  }

  /**
   * Picks a replacement for couponInfo from list, given order amount d, and reorders list in place
   * as a side effect.
   */
  public static CouponInfo chooseAlternativeItem(List<CouponInfo> list, CouponInfo couponInfo, Double d, List<UrgencyLevel> levels) {
    // A null or empty list, or a list holding only couponInfo itself (compared by identity),
    // returns null and leaves the list untouched.
    if (list == null || list.isEmpty()) return null;
    if (list.size() == 1 && list.get(0) == couponInfo) return null;
    // couponInfo is taken out so it cannot be chosen. Every later path puts it back at index 0, so
    // the caller sees it first, followed by the rest in priority order.
    list.remove(couponInfo);
    Collections.sort(list, new PriorityComparator(levels));
    int size = list.size();
    for (int i = 0; i < size; i++) {
      CouponInfo candidate = list.get(i);
      // A candidate qualifies when its disabled flag is not "1" and it has no minimum, or d is
      // null, or its minimum is at most d. With d = 80 and sorted candidates A (disabled), B
      // (minimum 100) and C (minimum 50), A and B are skipped and C is returned.
      if (!TextUtils.equals(candidate.getDisabled(), "1")) {
        Double minOrderAmount = candidate.getMinOrderAmount();
        if (minOrderAmount == null) {
          list.add(0, couponInfo);
          return candidate;
        } else if (d == null) {
          list.add(0, couponInfo);
          return candidate;
        } else if (minOrderAmount <= d) {
          list.add(0, couponInfo);
          return candidate;
        }
      }
    }
    list.add(0, couponInfo);
    return null;
  }

  public static void setupCustomerService(CustomerServiceButton customerServiceButton, ServiceType serviceType, String message, String source) {
    // The user id and name come from the button's context, and the channel is fixed to
    // 585_nianjian; setupCustomerServiceWithType differs only in taking the channel as a
    // parameter.
    customerServiceButton.setModel(
        new ServiceParams(
            LoginChecker.getUserId(customerServiceButton.getContext()),
            LoginChecker.getUserName(customerServiceButton.getContext()),
            null,
            message,
            serviceType,
            "585_nianjian",
            source,
            2
        )
    );
  }

  public static void setupCustomerServiceWithType(CustomerServiceButton customerServiceButton, ServiceType serviceType, String message, String channel, String source) {
    customerServiceButton.setModel(
        new ServiceParams(
            LoginChecker.getUserId(customerServiceButton.getContext()),
            LoginChecker.getUserName(customerServiceButton.getContext()),
            null,
            message,
            serviceType,
            channel,
            source,
            2
        )
    );
  }

  public static void updateActionProvider(MenuItem menuItem, int i) {
    ActionProvider actionProvider = MenuItemCompat.getActionProvider(menuItem);
    if (actionProvider != null && (actionProvider instanceof TextActionProvider)) {
      TextActionProvider.setActionTextColor(menuItem, i);
    }
  }

  public static Dialog showDialog(Context context, View view, int themeResId, int animationResId, float widthRatio, int gravity) {
    Dialog dialog = new Dialog(context, themeResId);
    if (view != null) {
      dialog.setContentView(view);
    }
    dialog.getWindow().setGravity(gravity);
    dialog.setCanceledOnTouchOutside(true);
    dialog.setCancelable(true);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    if (animationResId != 0) {
      dialog.getWindow().setWindowAnimations(animationResId);
    }
    // The width in pixels is widthRatio times the display width: 0.8 on a display 1080 pixels wide
    // gives 864. The height is left as the theme sets it.
    dialog.getWindow().getAttributes().width = (int) (widthRatio * ((float) displayMetrics.widthPixels));
    dialog.show();
    return dialog;
  }

  /**
   * Colors and resizes only the first occurrence of highlight. The size is in dp because
   * AbsoluteSizeSpan is given dip = true.
   */
  public static Spannable highlightText(String text, String highlight, int color, int textSize) {
    SpannableString spannableString = new SpannableString(text);
    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
    // highlight must occur in text; otherwise indexOf returns -1 and setSpan rejects the negative
    // start. For text "Pay 30 now" and highlight "30", the spans cover indices 4 to 6.
    int indexOf = text.indexOf(highlight);
    spannableString.setSpan(
        foregroundColorSpan,
        indexOf,
        highlight.length() + indexOf,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    );
    spannableString.setSpan(
        new AbsoluteSizeSpan(textSize, true),
        indexOf,
        highlight.length() + indexOf,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
    );
    return spannableString;
  }
}
