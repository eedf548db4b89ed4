/*
 * Handles the result of an action on an order list fragment. Kinds 1 and 0 follow the same flow
 * and differ only in the fixed success toast text. On success, the fragment's refresh layout
 * reloads and a short toast confirms. On failure, a toast shows the exception message or a fixed
 * fallback text. Any other kind throws NullPointerException, and both handled kinds return Unit.
 */
package unnamed;

import android.content.Context;

import e.a.d.ui.ToolbarMenuUtils;
import violation.browser.OrderListFragment;
import app.core.CustomException;
import app.core.Result;

public final class DeleteResultCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
  public final int kind;

  public final Object target;

  public DeleteResultCallback(final int kind, final Object target) {
    super(1);
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final kotlin.Unit invoke(final Object o) {
    switch (this.kind) {
      default:
        throw null;
      case 1: {
        final Result result = (Result)o;
        // A null result fails here with an exception that names the parameter, before any UI work
        // starts.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull((Object)result, "result");
        Throwable exception = result.getException();
        // A null exception marks success: autoRefresh starts the reload and then the confirmation
        // toast is shown.
        if (exception == null) {
          ((OrderListFragment)this.target).getRefreshLayout().autoRefresh();
          ToolbarMenuUtils.showShortToast(((OrderListFragment)this.target).getContext(), "\u53d6\u6d88\u6210\u529f");
          break;
        }
        final Context context = ((OrderListFragment)this.target).getContext();
        // Only a CustomException message is passed on to the user. Other exceptions are replaced
        // by the fixed fallback text, and so is a blank message. A null message
        // becomes "" before that check.
        if (!(exception instanceof CustomException)) {
          exception = null;
        }
        String message = null;
        if (exception != null) {
          message = exception.getMessage();
        }
        if (message == null) {
          message = "";
        }
        // For example, a CustomException whose message is "   " counts as blank, so the fallback
        // text is shown instead of it.
        ToolbarMenuUtils.showShortToast(context, !kotlin.text.StringsKt.isBlank(message) ? message : "\u7f51\u7edc\u5f02\u5e38, \u8bf7\u7a0d\u540e\u91cd\u8bd5");
        break;
      }
      case 0: {
        final Result result2 = (Result)o;
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull((Object)result2, "result");
        Throwable exception2 = result2.getException();
        if (exception2 == null) {
          ((OrderListFragment)this.target).getRefreshLayout().autoRefresh();
          // Same steps as kind 1, but with a different fixed success text.
          ToolbarMenuUtils.showShortToast(((OrderListFragment)this.target).getContext(), "\u5220\u9664\u6210\u529f");
          break;
        }
        final Context context2 = ((OrderListFragment)this.target).getContext();
        // Same message rule as kind 1: only a non-blank CustomException message reaches the toast.
        if (!(exception2 instanceof CustomException)) {
          exception2 = null;
        }
        String message2 = null;
        if (exception2 != null) {
          message2 = exception2.getMessage();
        }
        if (message2 == null) {
          message2 = "";
        }
        ToolbarMenuUtils.showShortToast(context2, !kotlin.text.StringsKt.isBlank(message2) ? message2 : "\u7f51\u7edc\u5f02\u5e38, \u8bf7\u7a0d\u540e\u91cd\u8bd5");
        break;
      }
    }
    // Unit is returned after either handled kind, as Function1 requires.
    return kotlin.Unit.INSTANCE;
  }
}
