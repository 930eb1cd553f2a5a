/*
 * Share sheet anchored to the screen bottom that sorts share buttons into a channel row and an
 * action row and animates itself in and out. The constructor sets the content view, then initViews
 * binds views, hides both rows and routes the cancel button and share_img_layout clicks to
 * playExitAnimation. Each onButtonBound call adds one button to a row, keeping the first five of
 * each row invisible. show() slides and fades the sheet in, then starts five StaggeredAnimators
 * that reveal those positions; the exit animation reverses the slide and dismisses at its end.
 * recordShareType reports only once setShareInfo supplies a non-null ShareContent.
 */
package com.tencent.wegame.common.share;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.service.ServiceManager;

import com.blankj.utilcode.util.SizeUtils;
import com.tencent.wegame.common.share.model.ShareContent;
import com.tencent.wegame.resources.ResIds;
import com.tencent.wegame.resources.ResLayouts;
import com.tencent.wegame.resources.ResStyles;
import com.tencent.wegame.service.business.ReportServiceProtocol;

import java.util.Properties;
import com.tencent.privaza.common.share.ShareDialog;

public class ShareDialog2 extends ShareDialog {
    /**
     * Receives buttons whose flags are enabled after onButtonBound's switch; stays GONE until its
     * first button arrives.
     */
    protected LinearLayout channelLayout;

    /**
     * Receives buttons whose flags stay disabled; also GONE until it gets a button, and while it
     * stays GONE onButtonBound pins the channel row's height.
     */
    protected LinearLayout actionLayout;

    /**
     * Faded through setAlpha during both slides, and its current width and height size the params
     * that updateSharePosition gives shareLayout.
     */
    private View rootView;

    /**
     * The panel moved by topMargin; its height is the slide distance on enter.
     */
    private View shareLayout;

    /**
     * Its height is the slide distance on exit and, minus channelLayout's top, how far each item
     * starts below its resting place.
     */
    private View shareOptRoot;

    /**
     * Null until setShareInfo is called; while null, recordShareType reports nothing.
     */
    private ShareContent shareInfo;

    /**
     * The Activity passed to the constructor, held as a Context and cast back in the exit
     * listeners to check isDestroyed; both constructors take an Activity, so the cast holds.
     */
    private Context activity2;

    public ShareDialog2(Activity activity) {
        this(activity, ResStyles.privaza_dialog, ResLayouts.dialog_share);
    }

    public ShareDialog2(Activity activity, int themeResId, int dialogLayout2) {
        super(activity, themeResId, ResLayouts.layout_share_item);
        // The content view must be set before initViews, because every findViewById there reads
        // this layout.
        this.setContentView(dialogLayout2);
        this.activity2 = activity;

        initViews();

        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Width is the full display width in pixels and height MATCH_PARENT, with bottom gravity,
        // so the window spans the screen and is anchored to its bottom.
        wlp.width = activity.getResources().getDisplayMetrics().widthPixels;
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
    }

