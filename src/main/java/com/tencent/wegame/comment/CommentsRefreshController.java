/*
 * Wraps the two callbacks inherited from CommentInputController. Each replacement runs the saved
 * original first, then either hides the comment and praise layouts or resets mode to 0.
 */
package com.tencent.wegame.comment;

import android.view.View;

import com.tencent.wegame.main.commont_api.VoidCallback;

public class CommentsRefreshController extends CommentInputController {
    private VoidCallback refreshListener;
    private VoidCallback loadListener;

    public CommentsRefreshController() {
        // The originals must be captured before the fields are reassigned below, or each wrapper
        // would end up calling itself.
        refreshListener = inflateCallback;
        loadListener = resetInputCallback;

        inflateCallback = new VoidCallback() {
            @Override
            public void run() {
                refreshListener.run();
                commentsLayout.setVisibility(View.GONE);
                praiseLayout.setVisibility(View.GONE);
            }
        };

        resetInputCallback = new VoidCallback() {
            @Override
            public void run() {
                loadListener.run();
                mode = 0;
            }
        };
    }
}
