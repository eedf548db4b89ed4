/*
 * Drives the query loading dialog from a stream of PayResult states. A message shows the dialog,
 * while the idle, error and cancelled states dismiss it. An error also shows a short toast, using
 * the result's message unless it is blank, and logs a query-failure event. Any other result leaves
 * the UI unchanged.
 */
package app.violation.guardian;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.analytics2.Analytics;
import app.result.PayResult;
import app.ui.reward.QueryLoadingDialog;
import e.a.d.ui.ToolbarMenuUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class QueryEventHandler extends Lambda<Unit> implements Function1<PayResult, Unit> {
    public final MainFragment fragment;

    public QueryEventHandler(MainFragment mainFragment) {
        super(1);
        this.fragment = mainFragment;
    }

    @Override
    public Unit invoke(PayResult payResult) {
        PayResult payResult2 = payResult;
        int useDefault = 1;
        if (payResult2 instanceof PayResult.Message) {
            QueryLoadingDialog shareHelper = this.fragment.getShareHelper();
            FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
            // A fragment already found under the dialog's class-name tag is removed in the same
            // transaction before the helper is added again, so repeated messages do not stack
            // copies.
            Fragment findFragmentByTag = childFragmentManager.findFragmentByTag(QueryLoadingDialog.class.getCanonicalName());
            FragmentTransaction beginTransaction = childFragmentManager.beginTransaction();
            if (findFragmentByTag != null) {
                beginTransaction.remove(findFragmentByTag);
            }
            beginTransaction.add(shareHelper, shareHelper.getClass().getCanonicalName());
            // commitAllowingStateLoss lets the transaction commit even after the fragment's state
            // has been saved, at the cost of the change being lost on restore.
            beginTransaction.commitAllowingStateLoss();
        } else if (Intrinsics.areEqual(payResult2, PayResult.Idle.EMPTY)) {
            this.fragment.getShareHelper().dismissAllowingStateLoss();
        } else if (payResult2 instanceof PayResult.Error) {
            this.fragment.getShareHelper().dismissAllowingStateLoss();
            Context requireContext = this.fragment.requireContext();
            String str = ((PayResult.Error) payResult2).message;
            // A blank message leaves useDefault at 1, which selects the fixed network-error text.
            if (!StringsKt.isBlank(str)) {
                useDefault = 0;
            }
            ToolbarMenuUtils.showShortToast(requireContext, useDefault != 0 ? "网络异常, 请稍后再试" : str);
            Analytics.onEventValue(this.fragment.getContext(), "100_chaweizhang", "查询失败");
        } else if (Intrinsics.areEqual(payResult2, PayResult.Cancelled.CANCELLED)) {
            this.fragment.getShareHelper().dismissAllowingStateLoss();
        }
        return Unit.INSTANCE;
    }
};
