/*
 * Drives the resend-code countdown on the Login screen. Each run reposts itself one second later
 * and shows the lowered seconds. When the count runs out, it resets to 60 and re-enables the
 * get-code view.
 */
package com.torroren.customer.activity;

import com.torroren.customer.R;

class LoginCountdownRunnable implements Runnable {

    final Login login;

    LoginCountdownRunnable(Login login) {
        this.login = login;
    }

    @Override
    public void run() {
        // When countdownSeconds is 2, this run shows 1 and reposts. The next run sees 1, stops
        // reposting, and resets the view.
        if (login.countdownSeconds > 1) {
            login.handler.postDelayed(this, 1000);
            login.countdownSeconds--;
            login.getCodeView.setText(login.countdownSeconds + login.getResources().getString(R.string.login_wait_reget_code));
        } else {
            login.countdownSeconds = 60;
            login.getCodeView.setText(R.string.login_get_code);
            login.getCodeView.setEnabled(true);
        }
    }

}
