/*
 * Puts the list of pending refunds into PendingRefundFragment. Each result first stops
 * pull-to-refresh and hides the alert view. A successful, non-null list replaces the adapter's
 * items, and an empty list turns into the empty-state text. A null list or a failed result keeps
 * any rows already shown and reports the error in a toast. When no rows are shown, it shows the
 * empty state with no text.
 */
package app.wallet.fragment;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.core.Result;
import app.list.LoadMoreAdapter;
import app.ui.multitype.ItemList;
import app.support.base.update.AppUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OrderListObserver implements Observer<Result> {
    public final PendingRefundFragment fragment;

    public OrderListObserver(PendingRefundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Result result) {
        // This is the fallback text for failures whose exception carries no message.
        String errorMessage = "网络连接失败，请检查网络后再试！";
        if (result.isSuccess()) {
            List itemList2 = (List) (result.value instanceof Result.Failure ? null : result.value);
            this.fragment.stopPtrRefresh();
            this.fragment.hideAlertView();
            if (itemList2 != null) {
                ItemList itemList = new ItemList();
                itemList.addAll(itemList2);

                BaseListFragment page = this.fragment;
                // Items are applied only when AppUtils.isNotNull accepts the list; otherwise only
                // the refresh is stopped.
                if (AppUtils.isNotNull(itemList)) {
                    LoadMoreAdapter adapter = page.mAdapter;
                    if (adapter == null) {
                        // An uninitialised mAdapter throws the Kotlin uninitialised-property
                        // exception rather than a NullPointerException.
                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                        throw null;
                    }

                    adapter.setItems(itemList);
                    // An empty result still goes through setItems. The items are then cleared and
                    // notifyDataSetChanged redraws the list before the empty-state text appears.
                    if (itemList.size() == 0) {
                        adapter = page.mAdapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                            throw null;
                        }

                        adapter.items.clear();
                        RecyclerView.Adapter recyclerAdapter = page.mAdapter;
                        if (recyclerAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                            throw null;
                        }

                        recyclerAdapter.notifyDataSetChanged();
                        page.showEmptyState("没有待处理的退款！");
                    }
                }

                page.stopPtrRefresh();
                this.fragment.stopPtrRefresh();
                return;
            }

            this.fragment.stopPtrRefresh();
            this.fragment.hideAlertView();
            // rows are already shown: keep them and only report the error
            if (this.fragment.mAdapter.items != null && this.fragment.mAdapter.items.size() != 0) {
                Toast.makeText(this.fragment.getActivity(), "网络连接失败，请检查网络后再试！", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            this.fragment.stopPtrRefresh();
            this.fragment.hideAlertView();
            if (this.fragment.mAdapter.items != null && this.fragment.mAdapter.items.size() != 0) {
                FragmentActivity activity = this.fragment.getActivity();
                // The failure toast uses the exception's message when there is one, and otherwise
                // the default text above.
                Throwable exception = result.getException();
                if (exception != null) {
                    String message = exception.getMessage();
                    if (message != null) {
                        errorMessage = message;
                    }
                }
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Reached on a null success value or a failure while the adapter holds no rows.
        this.fragment.stopPtrRefresh();
        this.fragment.showEmptyState(null);
    }
}
