/*
 * Uploads a batch of local images and reports one combined result in the caller's order. uploadAll
 * first compresses every path with ImageCompressor, then starts one CosImageUploader per
 * compressed image, all at once. Each success is stored in uploadedItems at the index of its
 * original path, and onOneUploaded counts successes under a lock. When that count reaches the
 * number of paths, the non-null items are posted to the listener's onSuccess on the UI thread. A
 * failure at any stage posts onFailure with the images that have succeeded so far, so one batch
 * can produce several onFailure calls.
 */
package com.tencent.wegame.uploader.image;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.wegame.core.UiThreadHelper;
import com.tencent.wegame.core.utils.CollectionUtils;
import com.tencent.wegame.core.utils.CompressedImage;
import com.tencent.wegame.core.utils.ImageCompressor;
import com.tencent.privaza.framework.common.locale.AppUtils;
import com.tencent.wegame.service.business.upload.BatchUploadListener;
import com.tencent.wegame.service.business.upload.UploadItem;
import com.tencent.privaza.uploader.ResourceIds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片上传控制器
 */
public class ImageUploadController {

    private static final app.log2.Logger LOG =
            new app.log2.Logger("Uploader", "UploaderImageController");

    private Context context;

    /**
     * 图片路径
     */
    private List<String> imagePaths = new ArrayList<>();

    private String imageDir;

    /**
     * Passed to each uploader as its type argument; nothing in this class changes it from 0.
     */
    private int sceneType = 0;

    /**
     * Handed unchanged to every CosImageUploader.upload call, as is imageDir.
     */
    private String remoteDir;

    /**
     * 图片上传完成，每一张图片的对应关系，保证图片的顺序，上传失败为null
     */
    private UploadItem[] uploadedItems;

    /**
     * 上传成功的图片数量
     */
    private int successCount;

    private BatchUploadListener<UploadItem> listener;

    public ImageUploadController(Context context,
                                 List<String> paths,
                                 String imageDir,
                                 String remoteDir,
                                 BatchUploadListener<UploadItem> listener) {
        this.imageDir = imageDir;
        this.remoteDir = remoteDir;
        this.listener = listener;

        // Copied into this object's own list, so the indexes used to place results stay fixed even
        // if the caller later edits its list.
        this.imagePaths.addAll(paths);
        this.context = context;
    }

    /**
     * Walks uploadedItems in index order and skips null slots, so the result follows the caller's
     * path order and leaves out failed or pending images; before any upload is scheduled it
     * returns an empty list.
     */
    private List<UploadItem> getSuccessfulImages() {

        List<UploadItem> imagesList = new ArrayList<>();
        if (uploadedItems == null) {
            return imagesList;
        }

        for (UploadItem image : uploadedItems) {
            if (image != null) {
                imagesList.add(image);
            }
        }

        return imagesList;
    }

