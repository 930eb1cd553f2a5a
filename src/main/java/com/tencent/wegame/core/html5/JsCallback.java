/*
 * Exposes app actions to page scripts: an instance is registered with a WebView as a JavaScript
 * bridge, and each annotated method forwards its string arguments to the JsCallbackInterface
 * installed through setJsCallbackInterface. When no interface is set, every call is ignored and
 * getChatShareMsg returns an empty string. The two file methods move onto ThreadPool before
 * forwarding. saveToSysAlbum differs from downloadFile only in fixing the destination directory to
 * the camera folder. The Keep annotations stop code shrinking from removing or renaming the class
 * and interface.
 */
package com.tencent.wegame.core.html5;

import android.os.Environment;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.tencent.wegame.visibility.ThreadPool;

import java.io.File;

/**
 * 处理网页调用app
 */

@Keep
public class JsCallback {

    /**
     * Receives the raw strings the script passed; none are parsed or validated in this class.
     */
    @Keep
    public interface JsCallbackInterface {
        String parseChatShareMsg();

        void parseShopJumpGameDetail(String info);

        void parseShopJumpGameArticle(String info);

        void parseShopShowInputBox(String info);

        void previewImage(String info);

        void parseCreateCustomBtn(String btnArrStr);

        void parseDoUpdateVersion(String configJson);

        void parseCloseCurrentPage();

        void parseOpenNewPage(String pageInfo);

        void downloadFile(String url, String destDir, String fileName, String mineType, String mTag);
    }

    /**
     * Null until setJsCallbackInterface is called; read on the bridge thread and on ThreadPool
     * threads.
     */
    private JsCallbackInterface mJsCallbackInterface;

    /**
     * The WebView invokes bridge methods on a background thread, not the main thread, so
     * implementations must switch threads themselves for UI work.
     */
    @JavascriptInterface
    public void shopJumpGameDetail(String gameInfo) {
        if (mJsCallbackInterface != null) {
            mJsCallbackInterface.parseShopJumpGameDetail(gameInfo);
        }
    }

    @JavascriptInterface
    public void shopJumpGameArticle(String articleInfo) {
        if (mJsCallbackInterface != null) {
            mJsCallbackInterface.parseShopJumpGameArticle(articleInfo);
        }
    }

    @JavascriptInterface
    public void shopShowInputBox(String gameInfo) {
        if (mJsCallbackInterface != null) {
            mJsCallbackInterface.parseShopShowInputBox(gameInfo);
        }
    }

    @JavascriptInterface
    public void previewImage(String imageInfo) {
        if (mJsCallbackInterface != null) {
            mJsCallbackInterface.previewImage(imageInfo);
        }
    }

    @JavascriptInterface
    public void createCustomBtn(String btnArrStr) {
        if (mJsCallbackInterface != null) {
            mJsCallbackInterface.parseCreateCustomBtn(btnArrStr);
        }
    }

    @JavascriptInterface
    public void doUpdateVersion(String configJson) {
        if (mJsCallbackInterface != null) {
            mJsCallbackInterface.parseDoUpdateVersion(configJson);
        }
    }

    @JavascriptInterface
    public String getChatShareMsg() {
        if (mJsCallbackInterface != null) {
            return mJsCallbackInterface.parseChatShareMsg();
        }
        // Script receives an empty string, not null, when no interface is attached.
        return "";
    }

    @JavascriptInterface
    public void closeCurrentPage() {
        if (mJsCallbackInterface != null) {
            mJsCallbackInterface.parseCloseCurrentPage();
        }
    }

    @JavascriptInterface
    public void openNewPage(String pageInfo) {
        if (mJsCallbackInterface != null) {
            mJsCallbackInterface.parseOpenNewPage(pageInfo);
        }
    }

    @JavascriptInterface
    public void downloadFile(final String url, final String destDir,
                             final String filePath, final String fileName,
                             final String webTag) {
        // The interface is checked inside the pooled task, so the one used is whatever is set when
        // the task runs, not when script made the call.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (mJsCallbackInterface != null) {
                    mJsCallbackInterface.downloadFile(url, destDir,
                            filePath, fileName, webTag);
                }
            }
        });
    }

    @JavascriptInterface
    public void saveToSysAlbum(final String url, final String filePath,
                               final String fileName, final String webTag) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Destination is the DCIM/Camera folder under the external storage root; for
                // example, a root of /sdcard gives /sdcard/DCIM/Camera.
                String destDir = Environment.getExternalStorageDirectory() + File.separator
                    + Environment.DIRECTORY_DCIM + File.separator + "Camera";
                if (mJsCallbackInterface != null) {
                    mJsCallbackInterface.downloadFile(url, destDir, filePath,
                            fileName, webTag);
                }
            }
        });
    }

    /**
     * Replacing or clearing the interface affects later calls, including pooled tasks that have
     * not run yet.
     */
    public void setJsCallbackInterface(JsCallbackInterface jsCallbackInterface) {
        this.mJsCallbackInterface = jsCallbackInterface;
    }
}
