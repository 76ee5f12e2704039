/*
 * Binds a list of items into ListView rows and adds optional item and child click callbacks, an
 * empty-state view and a "load more" footer driven by scrolling. getView inflates or reuses a row
 * and wraps it in a BaseViewHolder, whose setters find child views by resource name through
 * MResource; it then passes the holder and item to the subclass's convert. Loading more is a
 * cycle: the scroll listener calls loadMore when the list settles at its end, the caller's
 * listener fetches data, and the caller answers with loadMoreComplete, loadMoreFail or
 * loadMoreEnd, which reset mLoading and switch the footer.
 */
package com.valnonor.sdk.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valnonor.sdk.util.Logger;
import com.valnonor.sdk.util.MResource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * T is the item type; subclasses give the row layout name as layoutId and fill each row in
 * convert.
 */
public abstract class BaseListViewAdapter<T> extends BaseAdapter {
    /**
     * Taken from the parent on each getView call, so it is null until the first row has been
     * built.
     */
    protected Context mContext;
    protected List<T> data;
    /**
     * Resource id names of row children that get the child click listener; only
     * addChildClickViewIds sets this list.
     */
    protected List<String> childClickViewIds;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    /**
     * openLoadMore turns on in setOnLoadMoreListener; loadMoreEnable is cleared by loadMoreEnd and
     * set again by loadMoreComplete or loadMoreFail.
     */
    private boolean openLoadMore = false;
    private boolean loadMoreEnable = true;
    /**
     * Updated by onScroll: true when the last adapter row is on screen and the list is not empty.
     */
    private boolean atBottom = false;
    private ListView listView;
    private View loadMoreView, emptyView;
    /**
     * True from loadMore until the caller reports back, so a second request cannot start while one
     * is pending.
     */
    private boolean mLoading = false;
    /**
     * Last footer state passed to addFootView; it is written but never read here.
     */
    private int currentStatus = STATUS_DEFAULT;
    /**
     * Footer state codes; addFootView tests for LOAD_END and LOAD_FAIL, and any other code shows
     * the loading section.
     */
    public static final int STATUS_DEFAULT = 11, LOAD_FAIL = 22, STATUS_LOADING = 33, LOAD_END = 44;
    /**
     * Row layout name resolved through MResource.getLayoutId in getView; the list-only constructor
     * does not set it.
     */
    protected String layoutId = "";

    public BaseListViewAdapter(String layoutId) {
        data = new ArrayList<T>();
        this.layoutId = layoutId;
    }

    public BaseListViewAdapter(List<T> data) {
        // A null list becomes a new empty list, so getCount works right after construction.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseListViewAdapter(List<T> data, String layoutId) {
        this.data = data == null ? new ArrayList<T>() : data;
        this.layoutId = layoutId;
    }

