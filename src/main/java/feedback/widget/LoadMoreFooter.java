/*
 * Footer for a ListView or RecyclerView that asks an OnMoreListener for the next page. It starts
 * hidden: showLoading shows a spinner and sets refreshing, showFooter shows a message and decides
 * whether taps or scrolling may start the next load, and hideFooter turns both off and removes or
 * hides the footer. The scroll listeners added by setListView start a load when scrolling stops on
 * the last item, and refreshing and canLoadMore stop repeated requests. The caller must end each
 * load with showFooter, hideFooter or setIsRefresh(false), or no further scroll-driven load will
 * start.
 */
package feedback.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;

import app.support.base.update.AppUtils;

public class LoadMoreFooter extends LinearLayout {

    public ListView listView;

    public RecyclerView recyclerView;

    public TextView messageView;

    public ProgressBar progressBar;

    public LinearLayout footerView;
    /**
     * 上下文对象
     */
    public Context context;
    /**
     * 加载更多接口
     */
    public OnMoreListener onMoreListener;
    /**
     * 是否可以点击加载更多
     */
    public boolean enabled = false;
    /**
     * 是否已从列表中移除
     */
    public boolean footerAttached = false;
    /**
     * 记录是否在刷新
     */
    public boolean refreshing = false;
    /**
     * 上次是否可以加载更多
     */
    public boolean canLoadMore = true;

    /**
     * The inflated footer is given the full screen width, and the background id goes to its inner
     * bg view; it stays GONE until showLoading or showFooter.
     */
    public LoadMoreFooter(Context context, int footViewBackgroundResID) {
        super(context);
        this.context = context;
        footerView =
                (LinearLayout) LayoutInflater.from(context).inflate(R.layout.clfb_widget_list_footview,
                        null);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        footerView.setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(footerView);
        footerView.setVisibility(GONE);
        messageView = footerView.findViewById(R.id.moreTextView);
        progressBar = footerView.findViewById(R.id.moreProgress);
        footerView.findViewById(R.id.bg).setBackgroundResource(footViewBackgroundResID);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing unless the last showFooter call passed isEnabled true.
                if (enabled) {
                    showLoading();
                    if (onMoreListener != null) {
                        onMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    /**
     * 正在加载
     */
    public void showLoading() {
        refreshing = true;
        messageView.setText("正在加载更多");
        progressBar.setVisibility(VISIBLE);
        footerView.setVisibility(VISIBLE);
        // footerAttached true means hideFooter took the footer away. In that case it is added back
        // to the ListView, or made visible for a RecyclerView, and the flag is cleared; otherwise
        // nothing is re-added.
        if (footerAttached && listView != null) {
            listView.addFooterView(this);
            footerAttached = false;
        }
        if (footerAttached && recyclerView != null) {
            this.setVisibility(VISIBLE);
            footerAttached = false;
        }
    }

    public void showFooter(String msg, boolean isEnabled) {
        // A tappable footer turns off scroll-triggered loading and the reverse: showFooter(msg,
        // true) gives enabled true and canLoadMore false, while showFooter(msg, false) gives
        // enabled false and canLoadMore true.
        boolean canLoadMore = !isEnabled;
        messageView.setText(msg);
        progressBar.setVisibility(GONE);
        footerView.setVisibility(VISIBLE);
        if (footerAttached && listView != null) {
            listView.addFooterView(this);
            footerAttached = false;
        }
        if (isEnabled) {
            footerView.setEnabled(true);
        } else {
            footerView.setEnabled(false);
        }
        this.canLoadMore = canLoadMore;
        this.enabled = isEnabled;
        refreshing = false;
        if (footerAttached && recyclerView != null) {
            footerView.setVisibility(VISIBLE);
            footerAttached = false;
        }
    }

    /**
     * 隐藏刷新状态的Foot，本质还是把Foot从ListView中移除
     */
    public void hideFooter() {
        enabled = false;
        canLoadMore = false;
        refreshing = false;
        // Removes the footer at most once; footerAttached records this so showLoading or
        // showFooter can put it back.
        if (!footerAttached && listView != null) {
            listView.removeFooterView(this);
            footerAttached = true;
        }
        if (!footerAttached && recyclerView != null) {
            footerView.setVisibility(GONE);
            footerAttached = true;
        }
    }

    public void setFootViewBackground(int resid) {
        footerView.setBackgroundResource(resid);
        // The vertical padding is 15 dp converted to pixels, applied at both top and bottom.
        footerView.setPadding(0, AppUtils.dpToPxSystemInt(15.0F), 0, AppUtils.dpToPxSystemInt(15.0F));
    }

    public void setIsRefresh(boolean isRefresh) {
        refreshing = isRefresh;
    }

    /**
     * 设置需要滚动的ListView
     *
     * @param listview listview需要滚动的ListView
     */
    public void setListView(ListView listview) {
        listView = listview;
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The count includes headers and footers. For example, one header, three rows and
                // the footer give a count of 5, so the load starts when position 4 is visible and
                // scrolling becomes idle.
                if (canLoadMore && !refreshing && listView.getLastVisiblePosition() == listView.getCount() - 1) {
                    int itemsLastIndex = listView.getCount();
                    // Needs at least one item beyond headers and footers, so a list holding only
                    // its header and footer never starts a load.
                    if (itemsLastIndex > listView.getFooterViewsCount() + listView.getHeaderViewsCount()
                            && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        showLoading();
                        if (onMoreListener != null) {
                            onMoreListener.onLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
    }

    public void setListView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                if (canLoadMore && !refreshing) {
                    // The last attached child gives the last visible layout position; a load
                    // starts only when that is the adapter's final item and scrolling has stopped.
                    View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    int lastVisiblePosition = recyclerView.getChildLayoutPosition(lastChild);
                    if (lastVisiblePosition == recyclerView.getAdapter().getItemCount() - 1 && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        showLoading();
                        if (onMoreListener != null) {
                            onMoreListener.onLoadMore();
                        }
                    }
                }
            }
        });
    }

    public void setOnMoreListener(OnMoreListener onMoreListener) {
        this.onMoreListener = onMoreListener;
    }

    public interface OnMoreListener {
        void onLoadMore();
    }
}
