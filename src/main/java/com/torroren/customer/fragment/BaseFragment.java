/*
 * Base fragment that inflates a shared layout, closes its host activity from the bar_left button,
 * and reports page start and end to MobclickAgent.
 */
package com.torroren.customer.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torroren.customer.R;

import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Stays null until a subclass calls bindActivity.
     */
    protected Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_base, container, false);
    }

    protected void bindActivity(){
        activity = getActivity();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bar_left:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the host activity's local class name, so each page end pairs with the page start
        // logged in onResume.
        MobclickAgent.onPageEnd(getActivity().getLocalClassName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getActivity().getLocalClassName());
    }
}