    /**
     * Called for every row getView builds, both new and recycled, so it must set every view it
     * touches on each call.
     */
    protected abstract void convert(BaseViewHolder helper, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * Replaces the element only when the current one is non-null, then redraws just that row if it
     * is on screen.
     */
    public void setItem(int position, T data) {
        if (this.data.get(position) != null) {
            this.data.set(position, data);
            updateItem(position);
        }
    }

    // 单条刷新
    public void updateItem(int index) {
        // Children are numbered from the first visible position, e.g. first visible 5 and index 7
        // gives child 2; rows off screen are skipped and rebuilt normally when scrolled in.
        // listView must be bound first.
        int start = listView.getFirstVisiblePosition();
        int end = listView.getLastVisiblePosition();
        if (index >= start && index <= end) {
            View v = listView.getChildAt(index - start);
            // Passing the existing child as convertView reuses its holder, so the row is redrawn
            // in place without notifyDataSetChanged.
            getView(index, v, listView);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        mContext = parent.getContext();
        BaseViewHolder helper;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // With a non-null root, inflate attaches the layout to that new FrameLayout and
            // returns it, so each row is the layout wrapped in a FrameLayout.
            convertView = inflater.inflate(MResource.getLayoutId(mContext, layoutId), new FrameLayout(mContext));
            helper = new BaseViewHolder(convertView);
            // The holder is stored as the tag so that a recycled convertView returns the same
            // holder in the else branch.
            convertView.setTag(helper);
        } else {
            helper = (BaseViewHolder) convertView.getTag();
        }
        Logger.msg("执行position = " + position);
        convert(helper, getItem(position));
        // Listeners are set on every bind; otherwise a recycled row would keep the position of the
        // item it showed before.
        initClickListener(helper, position);
        return convertView;
    }

    private void initClickListener(BaseViewHolder helper, final int position) {

        if (mOnItemClickListener != null) {
            helper.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time, not a lookup from the clicked view.
                    setOnItemClickListener(v, position);
                }
            });
        }
        if (mOnItemChildClickListener != null) {
            // Expects addChildClickViewIds to have filled the list whenever a child listener is
            // set; ids not found in this row are skipped.
            for (String childId : childClickViewIds) {
                if (helper.getView(childId) != null) {
                    helper.getView(childId).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setOnItemChildClickListener(v, position);
                        }
                    });
                }
            }
        }

    }

    private void setOnItemClickListener(View view, int position) {
        mOnItemClickListener.onItemClick(this, view, position);
    }

    private void setOnItemChildClickListener(View view, int position) {
        mOnItemChildClickListener.onItemChildClick(this, view, position);

    }

    /**
     * Stores the list that updateItem and setNewInstance work on.
     */
    public void bindListView(ListView listview) {
        this.listView = listview;
    }

    // 初始化数据
    public void setNewInstance(List<T> data) {

        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
        // emptyView exists only after setEmptyView; without it this method only swaps the list and
        // refreshes.
        if (emptyView != null) {
            ViewGroup view = (ViewGroup) listView.getParent();
            if (this.data.size() == 0) {
                // Detaching first lets the empty view be added again each time the data turns
                // empty, since addView rejects a child that already has a parent.
                if (emptyView.getParent() != null) {
                    ((ViewGroup) emptyView.getParent()).removeView(emptyView);
                }
                view.addView(emptyView);
            } else {
                // Removing and re-adding the list leaves it under the same parent, now as its last
                // child.
                if (listView.getParent() != null) {
                    ((ViewGroup) listView.getParent()).removeView(listView);
                }
                view.addView(listView);
            }
        }
    }


    public List<T> getData() {
        return data;
    }


    /**
     * Unlike setNewInstance, this neither refreshes the list nor replaces null with an empty list.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    public void addData(List<T> data) {
        // Creates the list if setData left it null, then appends and refreshes.
        if (this.data == null) {
            this.data = new ArrayList<T>();
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(T data) {
        if (this.data == null) {
            this.data = new ArrayList<T>();
        }
        this.data.add(data);
        notifyDataSetChanged();
    }


    public void addChildClickViewIds(String... childClickViewIds) {
        // Each call replaces the ids from an earlier call rather than appending to them.
        this.childClickViewIds = new ArrayList<>();
        this.childClickViewIds.addAll(Arrays.asList(childClickViewIds));
    }


    /**
     * Keeps only the row root; each setter resolves the id name through MResource on every call
     * and returns the holder, so calls chain, e.g. setText(...).setSelected(...).
     */
    public static class BaseViewHolder {
        private View convertView;

        public BaseViewHolder(View convertView) {
            this.convertView = convertView;
        }

        public BaseViewHolder setText(String viewId, CharSequence value) {
            ((TextView) convertView.findViewById(MResource.getIdByName(convertView.getContext(), "id", viewId))).setText(value);
            return this;
        }

        public BaseViewHolder setGone(String viewId, boolean gone) {
            convertView.findViewById(MResource.getIdByName(convertView.getContext(), "id", viewId)).setVisibility(gone ? View.GONE : View.VISIBLE);
            return this;
        }

        public BaseViewHolder setSelected(String viewId, boolean selected) {
            convertView.findViewById(MResource.getIdByName(convertView.getContext(), "id", viewId)).setSelected(selected);
            return this;
        }

        /**
         * resId is a drawable name, resolved the same way with the "drawable" type.
         */
        public BaseViewHolder setImageResource(String viewId, String resId) {
            ((ImageView) convertView.findViewById(MResource.getIdByName(convertView.getContext(), "id", viewId))).setImageResource(MResource.getIdByName(convertView.getContext(), "drawable", resId));
            return this;
        }

        public BaseViewHolder setBackgroundTint(String viewId, String color) {
            // Color.parseColor accepts strings such as "#RRGGBB" and throws
            // IllegalArgumentException on text it cannot parse.
            convertView.findViewById(MResource.getIdByName(convertView.getContext(), "id", viewId)).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(color)));
            return this;
        }


        public View getConvertView() {
            return convertView;
        }

        /**
         * Returns the findViewById result, which initClickListener checks for null before setting
         * a listener.
         */
        public View getView(String viewId) {
            return convertView.findViewById(MResource.getIdByName(convertView.getContext(), "id", viewId));
        }
    }


    public interface OnItemClickListener {
        void onItemClick(BaseListViewAdapter adapter, View view, int position);
    }


    public interface OnItemChildClickListener {
        void onItemChildClick(BaseListViewAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.mOnItemChildClickListener = onItemChildClickListener;
    }

    /**
     * Inflates the footer and installs the scroll listener; the footer text and colour setters do
     * nothing until this has run.
     */
    public void setOnLoadMoreListener(ListView listView, RequestLoadMoreListener listener) {
        openLoadMore = true;
        this.listView = listView;
        this.mRequestLoadMoreListener = listener;
        initLv();
    }

    /**
     * loadMoreEnable stays true, so the next idle scroll at the end retries; the footer shows its
     * fail section.
     */
    public void loadMoreFail() {
        loadMoreEnable = true;
        mLoading = false;
        addFootView(LOAD_FAIL);
        Logger.msg("BaseListViewAdapter loadMoreFail");
    }

    /**
     * Removes the footer; if the list is not at its end, checkFull may start another load at once
     * when the rows do not fill the list.
     */
    public void loadMoreComplete() {
        loadMoreEnable = true;
        mLoading = false;
        removeFootView();
        Logger.msg("BaseListViewAdapter loadMoreComplete");
        if (!atBottom) {
            checkFull();
        }
    }

    /**
     * Clears loadMoreEnable so the scroll listener stops requesting, and leaves the end footer in
     * place.
     */
    public void loadMoreEnd() {
        loadMoreEnable = false;
        mLoading = false;
        addFootView(LOAD_END);
        Logger.msg("BaseListViewAdapter loadMoreEnd");
    }

    /**
     * Needs loadMoreView from initLv; exactly one of the loading, end and fail sections stays
     * visible.
     */
    private void addFootView(int status) {
        currentStatus = status;
        if (status == LOAD_END) {
            loadMoreView.findViewById(MResource.getIdByName(loadMoreView.getContext(), "id", "ll_loading")).setVisibility(View.GONE);
            loadMoreView.findViewById(MResource.getIdByName(loadMoreView.getContext(), "id", "ll_end")).setVisibility(View.VISIBLE);
            loadMoreView.findViewById(MResource.getIdByName(loadMoreView.getContext(), "id", "ll_fail")).setVisibility(View.GONE);
        } else if (status == LOAD_FAIL) {
            loadMoreView.findViewById(MResource.getIdByName(loadMoreView.getContext(), "id", "ll_loading")).setVisibility(View.GONE);
            loadMoreView.findViewById(MResource.getIdByName(loadMoreView.getContext(), "id", "ll_end")).setVisibility(View.GONE);
            loadMoreView.findViewById(MResource.getIdByName(loadMoreView.getContext(), "id", "ll_fail")).setVisibility(View.VISIBLE);
        } else {
            loadMoreView.findViewById(MResource.getIdByName(loadMoreView.getContext(), "id", "ll_loading")).setVisibility(View.VISIBLE);
            loadMoreView.findViewById(MResource.getIdByName(loadMoreView.getContext(), "id", "ll_end")).setVisibility(View.GONE);
            loadMoreView.findViewById(MResource.getIdByName(loadMoreView.getContext(), "id", "ll_fail")).setVisibility(View.GONE);
        }
        // Removing before adding keeps a single footer when the state changes repeatedly, e.g.
        // loading then fail; passing false makes the footer unselectable.
        removeFootView();
        listView.addFooterView(loadMoreView, null, false);
    }

    private void removeFootView() {
        listView.removeFooterView(loadMoreView);
    }

    public void setLoadingText(String data) {
        // Does nothing until setOnLoadMoreListener has inflated the footer; setEndText and
        // setFailText behave the same way.
        if (loadMoreView != null) {
            ((TextView) loadMoreView.findViewById(MResource.getIdByName(loadMoreView.getContext(), "id", "tv_loading"))).setText(data);
        }
    }

    public void setEndText(String data) {
        if (loadMoreView != null) {
            ((TextView) loadMoreView.findViewById(MResource.getIdByName(loadMoreView.getContext(), "id", "tv_end"))).setText(data);
        }
    }

    public void setFailText(String data) {
        if (loadMoreView != null) {
            ((TextView) loadMoreView.findViewById(MResource.getIdByName(loadMoreView.getContext(), "id", "tv_fail"))).setText(data);
        }
    }

    public void setDarkLoadMore() {
        // Turns the progress tint and all three footer texts white; does nothing before the footer
        // exists.
        if (loadMoreView != null) {
            ((ProgressBar) loadMoreView.findViewById(MResource.getIdByName(loadMoreView.getContext(), "id", "pb_loading"))).setProgressTintList(ColorStateList.valueOf(Color.WHITE));
            ((TextView) loadMoreView.findViewById(MResource.getIdByName(loadMoreView.getContext(), "id", "tv_loading"))).setTextColor(Color.WHITE);
            ((TextView) loadMoreView.findViewById(MResource.getIdByName(loadMoreView.getContext(), "id", "tv_end"))).setTextColor(Color.WHITE);
            ((TextView) loadMoreView.findViewById(MResource.getIdByName(loadMoreView.getContext(), "id", "tv_fail"))).setTextColor(Color.WHITE);
        }
    }

    private void initLv() {
        // The list is passed for layout params only; the footer is attached later by addFootView.
        loadMoreView = LayoutInflater.from(this.listView.getContext()).inflate(MResource.getIdByName(listView.getContext(), "layout", "valnonor_layout_lv_foot"), this.listView, false);
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Requests more only when loading is enabled, none is pending, the list has just
                // stopped scrolling and the last onScroll saw the end.
                if (openLoadMore && loadMoreEnable && !mLoading && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (atBottom) {
                        loadMore();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // E.g. first 10, visible 5, total 15 gives true; totalItemCount also counts the
                // footer while it is attached.
                atBottom = (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0);
            }
        });
    }

    public void setEmptyView(ListView convertView, String emptyViewLayoutId) {
        bindListView(convertView);
        // Inflated without being attached; ListView.setEmptyView only toggles visibility, so the
        // view appears once setNewInstance adds it to the list's parent.
        this.emptyView = LayoutInflater.from(this.listView.getContext()).inflate(MResource.getLayoutId(listView.getContext(), emptyViewLayoutId), this.listView, false);
        listView.setEmptyView(emptyView);
    }

    public void setEmptyView(ListView convertView) {
        bindListView(convertView);
        // Same as above, using the default empty layout.
        this.emptyView = LayoutInflater.from(this.listView.getContext()).inflate(MResource.getLayoutId(this.listView.getContext(), "valnonor_layout_empty"), this.listView, false);
        listView.setEmptyView(emptyView);
    }


    private void checkFull() {
        int totalHeight = 0;
        // Builds each row fresh with a null convertView and measures it unconstrained, adding one
        // divider per row; e.g. 3 rows of 100 px with divider 1 give 303, below a list height of
        // 800, so more is loaded.
        for (int i = 0; i < getCount(); i++) {
            View listItem = getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight() + listView.getDividerHeight();
        }
        if (totalHeight < listView.getHeight()) {
            Logger.msg("没满屏，自动加载更多");
            loadMore();
        }
    }


    private void loadMore() {
        // Set before posting, so an idle event that arrives before the runnable runs cannot start
        // a second request.
        mLoading = true;
        listView.post(new Runnable() {
            @Override
            public void run() {
                addFootView(STATUS_LOADING);
                // Jumps to the last position so the loading footer is on screen while the listener
                // fetches.
                listView.setSelection(listView.getCount() - 1);
                if (mRequestLoadMoreListener != null) {
                    mRequestLoadMoreListener.onLoadMoreRequested();
                }

            }
        });
    }
}
