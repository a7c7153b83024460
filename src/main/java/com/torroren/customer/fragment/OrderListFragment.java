/*
 * Shows a paged list of orders of one type, with pull-to-refresh and loading of further pages on
 * scroll. reload() goes back to page 1, cancels any running OrderListTask, empties the order list
 * and asks for the first ten orders, and the task answers through onSuccess or onFailed. onSuccess
 * adds each parsed page to the orders list, updates the adapter and the empty view, and turns the
 * scroll listener back on, so onScroll can ask for the next page while hasMore is set. The fields
 * page, loading, hasMore and task hold the paging state between these callbacks, and EventBus
 * messages with code 200 or 24 also trigger a reload.
 */
package com.torroren.customer.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.torroren.customer.R;

import app.adapter.OrderListAdapter;

import de.greenrobot.event.EventBus;

import app.helper.ErrorHandler;
import app.helper.OrderUtils;

import app.model.EventMessage;

import app.net.BaseTask;
import app.net.OrderListTask;

import java.util.ArrayList;

import org.json.JSONObject;

public class OrderListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener, BaseTask.TaskListener {

    SwipeRefreshLayout refreshLayout;
    ListView listView;
    View emptyView;

    OrderListAdapter adapter;

    /**
     * Page number of the last request, starting at 1; onScroll raises it and onFailed lowers it
     * again when a page after the first fails.
     */
    int page;
    /**
     * Holds all pages loaded so far, and the adapter is given this list, so reload() clears it in
     * place instead of making a new one.
     */
    ArrayList orders;

    private int type = -1;

    /**
     * Set only when the last page came back with exactly 10 orders, the page size used in every
     * request; a page of 7 ends paging.
     */
    boolean hasMore = false;

    /**
     * Stops onScroll from starting a second page request while one is running; onSuccess and
     * onFailed clear it.
     */
    boolean loading = false;
    boolean reloading = false;
    // The request in flight; a reload cancels it, so its page is not added to the new list.
    OrderListTask task;

    public final static int STATUS_ALL = 0;
    public final static int STATUS_PENDING = 1;
    public final static int STATUS_FINISHED = 2;

    public OrderListFragment() {

    }

    /**
     * type picks which orders are requested. It is kept in the arguments, so a fragment the system
     * recreates with the no-argument constructor gets it back; without them it stays -1, and
     * reload() then sends no request.
     */
    public OrderListFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registration here is matched by the unregister in onDestroyView, so each created view
        // registers once.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);

        bindActivity();
        if (getArguments() != null) {
            type = getArguments().getInt("type", -1);
        }

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_order_list_refresh);
        refreshLayout.setOnRefreshListener(this);
        listView = (ListView) view.findViewById(R.id.fragment_order_list_listview);
        emptyView = view.findViewById(R.id.fragment_order_list_nodata);

        // Every new view starts again from page 1.
        reload();

        return view;
    }

    @Override
    protected void bindActivity() {
        super.bindActivity();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onRefresh() {
        reload();
    }

    private void reload() {

        page = 1;
        reloading = false;
        if (task != null) {
            task.cancel(false);
        }

        if (orders == null) {
            orders = new ArrayList();
        } else {
            orders.clear();
            // The list is now empty, so the scroll listener is removed to keep onScroll from
            // asking for page 2 before page 1 comes back; onSuccess adds it again.
            listView.setOnScrollListener(null);
        }

        if (type != -1) {
            // Page 1 with a page size of 10, the same size the hasMore check in onSuccess expects.
            task = new OrderListTask(activity, this, type, 1, 10, false);
            task.execute();
        }
    }

    @Override
    public void onSuccess(String data) {
        ArrayList list = null;
        try {
            JSONObject object = new JSONObject(data);
            // Only statusCode 1 counts as success; any other code goes to ErrorHandler with the
            // server's message.
            int statusCode = object.getInt("statusCode");
            if (statusCode == 1) {
                // A missing or empty datalist leaves list null, so hasMore becomes false and
                // nothing is added.
                if (object.getJSONObject("data").has("datalist")) {
                    if (object.getJSONObject("data").getJSONArray("datalist").length() > 0) {
                        list = OrderUtils.parseOrders(object.getJSONObject("data").getJSONArray("datalist"));
                    }
                }

                if (list != null && list.size() == 10) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }

                if (orders == null) {
                    orders = new ArrayList();
                }
                if (list != null) {
                    orders.addAll(list);
                }

                // The empty view depends on the whole list, not on this page, so an empty later
                // page does not show it.
                if (orders.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }

                // The adapter is made once, on the first successful load, and after that only gets
                // the list again.
                if (adapter == null) {
                    adapter = new OrderListAdapter(activity, orders, type, null);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setData(orders);
                }

                listView.setOnScrollListener(this);

            } else {
                ErrorHandler.handleError(activity, statusCode, new Throwable(object.getString("message")));
            }
        } catch (Exception e) {
            // A malformed response, such as a missing field, is reported as ERROR_SERVICE_BUSY.
            ErrorHandler.handleError(activity, ErrorHandler.ERROR_SERVICE_BUSY, e);
        } finally {
            // Runs on every path, so the spinner stops and paging is unlocked even after an error.
            loading = false;
            refreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void onFailed() {
        // A failed next page is asked for again by the next scroll.
        if (page > 1) {
            page--;
        }
        loading = false;
        refreshLayout.setRefreshing(false);
    }

    /**
     * EventBus calls this method on the main thread; codes 200 and 24 both reload the list from
     * page 1.
     */
    public void onEventMainThread(EventMessage message) {
        switch (message.getCode()) {
            case 200:
                reload();
                break;
            case 24:
                reload();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount != 0) {
            // Load the next page once the last item is visible
            int lastitem = view.getLastVisiblePosition();
            // totalItemCount - 2 is the second-to-last index, so this is true once the last item
            // is visible: with 10 items, last visible position 9 > 8.
            if (lastitem > (totalItemCount - 2)) {
                if (!loading) {
                    loading = true;
                    if (hasMore) {
                        page++;
                        task = new OrderListTask(activity, this, type, page, 10, false);
                        task.execute();
                    }
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
