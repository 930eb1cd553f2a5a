/*
 * Adapts the comment input controller for replies by replacing three inherited hooks in its
 * constructor; the inflate and reset hooks first run the versions the parent left, then add
 * reply-only steps.
 */
package com.tencent.wegame.comment;

import android.view.View;

import com.tencent.wegame.framework.moment.like.MomentFeed;
import com.tencent.wegame.main.commont_api.ResultProvider;
import com.tencent.wegame.main.commont_api.VoidCallback;
import com.tencent.wegame.moment.ColorResIds;

public class ReplyCommentPanel extends CommentInputController {
	public ReplyCommentPanel(){
		inflateCallback = new VoidCallback(){

			@Override
			public void run() {
				// Runs the parent's inflate steps first, so the hides and the page type set below
				// are applied after them.
				resetCallback.run();
				getView().setBackgroundColor(getContext().getResources().getColor(ColorResIds.C4));
				commentsLayout.setVisibility(View.GONE);
				praiseLayout.setVisibility(View.GONE);
				setPageType(PageType.REPLY_PAGE);
				
			}
			
		};
		
		resetInputCallback = new VoidCallback(){

			@Override
			public void run() {
				clearReplyCallback.run();
				PostReplyCommentRequest request = replyRequest;
				// Blanked after the parent's reset runs, so the reply target ends up empty
				// whatever that reset did.
				request.reply_to = "";
				request.reply_id = "";
				
			}
			
		};
		
		
		momentSupplier = new ResultProvider<MomentFeed>(){

			@Override
			public MomentFeed get() {
				// Builds a new feed on every get() and reads appId at call time, not at
				// construction.
				return new MomentFeedByType(appId);
			}

			
			
		};
	}
	// Field initializers run before the constructor body, so these hold the parent's original callbacks.
	private VoidCallback resetCallback = inflateCallback;
	private VoidCallback clearReplyCallback = resetInputCallback;
}
