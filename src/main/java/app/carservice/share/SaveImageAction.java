package app.carservice.share;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.dratetia.support.download.DownloadManager;
import com.dratetia.support.download.entity.DownloadInfo;
import com.dratetia.support.download.listener.SimpleDownloadingListener;

import app.carservice.model.ShareInfo;
import app.common.DeviceInfo2;
import app.support.base.update.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SaveImageAction extends ShareAction {

    public Context context;

    public SaveImageAction(Context context) {
        this.context = context;
    }

    @Override
    public void share(ShareInfo shareInfo) {
        // A null or empty image ends the call without any toast.
        if (TextUtils.isEmpty(shareInfo.getImg())) {
            return;
        }
        try {
            String img = shareInfo.getImg();
            // The GIF test runs before the URL tests, so a web GIF takes this route and is saved
            // only when already cached; no download is started here.
            if (img.toLowerCase().endsWith(".gif")) {
                File file = DownloadManager.getInstance().getDownloadedFile(img);
                if (file == null) {
                    Toast.makeText(context, "请先等待图片下载完成", Toast.LENGTH_SHORT).show();
                } else {
                    File localfile = AppUtils.getFilesDirOrCache(context);
                    // The file is named from the current time in milliseconds and keeps the .gif
                    // extension, while every other route writes .jpg.
                    File target = new File(localfile, System.currentTimeMillis() + ".gif");
                    copyFile(file, target);
                    Toast.makeText(context, "图片已成功保存至:" + target.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                    MediaStore.Images.Media.insertImage(context.getContentResolver(),
                            target.getAbsolutePath(), target.getName(), null);
                    DeviceInfo2.scanMediaFile(context, Uri.fromFile(target));
                }
            } else if (img.startsWith("http://") || img.startsWith("https://")) {
                // A web image is saved from the download cache; if it is not there yet, it is
                // downloaded and then saved.
                File file = DownloadManager.getInstance().getDownloadedFile(img);
                if (file == null) {
                    // When the download finishes, share runs again with the same ShareInfo,
                    // repeating the cache lookup above so the branch below can save the file once
                    // it is found.
                    DownloadManager.getInstance().start(img, new SimpleDownloadingListener() {
                        @Override
                        public void onComplete(DownloadInfo info, File downloaded) {
                            share(shareInfo);
                        }
                    });
                    // This toast appears right after the download is requested, not when it ends.
                    Toast.makeText(context, "请先等待图片下载完成", Toast.LENGTH_SHORT).show();
                } else {
                    File localfile = AppUtils.getFilesDirOrCache(context);
                    File target = new File(localfile, System.currentTimeMillis() + ".jpg");
                    copyFile(file, target);
                    MediaStore.Images.Media.insertImage(context.getContentResolver(),
                            target.getAbsolutePath(), target.getName(), null);
                    DeviceInfo2.scanMediaFile(context, Uri.fromFile(target));
                    Toast.makeText(context, "图片已成功保存至:" + target.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                }
            } else if (img.startsWith("file://")) {
                img = img.replaceAll("file://", "");
                File localfile = AppUtils.getFilesDirOrCache(context);
                File target = new File(localfile, System.currentTimeMillis() + ".jpg");
                copyFile(new File(img), target);
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        target.getAbsolutePath(), target.getName(), null);
                DeviceInfo2.scanMediaFile(context, Uri.fromFile(target));
            } else {
                // Any other string is used as a local file path as it stands.
                File localfile = AppUtils.getFilesDirOrCache(context);
                File target = new File(localfile, System.currentTimeMillis() + ".jpg");
                copyFile(new File(shareInfo.getImg()), target);
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        target.getAbsolutePath(), target.getName(), null);
                DeviceInfo2.scanMediaFile(context, Uri.fromFile(target));
                Toast.makeText(context, "图片已成功保存至:" + target.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, "这个图片暂时不能保存", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 文件复制
     */
    public void copyFile(File src, File tar) throws IOException {
        // Copies in chunks of up to 1024 bytes, writing only the count each read returned, until
        // read reports end of file with -1.
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(tar);

        byte[] bytes = new byte[1024];
        int len = -1;
        while ((len = in.read(bytes)) > 0) {
            out.write(bytes, 0, len);
        }
        in.close();
        out.close();
    }

}
