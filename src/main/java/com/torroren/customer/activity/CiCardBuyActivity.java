/*
 * Times card purchase page. onCreate shows the card at once when the intent carries a whole
 * ServiceInfo, and otherwise asks TIMES_INFO for it; that answer reaches showInfo through
 * CardBuyActivity.onSuccess. Either way projectId is kept for buy, whose answer brings a pay
 * string that CiCardBuyPayRunnable pays on a worker thread.
 */
package com.torroren.customer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.torroren.customer.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.helper.CommonUtils;
import app.model.ServiceInfo;
import app.net.CardTask;

/**
 * 购买次卡: shows the times card (a whole "cicard", or loaded by "project_id"), submits the
 * purchase for a pay string and pays it through Alipay; CiCardBuyHandler takes the result.
 */
public class CiCardBuyActivity extends CardBuyActivity {

    final Handler handler = new CiCardBuyHandler(this);

    /**
     * Set in onCreate from either source, so buy purchases the same project the page was opened
     * with.
     */
    private String projectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ci_card_buy);
        initTitleBar();
        titleView.setText("购买次卡");
        submitButton = findViewById(R.id.card_buy_submit);
        submitButton.setOnClickListener(this);
        ServiceInfo card = (ServiceInfo) getIntent().getSerializableExtra("cicard");
        // A card passed in needs no request; only its project id is kept for buy.
        if (card != null) {
            projectId = card.getProjectId();
            showCard(this, card);
        } else {
            projectId = getIntent().getStringExtra("project_id");
            new CardTask(this, CardTask.TIMES_INFO, this, "project_id", projectId).execute();
        }
    }

    /** Describes the card in the views ci_buy_name, ci_buy_price and ci_buy_detail of the page. */
    static void showCard(Activity page, ServiceInfo card) {
        ((TextView) page.findViewById(R.id.ci_buy_name)).setText(card.getProjectName());
        ((TextView) page.findViewById(R.id.ci_buy_price)).setText("￥" + card.getTimesPrice() + "/" + card.getTimesNum() + "次");
        ((TextView) page.findViewById(R.id.ci_buy_detail)).setText(card.getDuring() + "分钟  原价:￥" + card.getOnSitePrice()
                + "/次  (" + CommonUtils.formatOneDecimal(card.getDiscount() * 10.0) + "折)  已有" + card.getProjectCount() + "人体验过");
    }

    @Override
    void buy() {
        // Sends the same project_id field as the info request; the answer carries pay_info,
        // integral and level, which CardBuyActivity stores before starting payTask.
        new CardTask(this, CardTask.TIMES_BUY, this, "project_id", projectId).execute();
    }

    @Override
    Runnable payTask(String payInfo) {
        return new CiCardBuyPayRunnable(this, payInfo);
    }

    @Override
    void showInfo(JSONObject data) throws JSONException {
        // Turns the data into a ServiceInfo with ShopCiCardActivity.parseCard, then fills the same
        // three views as the direct path.
        showCard(this, ShopCiCardActivity.parseCard(data));
    }
}
