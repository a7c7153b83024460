/*
 * Shows two tabbed lists of cards for a technician page, one of ProductItem entries and one of
 * ServiceInfo entries, each tab with a discount label. bindActivity runs from onActivityCreated
 * and looks up all views in the host activity, so bindData has to be called afterwards. bindData
 * parses the two JSON arrays, sets new adapters with TechCardClickListener and
 * TechCardDetailClickListener, and redraws the current tab. showVipTab and showCiTab toggle lists,
 * empty placeholders, title colours and indicators, and size a spacer by item count. After the
 * user has tapped a tab, opening an empty one posts EventMessage(69) on the default EventBus.
 */
package com.torroren.customer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torroren.customer.R;
import com.torroren.customer.view.MyListView;

import app.adapter.CiCardAdapter;
import app.adapter.VipCardAdapter2;

import de.greenrobot.event.EventBus;

import app.helper.CommonUtils;

import app.model.EventMessage;
import app.model.ProductItem;
import app.model.ServiceInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TechCardFragment extends BaseFragment {

    private RelativeLayout vipHost, ciHost;
    private TextView vipTitle, vipDiscount;
    private TextView ciTitle, ciDiscount;

    private LinearLayout vipEmptyHost, ciEmptyHost;

    private View vipIndicator, ciIndicator;
    /**
     * Spacer whose height follows the item count of the tab shown.
     */
    private View appendView;

    private MyListView vipList, ciList;

    private VipCardAdapter2 vipAdapter;
    private CiCardAdapter ciAdapter;

    ArrayList<ProductItem> vipItems;
    ArrayList<ServiceInfo> ciItems;

    /**
     * Item counts set by bindData; they drive the empty placeholders and spacer height and are 0
     * until data is bound.
     */
    private int vipCount, ciCount;

    /**
     * 0 for the vip tab, 1 for the ci tab; bindData uses it to show the same tab again after new
     * data.
     */
    private int currentTab = 0;

    /**
     * Becomes false on the first tab tap; until then an empty tab posts no event.
     */
    private boolean firstShow = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tech_card, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindActivity();
    }

    /**
     * Lookups go through the activity, so they need this fragment's layout already attached, which
     * onActivityCreated provides.
     */
    @Override
    public void bindActivity() {
        super.bindActivity();

        vipHost = (RelativeLayout) activity.findViewById(R.id.tech_card_vip_host);
        vipHost.setOnClickListener(this);

        ciHost = (RelativeLayout) activity.findViewById(R.id.tech_card_ci_host);
        ciHost.setOnClickListener(this);

        vipTitle = (TextView) activity.findViewById(R.id.tech_card_tv_vip);
        vipDiscount = (TextView) activity.findViewById(R.id.tech_card_vip_discount);

        ciTitle = (TextView) activity.findViewById(R.id.tech_card_tv_ci);
        ciDiscount = (TextView) activity.findViewById(R.id.tech_card_ci_discount);

        vipIndicator = activity.findViewById(R.id.tech_card_v_vip);
        ciIndicator = activity.findViewById(R.id.tech_card_v_ci);
        appendView = activity.findViewById(R.id.tech_card_append);

        vipEmptyHost = (LinearLayout) activity.findViewById(R.id.tech_card_vip_empty_host);
        ciEmptyHost = (LinearLayout) activity.findViewById(R.id.tech_card_ci_empty_host);

        vipList = (MyListView) activity.findViewById(R.id.tech_card_vip_list);
        ciList = (MyListView) activity.findViewById(R.id.tech_card_ci_list);
    }

    /**
     * -1 for a discount clears its label; other values are multiplied by 10 first, so 0.9 becomes
     * 9.0 before formatting.
     */
    public void bindData(JSONArray vipInfo, JSONArray ciInfo, double vipDisc, double ciDisc) throws JSONException {

        if (vipDisc != -1) {
            vipDiscount.setText("(" + CommonUtils.formatOneDecimal(vipDisc * 10) + "折起)");
        } else {
            vipDiscount.setText("");
        }

        if (ciDisc != -1) {
            ciDiscount.setText("(" + CommonUtils.formatOneDecimal(ciDisc * 10) + "折起)");
        } else {
            ciDiscount.setText("");
        }

        vipItems = new ArrayList<>();

        vipCount = vipInfo.length();

        if (vipCount == 0) {
            vipEmptyHost.setVisibility(View.VISIBLE);
            vipList.setVisibility(View.GONE);
        } else {
            vipEmptyHost.setVisibility(View.GONE);
            vipList.setVisibility(View.VISIBLE);
        }

        /**
         * append View
         */
        LinearLayout.LayoutParams vipParams = (LinearLayout.LayoutParams) appendView.getLayoutParams();
        // Spacer height: 1 card gives 550, 2 give 350, 3 give 100, and none or more than 3 give 0.
        if (vipCount == 0 || vipCount > 3) {
            vipParams.height = 0;
        }
        if (vipCount == 1) {
            vipParams.height = 550;
        }
        if (vipCount == 2) {
            vipParams.height = 350;
        }
        if (vipCount == 3) {
            vipParams.height = 100;
        }
        appendView.setLayoutParams(vipParams);


        // A missing key in any entry throws JSONException out of bindData, after the labels and
        // visibility above were already changed.
        for (int i = 0; i < vipInfo.length(); i++) {
            JSONObject obj = vipInfo.getJSONObject(i);
            ProductItem item = new ProductItem();
            item.setChargeId(obj.getString("charge_id"));
            item.setShopId(obj.getString("shop_id"));
            item.setChargePrice(obj.getString("charge_price"));
            item.setReward(obj.getString("reward"));
            item.setDiscount(obj.getDouble("discount"));
            // Style index repeats 0, 1, 2 by position: the fourth card (i = 3) gets style 0.
            item.setStyle(i % 3);
            vipItems.add(item);
        }
        vipAdapter = new VipCardAdapter2(activity, vipItems);
        vipList.setAdapter(vipAdapter);
        // The listener is given this fragment.
        vipList.setOnItemClickListener(new TechCardClickListener(this));

        ciItems = new ArrayList<>();

        ciCount = ciInfo.length();

        for (int i = 0; i < ciInfo.length(); i++) {
            JSONObject obj = ciInfo.getJSONObject(i);
            ServiceInfo info = new ServiceInfo();
            info.setProjectId(obj.getString("project_id"));
            info.setLogo(obj.getString("logo"));
            info.setProjectName(obj.getString("project_name"));
            info.setDiscount(obj.getDouble("discount"));
            info.setDuring(obj.getInt("during"));
            info.setOnSiteType(obj.getInt("on_site_type"));
            info.setOnSitePrice(obj.getString("on_site_price"));
            info.setProjectCount(obj.getInt("project_count"));
            info.setTimesPrice(obj.getString("times_price"));
            info.setTimesNum(obj.getInt("times_num"));
            info.setServiceProcess(obj.getString("service_process"));
            info.setFreebie(obj.getString("freebie"));
            info.setStyleIndex(i % 3);
            ciItems.add(info);
        }
        ciAdapter = new CiCardAdapter(activity, ciItems);
        ciList.setAdapter(ciAdapter);
        ciList.setOnItemClickListener(new TechCardDetailClickListener(this));

        // This call sizes the spacer again, so with the ci tab current, ciCount replaces the
        // height just set from vipCount.
        if (currentTab == 0) {
            showVipTab();
        } else {
            showCiTab();
        }
    }

    /**
     * Counts only the vip cards.
     */
    public int getCardCount() {
        return vipCount;
    }

    private void showVipTab() {

        currentTab = 0;

        vipTitle.setTextColor(getResources().getColor(R.color.green));
        ciTitle.setTextColor(getResources().getColor(R.color.two_level));

        vipIndicator.setVisibility(View.VISIBLE);
        ciIndicator.setVisibility(View.GONE);
        ciList.setVisibility(View.GONE);
        ciEmptyHost.setVisibility(View.GONE);

        if (vipCount == 0) {
            vipEmptyHost.setVisibility(View.VISIBLE);
            vipList.setVisibility(View.GONE);
            // Posted only after a user tap; during bindData firstShow is still true unless a tab
            // was tapped before.
            if (!firstShow) {
                EventBus.getDefault().post(new EventMessage(69));
            }
        } else {
            vipEmptyHost.setVisibility(View.GONE);
            vipList.setVisibility(View.VISIBLE);
        }

        /**
         * append View
         */
        LinearLayout.LayoutParams vipParams = (LinearLayout.LayoutParams) appendView.getLayoutParams();
        // Same height table as in bindData, for vipCount.
        if (vipCount == 0 || vipCount > 3) {
            vipParams.height = 0;
        }
        if (vipCount == 1) {
            vipParams.height = 550;
        }
        if (vipCount == 2) {
            vipParams.height = 350;
        }
        if (vipCount == 3) {
            vipParams.height = 100;
        }
        appendView.setLayoutParams(vipParams);
    }

    private void showCiTab() {

        currentTab = 1;

        vipTitle.setTextColor(getResources().getColor(R.color.two_level));
        ciTitle.setTextColor(getResources().getColor(R.color.green));

        vipIndicator.setVisibility(View.GONE);
        ciIndicator.setVisibility(View.VISIBLE);
        vipList.setVisibility(View.GONE);
        vipEmptyHost.setVisibility(View.GONE);

        if (ciCount == 0) {
            ciEmptyHost.setVisibility(View.VISIBLE);
            ciList.setVisibility(View.GONE);
            if (!firstShow) {
                EventBus.getDefault().post(new EventMessage(69));
            }
        } else {
            ciEmptyHost.setVisibility(View.GONE);
            ciList.setVisibility(View.VISIBLE);
        }

        /**
         * append View
         */
        LinearLayout.LayoutParams appendParams = (LinearLayout.LayoutParams) appendView.getLayoutParams();
        // Same height table, for ciCount: 3 items give 100.
        if (ciCount == 0 || ciCount > 3) {
            appendParams.height = 0;
        }
        if (ciCount == 1) {
            appendParams.height = 550;
        }
        if (ciCount == 2) {
            appendParams.height = 350;
        }
        if (ciCount == 3) {
            appendParams.height = 100;
        }
        appendView.setLayoutParams(appendParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tech_card_vip_host:
                // Cleared before switching so that tapping into an empty tab posts event 69.
                firstShow = false;
                showVipTab();
                break;
            case R.id.tech_card_ci_host:
                firstShow = false;
                showCiTab();
                break;
            default:
                break;
        }
    }
}