    /**
     * 播放开启分享动画
     */
    private void playEnterAnimation() {
        // Counts 0 to 1000 over 250 ms at a constant rate; dividing by 1000 gives the fraction for
        // updateSharePosition, e.g. 500 becomes 0.5.
        ValueAnimator mapAnimator = ValueAnimator.ofInt(0, 1000);
        mapAnimator.setDuration(250);
        mapAnimator.setInterpolator(new LinearInterpolator());
        mapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                updateSharePosition((float) value / 1000, shareLayout.getHeight());
            }
        });
        AnimatorSet set = new AnimatorSet();
        // play(...).with(...).after(mapAnimator) starts all five item animators only once the
        // sheet slide has ended; with their own start delays of 0 to 160 ms, the last one ends
        // about 250 + 160 + 500 = 910 ms after show(). Positions 0 to 4 match the five buttons per
        // row that onButtonBound hides.
        set.play(new StaggeredAnimator(0))
                .with(new StaggeredAnimator(1))
                .with(new StaggeredAnimator(2))
                .with(new StaggeredAnimator(3))
                .with(new StaggeredAnimator(4))
                .after(mapAnimator);
        set.start();
    }

    @Override
    public void show() {
        super.show();
        playEnterAnimation();
    }

    /**
     * 播放关闭分享动画
     */
    private void playExitAnimation() {
        // Same 0 to 1000 range and 250 ms as the enter slide, but decelerating and reversed
        // through 1 - value / 1000, with shareOptRoot's height as the distance; e.g. value 250
        // gives 0.75 of the way shown.
        ValueAnimator mapAnimator = ValueAnimator.ofInt(0, 1000);
        mapAnimator.setDuration(250);
        mapAnimator.setInterpolator(new DecelerateInterpolator());
        mapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                try {
                    // View updates stop once the Activity is destroyed, and any exception from
                    // them is caught and printed rather than thrown out of the frame callback.
                    if(!((Activity) activity2).isDestroyed()) {
                        int value = (Integer) valueAnimator.getAnimatedValue();
                        updateSharePosition(1 - (float) value / 1000, shareOptRoot.getHeight());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mapAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                try {
                    if(!((Activity) activity2).isDestroyed()) {
                        // The dialog is dismissed only when the exit slide ends, and only while
                        // the Activity is alive; if it was destroyed, dismiss is not called here.
                        ShareDialog2.this.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        mapAnimator.start();
    }

    /**
     * 初始化actionbuttonDialog 布局view
     */
    private void initViews() {
        // Runs first because with a duration scale of 0 every ValueAnimator jumps straight to its
        // end value; it writes a process-wide static, so it affects every animator in the app, not
        // only this dialog's.
        AnimatorDurationHelper.ensureAnimationsEnabled();
        rootView = findViewById(ResIds.root);
        shareLayout = findViewById(ResIds.share_layout);
        shareOptRoot = findViewById(ResIds.share_opt_root);
        channelLayout = findViewById(ResIds.share_channel_ll);
        actionLayout = findViewById(ResIds.share_action_ll);
        TextView title =  findViewById(ResIds.dialog_title);

        // Both rows start GONE; onButtonBound makes a row VISIBLE when it adds a button to it, so
        // a row that gets no button stays collapsed.
        channelLayout.setVisibility(View.GONE);
        actionLayout.setVisibility(View.GONE);

        // Clears the window's own enter and exit animations so only the code-driven slide and fade
        // play.
        getWindow().setWindowAnimations(0);
        // Cancel does not dismiss directly; dismissal happens in the exit animation's end
        // listener.
        findViewById(ResIds.btn_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playExitAnimation();
            }

        });
        // A click on share_img_layout closes the sheet the same way as cancel.
        findViewById(ResIds.share_img_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playExitAnimation();
            }
        });
    }

    /**
     * 根据动画百分比来更新分享布局的位置
     * @param percentage
     * @param height
     */
    private void updateSharePosition(float percentage, int height) {
        // Fresh params replace whatever shareLayout had, sizing it to rootView's current width and
        // height, so only topMargin moves it; with height 400 and percentage 0.25, topMargin is
        // 400 - 100 = 300 and rootView's alpha is 0.25.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rootView.getWidth(), rootView.getHeight());
        layoutParams.topMargin = (int) (height - height * percentage);
        shareLayout.setLayoutParams(layoutParams);
        rootView.setAlpha(percentage);

    }

    /**
     * 展示指定位置的控件
     * @param position
     */
    private void showItemAt(final int position) {
        // Each position is applied to both rows at once; the bounds check lets a row with fewer
        // than five buttons skip the higher positions.
        if(position < channelLayout.getChildCount()) {
            View shareItem = channelLayout.getChildAt(position);
            shareItem.setVisibility(View.VISIBLE);
        }
        if(position < actionLayout.getChildCount()) {
            View shareItem = actionLayout.getChildAt(position);
            shareItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新指定位置控件的位置或者透明度
     * @param position
     * @param percentage
     */
    private void animateItemAt(final int position, final float percentage) {
        // overlap is how far an item sits below its resting place at percentage 0; e.g. a
        // shareOptRoot height of 400 and a channelLayout top of 100 give 300, so percentage 0.5
        // sets topMargin to 150. Action-row items use the same offset taken from channelLayout.
        int overlap = shareOptRoot.getHeight() - channelLayout.getTop();
        if(position < channelLayout.getChildCount()) {
            View shareItem = channelLayout.getChildAt(position);
            // The cast needs each row child to carry LinearLayout.LayoutParams; the params are
            // changed in place and set again so the row lays out anew.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shareItem.getLayoutParams();
            layoutParams.topMargin = (int)(overlap - overlap * percentage);
            shareItem.setLayoutParams(layoutParams);
        }
        if(position < actionLayout.getChildCount()) {
            View shareItem = actionLayout.getChildAt(position);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shareItem.getLayoutParams();
            layoutParams.topMargin = (int)(overlap - overlap * percentage);
            shareItem.setLayoutParams(layoutParams);
        }
    }

    /**
     * 自定义每个控件动画效果
     */
    private class StaggeredAnimator extends ValueAnimator {

        /**
         * Animates one item position over 500 ms: its start listener makes the item visible, each
         * update feeds animateItemAt, and a start delay of position × 40 ms spaces the five
         * animators at 0, 40, 80, 120 and 160 ms.
         */
        public StaggeredAnimator(final int position) {
            setIntValues(0, 1000);
            setDuration(500);
            setInterpolator(new Interpolator() {
                float c = 0.8f;

                @Override
                public float getInterpolation(float t) {
                    // Damped sine with period c: t = 0 gives 1 + sin(-π/2) = 0 and t = 1 gives 1 +
                    // 2^-10 · sin(2π) = 1, but in between it overshoots. For example, t = 0.4
                    // gives 1 + 0.0625 · 1 = 1.0625, so the animated value reaches 1062 and, with
                    // overlap 300, topMargin becomes -18, lifting the item above its resting place
                    // before it settles.
                    return (float) (1 + Math.pow(2, -10 * t) * Math.sin((t - (c / 4f)) * 2 * Math.PI / c));
                }
            });
            addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (Integer) valueAnimator.getAnimatedValue();
                    animateItemAt(position, (float) value / 1000);
                }
            });

            addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // The item was set INVISIBLE in onButtonBound and becomes visible here when
                    // its animator starts.
                    showItemAt(position);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            setStartDelay(position * 40);
        }
    }

    @Override
    public void onButtonBound(int index, View buttonView, ShareFlags flags) {
        // The listed types force flags to enabled; any other type keeps the flags as they came
        // into the call.
        switch (getShareTypes().get(index)) {
            case SHARE_TYPE_WX_FRIEND:
            case SHARE_TYPE_WX_MINI:
            case SHARE_TYPE_WX_PYQ:
            case SHARE_TYPE_WX_PYQ_QRCODE:
            case SHARE_TYPE_QQ:
            case SHARE_TYPE_QZONE:
            case SHARE_TYPE_QZONE_QRCODE:
            case SHARE_TYPE_SINA:
            case SHARE_TYPE_SINA_QRCODE:
            case SHARE_TYPE_MORE:
            case SHARE_TYPE_WHATSAPP:
            case BUSS_DEFINE_5:
            case SHARE_TYPE_FACEBOOK:
            case SHARE_TYPE_TWITTER:
            case SHARE_TYPE_INSTAGRAM:
            case SHARE_TYPE_MESSAGES:
            case SHARE_TYPE_MESSENGER:
                flags.setEnabled(true);
                break;
            default:
                break;
        }

        // Enabled buttons go to the channel row and all others to the action row; adding a button
        // also makes its row VISIBLE.
        if(flags.enabled()) {
            channelLayout.addView(buttonView);
            channelLayout.setVisibility(View.VISIBLE);
            // getChildCount already includes the new button, so the buttons counted 1 to 5 in each
            // row start INVISIBLE, keeping their space, and StaggeredAnimator positions 0 to 4
            // reveal them; a sixth or later button stays visible and is not animated.
            if (channelLayout.getChildCount() <= 5) {
                buttonView.setVisibility(View.INVISIBLE);
            }
        } else {
            actionLayout.addView(buttonView);
            actionLayout.setVisibility(View.VISIBLE);
            if (actionLayout.getChildCount() <= 5) {
                buttonView.setVisibility(View.INVISIBLE);
            }
        }
        // This is rechecked after every button. While no button has gone to the action row, the
        // channel row gets the fixed height SizeUtils.dp2px(124f). Once the action row is visible, the
        // height is left as last set.
        if(actionLayout.getVisibility() == View.GONE) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)channelLayout.getLayoutParams();
            layoutParams.height = SizeUtils.dp2px(124f);
            channelLayout.setLayoutParams(layoutParams);
        }
    }

    public void setShareInfo(ShareContent shareInfo) {
        this.shareInfo = shareInfo;
    }

    @Override
    public void recordShareType(ShareType i) {
        // Nothing is reported without share info; the event carries only the title and ext1 from
        // shareInfo.
        if (this.shareInfo == null) {
            return;
        }
        Properties p3 = new Properties();
        // Properties rejects null values, so a null title or ext1 throws NullPointerException
        // here.
        p3.setProperty("id", this.shareInfo.getTitle());
        p3.setProperty("ext1", shareInfo.getExt1());
        // Sends the event under the fixed key "95001001" with the dialog's context, the properties
        // above and a true flag.
        ServiceManager
                .getService(ReportServiceProtocol.class)
                .traceEventEndWithFlags(getContext(), "95001001", p3, true, null);
    }
}
