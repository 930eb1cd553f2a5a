/*
 * Recognizes photo-pop deep links and opens a share grid for them. canHandle accepts a URI only
 * when its scheme matches one of two app scheme strings and it targets photoPop, either as the
 * host or as host share_action with path /photoPop. onHandle then builds a ShareGridDialog on the
 * context and passes it, with the parsed URI, to CommonShareHelper.shareFromUri.
 */
package com.tencent.wegame.common.share.handlers;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.tencent.wegame.common.share.CommonShareHelper;
import com.tencent.wegame.common.share.ShareGridDialog;
import com.tencent.privaza.drawable.StringRes;
import com.tencent.wegame.framework.common.opensdk.FlagInterceptor;

public class PhotoPopSchemeHandler implements FlagInterceptor {

    @Override
    public boolean canHandle(Context context, String uri) {
        Uri parsedUri = Uri.parse(uri);

        if (parsedUri == null || parsedUri.getScheme() == null) {
            return false;
        }

        if (!parsedUri.getScheme().equals(context.getResources().getString(StringRes.app_call_scheme))
                && !parsedUri.getScheme().equals(context.getResources().getString(StringRes.app_page_scheme_old))) {
            return false;
        }

        if (parsedUri.getHost() == null) {
            return false;
        }

        if (!(parsedUri.getHost().equals("photoPop")
                || (parsedUri.getHost().equals("share_action") && parsedUri.getPath() != null && parsedUri.getPath().equals("/photoPop")))) {
            return false;
        }

        return true;
    }

    @Override
    public void onHandle(Context context, String uri, int action) {
        Uri parsedUri = Uri.parse(uri);

        // The context is cast to Activity, so onHandle needs an Activity context to work.
        ShareGridDialog shareCardDialog = new ShareGridDialog((Activity) context);
        CommonShareHelper.INSTANCE.shareFromUri(context, shareCardDialog, parsedUri);
    }
}
