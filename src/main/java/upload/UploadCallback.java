package upload;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

/**
 * The end of a picture upload, as Qiniu's UpCompletionHandler under the app's own name.
 */
public interface UploadCallback extends UpCompletionHandler {

    void onUploadComplete(String key, ResponseInfo info, JSONObject response);

    @Override
    default void complete(String key, ResponseInfo info, JSONObject response) {
        onUploadComplete(key, info, response);
    }
}
