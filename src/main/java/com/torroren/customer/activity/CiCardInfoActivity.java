/*
 * Times card detail pager. The card list from the intent feeds CiCardPagerAdapter two parallel
 * arrays, logo and on-site type per card, and CiCardInfoPageListener is given this page.
 * switchPage reuses CiCardBuyActivity.showCard to rewrite the text views for one card.
 */
package com.torroren.customer.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.torroren.customer.R;

import java.util.ArrayList;

import app.adapter.CiCardPagerAdapter;
import app.model.ServiceInfo;

/**
 * 次卡详情: the cards of "card_list" in a pager, opened at "position"; the page shown is described
 * below it.
 */
public class CiCardInfoActivity extends BaseActivity {

    int currentPage;

    private ArrayList<ServiceInfo> cards;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ci_card_info);
        initTitleBar();
        titleView.setText("次卡详情");
        cards = (ArrayList<ServiceInfo>) getIntent().getSerializableExtra("card_list");
        String[] logos = new String[cards.size()];
        int[] onSite = new int[cards.size()];
        // Index i of both arrays is card i, the same index the pager and switchPage use.
        for (int i = 0; i < logos.length; i++) {
            logos[i] = cards.get(i).getLogo();
            onSite[i] = cards.get(i).getOnSiteType();
        }
        ViewPager pager = findViewById(R.id.ci_info_pager);
        pager.setAdapter(new CiCardPagerAdapter(this, logos, onSite));
        pager.setOnPageChangeListener(new CiCardInfoPageListener(this));
        currentPage = getIntent().getIntExtra("position", 0);
        // switchPage is called directly so the opening card's text shows without waiting for a
        // page change; position 2 opens on the third card.
        pager.setCurrentItem(currentPage);
        switchPage(currentPage);
    }

    void switchPage(int page) {
        CiCardBuyActivity.showCard(this, cards.get(page));
    }
}
