/*
 * Walks orders through their screens under Robolectric against the replacement server: detail,
 * cancel and refund, deposit and balance payment, a review with an uploaded picture, and push
 * notifications that open screens. The helpers chain screens: next polls an activity for the
 * intent it started, open asserts that the intent targets the expected class and builds it, and
 * detail and payScreen then wait for server data to show. Every controller that open creates is
 * kept in a static list and destroyed after the test, and PayTask's test answer is reset, so no
 * state crosses tests.
 */
package com.torroren.customer.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.torroren.customer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import testutil.UiWait;

/** An order's detail, cancelling and refunding, paying the deposit and the balance, a review, a push. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/** The screens a test opened; destroyed after it, so no later test's events reach them. */
	private static final List<ActivityController<?>> opened = new ArrayList<>();

	@Before
	public void signIn() {
		UiWait.signIn("10002", "8d41b6e09a2f7c13");
	}

	@After
	public void unpaid() {
		// Clearing the answer restores the default outcome; with no answer set, a payment ends on
		// the failure screen, as the deposit test shows.
		PayTask.answerForTests(null);
		for (ActivityController<?> screen : opened) screen.destroy();
		opened.clear();
	}

	private static String text(TextView v) {
		return v.getText().toString();
	}

	private static Intent next(Activity a) {
		// A one-element array lets the lambda store what it found, since a lambda cannot assign a
		// local; getNextStartedActivity consumes the intent, so the value seen by the check has to
		// be kept rather than fetched again.
		Intent[] next = new Intent[1];
		UiWait.until(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// Fails at once if the previous screen started some other activity, before anything is
		// built.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		opened.add(screen);
		return screen.get();
	}

	private OrderDetailsActivity detail(Intent intent) {
		OrderDetailsActivity a = open(OrderDetailsActivity.class, intent);
		// A blank shop name means the detail request has not returned yet, so every field check
		// waits on this first.
		UiWait.until(() -> text(a.topHolder.shopNameView).length() > 0);
		return a;
	}

	private OrderDetailsActivity detail(String orderId) {
		return detail(new Intent(app, OrderDetailsActivity.class).putExtra("orderId", orderId));
	}

	private static <T extends PayActivity> T payScreen(Class<T> type, Intent intent, String amount) {
		T a = open(type, intent);
		// Waiting for the formatted amount shows the pay screen has loaded the order's figures;
		// the amount is passed as already formatted text, such as 30.00.
		UiWait.until(() -> text(a.findViewById(R.id.pay_amount)).equals("应付金额:￥" + amount));
		return a;
	}

	@Test
	public void detailShowsTheOrderFromTheServer() {
		OrderDetailsActivity a = detail("2104");
		assertEquals("商家:清风足道(人民广场店)", text(a.topHolder.shopNameView));
		assertEquals("到店服务    A3包间", text(a.topHolder.onsiteView));
		assertEquals("已付定金:￥40.00", text(a.dueMoneyStateView));
		assertEquals("￥117.00", text(a.totalMoneyView));
		assertEquals(View.VISIBLE, a.payMoneyView.getVisibility());
		assertEquals("付余款", text(a.payMoneyView));
		assertEquals(View.GONE, a.cancelOrderView.getVisibility());
		assertEquals(1, a.bottomHolder.itemAdapter.getCount());
	}

	@Test
	public void cancellingAndFastRefundChangeTheOrder() {
		OrderDetailsActivity unpaid = detail("2101");
		// The cancel button's label depends on payment: an unpaid order offers cancelling and a
		// paid one offers a fast refund, and both end with a final status and the bottom bar
		// hidden.
		assertEquals("取消订单", text(unpaid.cancelOrderView));
		unpaid.cancelOrderView.performClick();
		UiWait.until(() -> text(unpaid.leaveTimeUp).equals("已取消"));
		assertEquals(View.GONE, unpaid.bottomLayout.getVisibility());

		OrderDetailsActivity paid = detail("2102");
		assertEquals("极速退款", text(paid.cancelOrderView));
		paid.cancelOrderView.performClick();
		UiWait.until(() -> text(paid.leaveTimeUp).equals("已退款"));
		assertEquals(View.GONE, paid.bottomLayout.getVisibility());
	}

	@Test
	public void depositFailsUnpaidAndSucceedsPaidWithoutTheServerMarkingIt() {
		OrderDetailsActivity order = detail("2103");
		assertEquals("付定金", text(order.payMoneyView));
		order.payMoneyView.performClick();
		PayBookActivity pay = payScreen(PayBookActivity.class, next(order), "30.00");
		assertEquals("静心养生会馆", text(pay.findViewById(R.id.pay_shop_name)));
		pay.submitButton.performClick();
		OrderFailActivity fail = open(OrderFailActivity.class, next(pay));
		assertEquals("很抱歉，预约失败!", text(fail.findViewById(R.id.fail_content)));

		// From here on PayTask reports success, so the retry reaches the success screen; the
		// detail opened afterwards still asks for the deposit because the server was never told it
		// was paid.
		PayTask.answerForTests("9000");
		fail.findViewById(R.id.fail_go_on).performClick();
		PayBookActivity retry = payScreen(PayBookActivity.class, next(fail), "30.00");
		retry.submitButton.performClick();
		Intent successIntent = next(retry);
		assertEquals("2", successIntent.getStringExtra("id"));
		OrderSuccessActivity success = open(OrderSuccessActivity.class, successIntent);
		assertEquals("预约成功", text(success.findViewById(R.id.success_title)));

		success.findViewById(R.id.success_view).performClick();
		OrderDetailsActivity after = detail(next(success));
		assertEquals("付定金", text(after.payMoneyView));
		after.findViewById(R.id.bar_left).performClick();
		// Going back from a detail opened through the success screen starts Main rather than just
		// finishing.
		assertEquals(Main.class.getName(), next(after).getComponent().getClassName());
	}

	@Test
	public void balancePaidReachesTheSuccessPage() {
		OrderDetailsActivity order = detail("2104");
		order.payMoneyView.performClick();
		PayLeftActivity pay = payScreen(PayLeftActivity.class, next(order), "117.00");
		PayTask.answerForTests("9000");
		pay.submitButton.performClick();
		OrderSuccessActivity success = open(OrderSuccessActivity.class, next(pay));
		assertEquals("付款成功", text(success.findViewById(R.id.success_title)));
		// The points equal the amount paid here: 117.00 paid gives 117 points.
		assertEquals("恭喜您获得117点积分!", text(success.findViewById(R.id.success_score)));
	}

	@Test
	public void balanceListsEachProjectAndTechnicianWithItsPrice() {
		// Signs in as another user whose order 1003 holds two items, overriding the sign-in made
		// before each test.
		UiWait.signIn("10001", "3f9c2a7e5b1d4c60");
		OrderDetailsActivity order = detail("1003");
		order.payMoneyView.performClick();
		PayLeftActivity pay = payScreen(PayLeftActivity.class, next(order), "360.00");
		ListView rows = pay.findViewById(R.id.pay_project_list);
		UiWait.until(() -> rows.getChildCount() == 2);
		List<String> shown = new ArrayList<>();
		UiWait.texts(rows, shown);
		// UiWait.texts collects the rows' texts in order; the overtime text appears only on the
		// row that has one, so the first row gives five entries and the second four.
		assertEquals("[艾灸理疗, 60分钟, 03号, 加钟:1, ￥256.00, 经络推拿, 75分钟, 06号, ￥119.00]", shown.toString());
	}

	@Test
	public void reviewWithAPictureMarksTheOrderReviewed() throws Exception {
		OrderDetailsActivity order = detail("2105");
		assertEquals("待评价", text(order.leaveTimeDown));
		order.evaluateView.performClick();
		EvaluateActivity review = open(EvaluateActivity.class, next(order));
		// Picking a picture waits until the upload token has arrived from the server.
		UiWait.until(() -> review.uploadToken != null);

		ListView techs = review.findViewById(R.id.evaluate_tech_list);
		assertEquals(2, techs.getAdapter().getCount());
		((RatingBar) techs.getAdapter().getView(1, null, techs).findViewById(R.id.item_evaluate_score)).setRating(4);
		AdapterView<?> pics = review.findViewById(R.id.evaluate_pics);
		pics.performItemClick(null, 0, 0);
		// Item 1 in the picture dialog's list is the choice that launches a content picker, as the
		// ACTION_GET_CONTENT check below confirms.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		Intent pick = shadowOf(review).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		byte[] picture = "a picked picture".getBytes("UTF-8");
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// The shadow content resolver serves these bytes for the uri, so the screen reads a known
		// picture when the result is delivered.
		shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
		shadowOf(review).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		UiWait.until(() -> review.picList.size() == 1);
		String url = review.picList.get(0);
		assertTrue(url.startsWith("http://cdn.example/"));
		// The stored file's name is the part of the url after the prefix checked above; matching
		// bytes in the upload folder under the temp directory shows the picture arrived unchanged.
		assertArrayEquals(picture, Files.readAllBytes(Paths.get(System.getProperty("java.io.tmpdir"),
				"replacement-uploads", url.substring("http://cdn.example/".length()))));

		((TextView) review.findViewById(R.id.evaluate_content)).setText("手法很好");
		review.findViewById(R.id.evaluate_submit).performClick();
		// Submitting finishes the review screen; the order detail, still alive, then hides its
		// review button and shows the finished status.
		UiWait.until(review::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		UiWait.until(() -> order.evaluateView.getVisibility() == View.GONE);
		assertEquals("已完成", text(order.leaveTimeUp));
	}

	/**
	 * Broadcasts a JPush message to this app, waits for the notification posted under the given
	 * id, fires its content intent and returns the activity it started; for the card, income and
	 * cash messages below, the id is the message type (79, 63, 32).
	 */
	private Intent push(String extra, int id) throws Exception {
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, extra));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		UiWait.until(() -> shadowOf(nm).getNotification(id) != null);
		shadowOf(nm).getNotification(id).contentIntent.send();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void cardIncomeAndCashPushesOpenTheirScreens() throws Exception {
		UiWait.signIn("10001", "3f9c2a7e5b1d4c60");
		Intent cards = push("{\"type\":79,\"title\":\"会员卡\",\"content\":\"充值成功\"}", 79);
		// A type 79 message opens the cards screen with a type extra of 1.
		assertEquals(1, cards.getIntExtra("type", 0));
		MeMyCardsActivity mine = open(MeMyCardsActivity.class, cards);
		ListView list = mine.findViewById(R.id.card_list);
		UiWait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		IncomeDetailActivity income = open(IncomeDetailActivity.class, push("{\"type\":63,\"content\":\"红包\"}", 63));
		UiWait.until(() -> income.listView.getChildCount() == 2);
		GetCashHistoryActivity cash = open(GetCashHistoryActivity.class, push("{\"type\":32,\"content\":\"提现\"}", 32));
		UiWait.until(() -> cash.listView.getChildCount() == 2);
	}

	@Test
	public void aPushWithoutItsJsonExtraIsDropped() {
		// Only the plain message extra is set, with no JSON extra; idling the main looper lets the
		// receiver run, and no notification is posted.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
				.putExtra("cn.jpush.android.MESSAGE", "hello"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	@Test
	public void orderPushOpensTheDetailFromItsNotification() throws Exception {
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA,
						"{\"type\":5,\"order_id\":2104,\"isvalid\":0,\"title\":\"订单提醒\",\"content\":\"技师已上钟\"}"));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// For an order message the notification id is the order_id, 2104, not the type.
		UiWait.until(() -> shadowOf(nm).getNotification(2104) != null);
		Notification n = shadowOf(nm).getNotification(2104);
		assertEquals("技师已上钟", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		n.contentIntent.send();
		OrderDetailsActivity a = detail(shadowOf(app).getNextStartedActivity());
		assertEquals("商家:清风足道(人民广场店)", text(a.topHolder.shopNameView));
	}
}
