/*
 * Receives the Qiniu upload result for an evaluation picture. On success it builds the image
 * address from the returned key, appends it to the activity's picList, and refreshes picAdapter so
 * the grid shows the new picture.
 */
package com.torroren.customer.activity;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import com.qiniu.android.storage.UpCompletionHandler;

class EvaluateUploadCallback implements UpCompletionHandler {

    final EvaluateActivity activity;

    EvaluateUploadCallback(EvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject resp) {
        // A failed upload is dropped without any message. A response with no key only prints the
        // stack trace and adds nothing.
        if (info.isOK()) {
            try {
                // 上传成功后返回的key即图片的文件名
                String imageUrl = "http://cdn.example/" + resp.getString("key");
                activity.picList.add(imageUrl);
                activity.picAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
