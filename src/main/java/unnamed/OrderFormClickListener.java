/*
 * Handles clicks on a free-check order form fragment. Kinds 0, 1 and 2 open a picture picker for
 * slots 1, 2 and 3. Kind 3 launches region selection for a result. Kind 4 checks the form fields
 * in a fixed order and stops at the first failure with a short toast. Only when every check passes
 * does it show an upload progress dialog and call submitOrderIfReady. Any other kind throws
 * NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.inspection.freecheck.FreeCheckFragment;

import com.dratetia.module.carservice.ui.activity.yearly_inspection.SelectRegionActivity;

import java.util.regex.Pattern;

public final class OrderFormClickListener implements View.OnClickListener {
  public final int kind;

  public final Object target;

  public OrderFormClickListener(final int kind, final Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(final View view) {
    switch (this.kind) {
      default:
        throw null;
      case 4: {
        final FreeCheckFragment fragment = (FreeCheckFragment)this.target;
        final EditText nameEditText = fragment.nameEditText;
        // Each view field behaves as a lateinit field. Reading it before it is assigned throws
        // UninitializedPropertyAccessException with the field's name.
        if (nameEditText == null) {
          kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("nameEditText");
          throw null;
        }
        boolean valid = true;
        // Every failing branch sets context and message and falls through to the toast. Only a
        // complete form leaves through break validation, which skips the toast and keeps valid
        // true.
        validation: {
          final Context context;
          final String message;
          // The checks run in this order: name, phone present, phone format, city, address, then
          // picture slots 1, 2 and 3. An empty name is reported even when later fields are also
          // empty.
          if (nameEditText.getText().toString().length() == 0) {
            context = fragment.getContext();
            message = "\u8bf7\u8f93\u5165\u6536\u4ef6\u4eba\u59d3\u540d";
          } else {
            final EditText phoneEditText = fragment.phoneEditText;
            if (phoneEditText == null) {
              kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("phoneEditText");
              throw null;
            }
            if (phoneEditText.getText().toString().length() == 0) {
              context = fragment.getContext();
              message = "\u8bf7\u8f93\u5165\u8054\u7cfb\u7535\u8bdd";
            } else {
              final EditText phoneEditText2 = fragment.phoneEditText;
              if (phoneEditText2 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("phoneEditText");
                throw null;
              }
              final String phone = phoneEditText2.getText().toString();
              // mobile number or landline with area code
              if (!Pattern.compile("^((1\\d{10})|(0(10|2[0-5789]|\\d{3})\\d{7,8}))$").matcher(phone).matches()) {
                context = fragment.getContext();
                message = "\u8054\u7cfb\u7535\u8bdd\u683c\u5f0f\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165";
              } else {
                final TextView cityTextView = fragment.cityTextView;
                if (cityTextView == null) {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cityTextView");
                  throw null;
                }
                if (cityTextView.getText().toString().length() == 0) {
                  context = fragment.getContext();
                  message = "\u8bf7\u9009\u62e9\u6240\u5728\u7701\u5e02";
                } else {
                  final EditText addressEditText = fragment.addressEditText;
                  if (addressEditText == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("addressEditText");
                    throw null;
                  }
                  if (addressEditText.getText().toString().length() == 0) {
                    context = fragment.getContext();
                    message = "\u8bf7\u586b\u5199\u8be6\u7ec6\u5730\u5740";
                  } else if (fragment.pictureFiles.indexOfKey(1) < 0) {
                    context = fragment.getContext();
                    message = "\u8bf7\u9009\u62e9\u884c\u9a76\u8bc1\u4e3b\u9875\u7167\u7247";
                  } else if (fragment.pictureFiles.indexOfKey(2) < 0) {
                    context = fragment.getContext();
                    message = "\u8bf7\u9009\u62e9\u884c\u9a76\u8bc1\u526f\u9875\u7167\u7247";
                  } else {
                    // Slot 3 is the last check, so finding it lets the flow skip the toast.
                    if (fragment.pictureFiles.indexOfKey(3) >= 0) {
                      break validation;
                    }
                    context = fragment.getContext();
                    message = "\u8bf7\u9009\u62e9\u4ea4\u5f3a\u9669\u526f\u672c\u7167\u7247";
                  }
                }
              }
            }
          }
          Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
          valid = false;
        }
        if (valid) {
          // The progress message is set on the dialog instance before showProgress is called with
          // the fragment manager.
          fragment.getProgressDialog().message = "\u6b63\u5728\u4e0a\u4f20\u7167\u7247\u2026";
          fragment.getProgressDialog().showProgress(fragment.getFragmentManager());
          FreeCheckFragment.submitOrderIfReady(fragment);
        }
        break;
      }
      case 3: {
        SelectRegionActivity.launchForResult((FreeCheckFragment)this.target, 1, 2, 101);
        break;
      }
      case 2: {
        // Kinds 2, 1 and 0 differ only in the slot number passed, and these match the slots that
        // validation checks.
        FreeCheckFragment.showPictureSelectDialog((FreeCheckFragment)this.target, 3);
        break;
      }
      case 1: {
        FreeCheckFragment.showPictureSelectDialog((FreeCheckFragment)this.target, 2);
        break;
      }
      case 0: {
        FreeCheckFragment.showPictureSelectDialog((FreeCheckFragment)this.target, 1);
        break;
      }
    }
  }
}