    public void uploadAll() {
        // An empty path list fails at once, still posted through the UI thread, with an empty
        // success list.
        if (CollectionUtils.isEmpty(imagePaths)) {
            if (listener != null) {
                UiThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(getSuccessfulImages(), "path list is null ,  No image to uploaded . ");
                    }
                });
            }
            return;
        }

        new ImageCompressor(imagePaths,
                new ImageCompressor.Callback() {
                    @Override
                    public void onSuccess(List<CompressedImage> compressedImages) {
                        // The compressor produced nothing, so no upload is started.
                        if (compressedImages.size() <= 0) {
                            if (listener != null) {
                                UiThreadHelper.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onFailure(getSuccessfulImages(), "compressed error ! ,  No image to uploaded . ");
                                    }
                                });
                            }
                        } else {
                            // With a null listener no upload is started at all.
                            if (listener != null) {
                                // Sized by the original path list rather than the compressed list,
                                // because results are placed by original-path index.
                                uploadedItems = new UploadItem[imagePaths.size()];
                                // 开启图片上传
                                CosImageUploader mImageUploader;
                                for (final CompressedImage item : compressedImages) {
                                    if (item == null) {
                                        // A null entry stops the loop: images after it are never
                                        // uploaded, and no failure is reported for them.
                                        break;
                                    }

                                    final String path = item.getCompressedPath();
                                    if (listener != null) {
                                        if (!TextUtils.isEmpty(path)) {
                                            final File file = new File(path);

                                            // Random hashed name plus the compressed file's
                                            // extension, for example a hash followed by .jpg.
                                            String filename = UploadNameGenerator.generateFileName() + getFileExtension(file);

                                            mImageUploader = new CosImageUploader(context, file, filename,
                                                    new CosImageUploader.UploadCallback() {

                                                        @Override
                                                        public void onSuccess(int photoType,
                                                                              String url) {
                                                            if (!TextUtils.isEmpty(url)) {
                                                                // Places the result by original path, not by finish
                                                                // order. If the same path is listed twice, indexOf
                                                                // returns the first position both times, so the
                                                                // later result overwrites that slot.
                                                                int sortSpecialIndex = imagePaths.indexOf(item.getOriginalPath());
                                                                UploadItem uploadResult = new UploadItem(item.getCompressedPath(), url);
                                                                uploadedItems[sortSpecialIndex] = uploadResult;
                                                                onOneUploaded(path, url);
                                                            } else {
                                                                // An empty URL is handled as a failure by this same
                                                                // callback.
                                                                onFailure(" upload fail , url is null .");
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(String msg) {
                                                            if (listener != null) {
                                                                UiThreadHelper.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        // The detailed message goes only to the log; the
                                                                        // listener receives a localized string from the
                                                                        // app's resources.
                                                                        LOG.error(msg);
                                                                        listener.onFailure(getSuccessfulImages(),
                                                                                AppUtils.getString(ResourceIds.edit_activity_1));
                                                                    }
                                                                });
                                                            }
                                                        }

                                                        // Per-image byte progress is dropped; batch progress
                                                        // comes from the success counts in onOneUploaded
                                                        // instead.
                                                        @Override
                                                        public void onProgress(int percent) {

                                                        }
                                                    });
                                            // 上传多张图片是并行的，所以异步上传没有顺序
                                            mImageUploader.upload(imageDir,
                                                    sceneType,
                                                    remoteDir);
                                        } else {
                                            if (listener != null) {
                                                UiThreadHelper.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        listener.onFailure(getSuccessfulImages(), " path is null , so no image to uploaded . ");
                                                    }
                                                });
                                            }
                                            // Stops scheduling after an empty compressed path;
                                            // uploads already started keep running and may still
                                            // report.
                                            break;
                                        }
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onFailure(final String reason) {
                        // Compression failed as a whole; the reason is logged and forwarded
                        // unchanged.
                        LOG.error(reason);
                        if (listener != null) {
                            UiThreadHelper.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFailure(getSuccessfulImages(), reason);
                                }
                            });
                        }
                    }
                }).start();
    }

    /**
     * Called once per successful image from the upload callbacks, which can run concurrently; the
     * lock makes the increment and the comparison a single step.
     */
    private void onOneUploaded(String path, String url) {
        int percent;
        synchronized (this) {
            successCount++;

            int total = successCount;
            // This local shadows the field: from here on, total is the success count and
            // successCount is the number of paths.
            int successCount = imagePaths.size();
            if (total < successCount) {
                // Float math, then truncated: with 3 paths, 1 success gives 33.33, cast to 33, and
                // 2 successes give 66.
                percent = (int) (total * 1.0f / successCount * 100);
                if (listener != null) {
                    // Progress is called directly on the calling thread while the lock is held,
                    // unlike the success and failure calls, which are posted.
                    listener.onProgress(percent);
                }
            } else if (total == successCount) {
                LOG.info(" upload success, total = " + successCount);
                if (listener != null) {
                    UiThreadHelper.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(getSuccessfulImages());
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns the last dot and what follows it: photo.jpg gives .jpg, a.tar.gz gives .gz, and a
     * name with no dot gives an empty string.
     */
    private String getFileExtension(File file) {
        String fileName = file.getName();
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex != -1) {
            return fileName.substring(dotIndex, fileName.length());
        } else {
            return "";
        }
    }
}
