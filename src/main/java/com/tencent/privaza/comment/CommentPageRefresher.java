/*
 * Extends the comment input controller so that its reset callback, once replaced in the
 * constructor, still runs the inherited callback and then sets mode to 0.
 */
package com.tencent.privaza.comment;

import com.tencent.wegame.main.commont_api.VoidCallback;
import com.tencent.wegame.comment.CommentInputController;

public class CommentPageRefresher extends CommentInputController {
    private VoidCallback savedListener;

    public CommentPageRefresher() {
        // wrap the inherited reset callback so that it also resets the mode
        this.savedListener = this.resetInputCallback;
        this.resetInputCallback = new VoidCallback() {
            @Override
            public void run() {
                // The saved callback runs first, so mode is cleared only after it finishes.
                CommentPageRefresher.this.savedListener.run();
                CommentPageRefresher.this.mode = 0;
            }
        };
    }
}
