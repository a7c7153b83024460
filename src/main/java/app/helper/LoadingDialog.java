/*
 * Shows one non-cancelable spinner dialog through a static field shared by every instance; each
 * constructor resolves its message text and calls show, and the static dismiss closes whichever
 * dialog is current.
 */
package app.helper;

import android.app.ProgressDialog;
import android.content.Context;

import com.torroren.customer.R;

public class LoadingDialog {

	private static ProgressDialog pd;

	public LoadingDialog(Context c) {
		show(c, c.getResources().getString(R.string.downloading));
	}

	public LoadingDialog(Context c, String message) {
		show(c, message);
	}

	public LoadingDialog(Context c, int messageRes) {
		String loading = c.getResources().getString(messageRes);
		show(c, loading);
	}

	private void show(Context c, String message) {
		// A second instance made while a dialog is still showing creates nothing, and its message
		// is ignored.
		if (pd == null || !pd.isShowing()) {
			pd = new ProgressDialog(c);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setCancelable(false);
			pd.setMessage(message);
			pd.show();
		}
	}

	public static void dismiss() {
		if (pd != null) {
			try {
				pd.dismiss();
			} catch (Exception e) {
			}
			// Dropped once dismissed, so the static field keeps no screen alive.
			pd = null;
		}
	}
}
