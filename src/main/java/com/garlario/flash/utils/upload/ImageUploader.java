/*
 * Uploads an image given by Uri: uploadImage copies its content into a cache file, sends it as a
 * multipart part named "file" through the shared upload service, and passes the returned path to
 * BackResult. The copy runs on the calling thread, while the request is enqueued. The callback
 * fires only for a successful response whose "data" holds a non-empty "filePath". Every other
 * outcome just shows a toast, so the caller gets no callback on failure.
 */
package com.garlario.flash.utils.upload;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.garlario.flash.obfuscated.ToastUtils;
import com.garlario.flash.utils.JsonParseUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageUploader {

    public interface BackResult {
        void getUrl(String url);
    }

    public static void uploadImage(Context context, Uri imageUri, BackResult result) {
        try {
            // 将 Uri 转换为 File
            File imageFile = getFileFromUri(context, imageUri);

            // 创建图片部分的 RequestBody
            RequestBody requestFile = RequestBody.create(
                MediaType.parse("image/*"),
                imageFile
            );

            // 创建 MultipartBody.Part
            MultipartBody.Part body = MultipartBody.Part.createFormData(
                "file",
                imageFile.getName(),
                requestFile
            );

            // 发起请求
            Call<Object> call = RetrofitClient.getUploadService().uploadImage(body);
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // 上传成功，获取返回的图片URL
                        String imageUrl = null;
                        try {
                            // Any exception in this lookup, such as a missing key or a non-string
                            // value, is treated as an empty URL and ends in the bad-data toast.
                            imageUrl = JsonParseUtil.getJsonObjectParamByKey(response.body(), "data")
                                    .get("filePath")
                                    .getAsString();
                        } catch (Exception e) {
                            imageUrl = null;
                        }
                        if (!TextUtils.isEmpty(imageUrl)) {
                            result.getUrl(imageUrl);
                        } else {
                            ToastUtils.show("上传失败: 返回数据有误");
                        }
                    } else {
                        // 上传失败，显示错误信息
                        ToastUtils.show("上传失败: " + response.message());
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    ToastUtils.show("网络错误: " + t.getMessage());
                }
            });

        } catch (Exception e) {
            // Reached when the Uri cannot be opened or copied, so no request is sent.
            Toast.makeText(context, "文件处理错误: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private static File getFileFromUri(Context context, Uri uri) throws Exception {
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        // The name is fixed, so each upload overwrites the previous copy, and this name is sent as
        // the multipart filename whatever the real image format is.
        File tempFile = new File(context.getCacheDir(), "upload_temp.jpg");
        
        try (FileOutputStream outputStream = new FileOutputStream(tempFile)) {
            byte[] buffer = new byte[4 * 1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                // Writes only the bytes actually read, so a 10000-byte image is copied as 4096,
                // 4096 and 1808 bytes.
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
        
        return tempFile;
    }
}
