/*
 * A footer for a ListView or RecyclerView that shows a loading row or a message and asks an
 * OnLoadMoreListener for more data. A load starts from a scroll listener when autoLoad is set and
 * the last item is visible with scrolling idle, or from a click when enabled is set. showLoading
 * sets isLoading, which blocks further scroll triggers until showFooter or hideFooter clears it.
 * footerRemoved records whether the footer was taken off the ListView or hidden in the
 * RecyclerView, and the show methods restore it.
 */
package app.ui.multitype.loadmore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;

public class LoadMoreView extends LinearLayout {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public ListView listView;
    public RecyclerView recyclerView;

    public OnLoadMoreListener loadMoreListener;    //加载更多的接口

    public boolean enabled = false;            //点击加载开关，默认false
    public boolean footerRemoved = false;      //底部视图是否已移除
    public boolean isLoading = false;

    public boolean autoLoad = true;    //滚动到底部是否自动加载, false 点击加载更多

    public Context context;
    public ConstraintLayout mView;
    public TextView tv;
    public ProgressBar progressbar;
    public TextView noMoreTextView;

    /**
     * 构造方法
     *
     * @param mContext  Context
     * @param resBackID 背景资源
     */
    public LoadMoreView(Context mContext, int resBackID) {
        super(mContext);
        this.context = mContext;

        // Inflated with no parent, then sized to the full screen width and kept hidden until
        // showLoading or showFooter makes it visible.
        mView = (ConstraintLayout) LayoutInflater.from(mContext).inflate(R.layout.clui_widget_list_y_foot_view, null);
        mView.setLayoutParams(new ViewGroup.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.addView(mView);
        mView.setVisibility(View.GONE);
        tv = (TextView) mView.findViewById(R.id.clui_moreTextView);
        progressbar = (ProgressBar) mView.findViewById(R.id.clui_moreProgress);
        noMoreTextView = (TextView) mView.findViewById(R.id.clui_noMoreText);
        // The background resource goes on the clui_bg child, not on this layout.
        mView.findViewById(R.id.clui_bg).setBackgroundResource(resBackID);

        mView.setOnClickListener(new LoadMoreClickListener(this));
    }

    /*
     * 加载更多的接口
     * */
    public void setOnMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void showLoading() {
        isLoading = true;

        tv.setText("正在加载更多");
        tv.setVisibility(View.VISIBLE);
        progressbar.setVisibility(View.VISIBLE);
        noMoreTextView.setVisibility(View.GONE);
        mView.setVisibility(View.VISIBLE);

        // With a ListView the footer is added back through addFooterView; with a RecyclerView only
        // its visibility is restored.
        if (footerRemoved) {
            if (listView != null) {
                listView.addFooterView(this);
                footerRemoved = false;
            }
        }
        if (footerRemoved && recyclerView != null) {
            setVisibility(View.VISIBLE);
            footerRemoved = false;
        }
    }

    public void showFooter(String text, boolean hasLoadMore) {
        tv.setText(text);
        tv.setVisibility(View.VISIBLE);
        progressbar.setVisibility(View.GONE);
        noMoreTextView.setVisibility(View.GONE);
        mView.setVisibility(View.VISIBLE);

        if (footerRemoved) {
            if (listView != null) {
                listView.addFooterView(this);
                footerRemoved = false;
            }
        }

        if (!hasLoadMore) {
            //禁用点击加载更多
            this.mView.setEnabled(false);
        } else {
            this.mView.setEnabled(true);
        }
        // The two flags are set to opposite values. hasLoadMore true enables tap loading and
        // disables scroll loading; false does the reverse.
        autoLoad = !hasLoadMore;
        enabled = hasLoadMore;

        isLoading = false;

        if (footerRemoved && recyclerView != null) {
            mView.setVisibility(View.VISIBLE);
            footerRemoved = false;
        }
    }

    public void hideFooter() {
        enabled = false;
        autoLoad = false;

        isLoading = false;

        // The ListView branch runs first. Once it sets footerRemoved, the RecyclerView branch
        // below is skipped even if both views are set.
        if (!footerRemoved) {
            if (listView != null) {
                listView.removeFooterView(this);
                footerRemoved = true;
            }
        }

        if (!footerRemoved && recyclerView != null) {
            mView.setVisibility(View.GONE);
            footerRemoved = true;
        }
    }

    /*
     * 设置加载更多的ListView
     * */
    public void setListView(ListView listView) {
        // setOnScrollListener holds a single listener, so this replaces any scroll listener
        // already set on the ListView.
        this.listView = listView;
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //当启用加载更多且滚动到最后一项时
                if (autoLoad && !isLoading && LoadMoreView.this.listView.getLastVisiblePosition() == LoadMoreView.this.listView.getCount() - 1) {
                    // Loading needs rows beyond headers and footers. With one header and one
                    // footer, a count of 2 does not trigger and a count of 3 does.
                    int count = LoadMoreView.this.listView.getCount();
                    int footerViewsCount = LoadMoreView.this.listView.getFooterViewsCount();
                    //数据多于头尾视图且滚动已停止
                    if (count > LoadMoreView.this.listView.getHeaderViewsCount() + footerViewsCount
                            && scrollState == SCROLL_STATE_IDLE) {
                        // isLoading is set before the listener runs, so further idle events are
                        // ignored until the footer state is reset.
                        showLoading();

                        OnLoadMoreListener listener = loadMoreListener;
                        if (listener != null) {
                            listener.onLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }
        });
    }

    /*
     * 设置加载更多的RecyclerView
     * */
    public void setListView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // addOnScrollListener adds to the RecyclerView's listeners, so calling this twice
        // registers two.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                //当启用加载更多、最后一项可见且滚动已停止时
                if (autoLoad && !isLoading
                        && view.getChildLayoutPosition(view.getChildAt(view.getChildCount() - 1)) == view.getAdapter().getItemCount() - 1
                        && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Here the last attached child's layout position must equal itemCount - 1, and
                    // scrolling must be idle.
                    showLoading();

                    OnLoadMoreListener listener = loadMoreListener;
                    if (listener != null) {
                        listener.onLoadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {

            }
        });
    }

}
