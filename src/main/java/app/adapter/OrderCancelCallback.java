/*
 * Handles the reply to an order cancel or refund request made from an OrderListAdapter row. It
 * parses the JSON body and, for statusCode 1, posts an EventMessage with code 200 on the default
 * EventBus. Any other code goes to ErrorHandler along with the reply's message.
 */
package app.adapter;

import org.json.JSONObject;

import app.helper.ErrorHandler;
import app.model.EventMessage;
import app.net.BaseTask;
import de.greenrobot.event.EventBus;

// 取消订单回调
class OrderCancelCallback implements BaseTask.TaskListener {
	final OrderListAdapter adapter;
	OrderCancelCallback(OrderListAdapter orderListAdapter) {
		adapter = orderListAdapter;
	}

	@Override
	public void onSuccess(String result) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(result);
			int statusCode = jsonObject.getInt("statusCode");
			switch (statusCode) {
				case 1:
					EventMessage refundMsg = new EventMessage(200);
					EventBus.getDefault().post(refundMsg);
					break;
				default:
					ErrorHandler.handleError(adapter.context, statusCode, new Throwable(jsonObject.getString("message")));
					break;
			}
		} catch (Exception e) {
			// Invalid JSON or a missing statusCode or message key ends up here, and is reported as
			// ERROR_SERVICE_BUSY.
			ErrorHandler.handleError(adapter.context, ErrorHandler.ERROR_SERVICE_BUSY, e);
		}
	}

	@Override
	public void onFailed() {

	}
}
