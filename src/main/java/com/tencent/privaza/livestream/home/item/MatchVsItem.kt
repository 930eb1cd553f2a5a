/*
 * Renders one match entry of a schedule list from a Program bean, with state labels, up to two
 * teams, and play, replay, guess and reservation buttons. A full bind runs four steps in a fixed
 * order, while a partial bind carrying the follow-state payload redraws only the reservation
 * button. Whether the row is the program now being shown is decided by comparing the bean's id and
 * season id with values read through getContextData. Reserving sends a request through
 * setMatchProgramFollowState behind a modal loading dialog. On success the callback flips the
 * bean's follow state and asks the list to rebind this item with the follow payload, which lands
 * back in the partial bind.
 */
package com.tencent.privaza.livestream.home.item

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.Group
import app.common.Destroyable
import com.tencent.wegame.core.dialog.DialogBuilder
import com.tencent.wegame.core.dialog.LoadingDialog
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.datasource.notifyItemChanged
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.livestream.Property
import com.tencent.privaza.livestream.R
import com.tencent.wegame.livestream.protocol.MatchProgramFollowRsp
import com.tencent.privaza.livestream.protocol.Program
import com.tencent.wegame.livestream.protocol.setMatchProgramFollowState
import com.tencent.privaza.livestream.reportMatchClickEnterHistoryMatches
import com.tencent.privaza.livestream.reportMatchProgramFutureSubscribeClick
import com.tencent.privaza.livestream.reportMatchProgramItemClickGuess
import com.tencent.privaza.livestream.reportMatchProgramOverReplayClick
import com.tencent.privaza.livestream.reportMatchProgramPlayingSwitchClick
import com.tencent.wegame.drawable2.player.NetworkUtils
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder

class MatchVsItem(context : Context, bean: Program) : BaseRecyclerAdapter<Program>(context, bean) {

    override fun getLayoutId(): Int = R.layout.listitem_match_vs_match

    /**
     * Groups the icon, name and score view ids of one team slot, so both sides can be bound by the
     * same loop.
     */
    data class TeamViewIdStruct(@param:IdRes val teamIconViewId: Int,
                                @param:IdRes val teamNameViewId: Int,
                                @param:IdRes val teamScoreViewId: Int)

    companion object {
        /**
         * Slot 0 is the left team and slot 1 the right, matching bean.teamList indices 0 and 1, so
         * teams beyond the second are never shown.
         */
        private val teamViewIds = listOf(
                TeamViewIdStruct(R.id.left_team_icon_view, R.id.left_team_name_view, R.id.left_team_score_view),
                TeamViewIdStruct(R.id.right_team_icon_view, R.id.right_team_name_view, R.id.right_team_score_view)
        )
    }

    override fun bind(viewHolder: ViewHolder, i: Int) {
        super.bind(viewHolder, i)

        bindStateViews(viewHolder, i)
        bindTeams(viewHolder, i)
        bindPlayButtons(viewHolder, i)
        // bindPlayButtons sets only the reservation button's visibility, while bindFollowButton
        // sets its text and click handler.
        bindFollowButton(viewHolder, i)
    }

    /**
     * A null payload list falls back to a full bind in the base class, and a non-null list without
     * the follow-state key returns without binding anything.
     */
    override fun bind(holder: ViewHolder, i: Int, payloads: MutableList<Any>?) {
        if(payloads == null) {
            super.bind(holder, i, payloads)
            return
        }

        // This payload is sent by requestFollow after a successful change, so only the reservation
        // text and its click handler are refreshed.
        if(payloads.contains("payload_update_follow_state")) {
            bindFollowButton(holder, i)
            return
        }
    }

    // Program status: 1 = upcoming, 2 = live, 3 = finished
    private fun bindStateViews(viewHolder: ViewHolder, i: Int) {
        // For status 1, 2 or 3 exactly one of the three state views is visible, and for any other
        // status all three are hidden; INVISIBLE keeps their space in the layout.
        val playingStateViewGroup = viewHolder.findViewById<Group>(R.id.playing_group_view)
        val hasPastState = bean.status == 3
        playingStateViewGroup.visibility = if(bean.status == 2) View.VISIBLE else View.INVISIBLE

        val pastStateTextView = viewHolder.findViewById<View>(R.id.past_state_text_view)
        pastStateTextView.visibility = if(hasPastState) View.VISIBLE else View.INVISIBLE

        val futureStateTextView = viewHolder.findViewById<TextView>(R.id.future_state_text_view)
        futureStateTextView.visibility = if(bean.status != 1) View.INVISIBLE else View.VISIBLE
        // The start time text is set in every state, even while the view is hidden.
        futureStateTextView.text = bean.beginHourMinute
    }

    private fun bindTeams(viewHolder: ViewHolder, i: Int) {
        // A slot with no team at its index hides its icon and name, and scores are also hidden for
        // upcoming matches; for example, a live match with one team shows the left icon, name and
        // score and leaves the right side empty.
        teamViewIds.forEachIndexed { index, idStruct ->
            val isTeamExist = index in bean.teamList.indices
            val teamIconView = viewHolder.findViewById<ImageView>(idStruct.teamIconViewId)
            val teamNameView = viewHolder.findViewById<TextView>(idStruct.teamNameViewId)
            val teamScoreView = viewHolder.findViewById<TextView>(idStruct.teamScoreViewId)
            teamIconView.visibility = if (isTeamExist) View.VISIBLE else View.INVISIBLE
            teamNameView.visibility = if (isTeamExist) View.VISIBLE else View.INVISIBLE
            teamScoreView.visibility = if (isTeamExist && bean.status != 1) View.VISIBLE else View.INVISIBLE
            if (isTeamExist) {
                val team = bean.teamList[index]
                // The default small logo is shown while the logo loads and if loading fails.
                ImageLoader.getLoader(context).asDrawable(team.logoUrl)
                        .placeholder(R.drawable.wg_logo_default_small)
                        .error(R.drawable.wg_logo_default_small)
                        .into(teamIconView)
                teamNameView.text = team.name
                teamScoreView.text = team.score.toString()
            }
        }
    }

    private fun bindPlayButtons(viewHolder: ViewHolder, i: Int) {
        val bkgView = viewHolder.findViewById<View>(R.id.bkg_view)
        // The selected background marks the row of the program currently being shown.
        bkgView.isSelected = isCurrentProgram()

        val matchPlayIconView = viewHolder.findViewById<TextView>(R.id.match_play_icon_view)
        // The button appears only on rows other than the current one, for live (2) or finished (3)
        // matches; status 2 gets the live label and playing icon, status 3 the replay label and
        // icon, and 0 as a drawable id leaves no icon.
        matchPlayIconView.visibility = if(!isCurrentProgram() && (bean.status == 3 || bean.status == 2)) View.VISIBLE else View.INVISIBLE
        matchPlayIconView.text = when(bean.status) {
            2 -> AppUtils.getString(R.string.live_txt)
            3 -> AppUtils.getString(R.string.program_item_4)
            else -> ""
        }
        matchPlayIconView.setCompoundDrawablesWithIntrinsicBounds(when(bean.status) {
            2 -> R.drawable.icon_match_playing
            3 -> R.drawable.icon_match_replay
            else -> 0
        }, 0, 0, 0)
        // For a finished match the click opens the replay link through OpenSDK, or shows a toast
        // when no link is set. For any other status it asks the host, via the bridge event, to
        // make this program the current one. The view's context must be an Activity for the cast
        // to succeed.
        matchPlayIconView.setOnClickListener {
            if(bean.status == 3) {
                reportMatchProgramOverReplayClick()
                if(bean.replayJumpIntent.isNotEmpty()) {
                    reportMatchClickEnterHistoryMatches(getContextData(Property.game_id.name),
                            getContextData(Property.program_id.name) as Long?,
                            getContextData(Property.season_id.name) as Long?)
                    OpenSDK.peekInstance().handle(matchPlayIconView.context as Activity, bean.replayJumpIntent)
                } else {
                    ToastUtils.showToast(AppUtils.getString(R.string.program_item))
                }
            } else {
                reportMatchProgramPlayingSwitchClick()
                dispatchEvent("item_bridge_event_about_to_change_current_program", bean)
            }
        }

        val matchAlarmIconView = viewHolder.findViewById<View>(R.id.match_alarm_icon_view)
        // The reservation button is shown only for upcoming matches that are not the current row.
        matchAlarmIconView.visibility = if(!isCurrentProgram() && bean.status == 1) View.VISIBLE else View.INVISIBLE

        val matchDiceIconView = viewHolder.findViewById<View>(R.id.match_dice_icon_view)
        // The guess button also needs a non-empty guess link.
        matchDiceIconView.visibility = if(!isCurrentProgram() && bean.status == 1 && bean.guessJumpIntent.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        matchDiceIconView.setOnClickListener {
            reportMatchProgramItemClickGuess(getContextData(Property.game_id.name) as Long?,
                    getContextData(Property.program_id.name) as Long?,
                    getContextData(Property.season_id.name) as Long?)

            // Without a network the guess link is not opened, and a default toast is shown
            // instead.
            if (NetworkUtils.isNetworkAvailable(matchDiceIconView.context)) {
                OpenSDK.peekInstance().handle(matchDiceIconView.context as Activity, bean.guessJumpIntent)
            } else {
                ToastUtils.showDefaultToast()
            }
        }

        // A tap anywhere on the row switches to this program only when it is live and not already
        // current; taps on any other row do nothing.
        viewHolder.itemView.setOnClickListener {
            if (bean.status == 2 && !isCurrentProgram()) {
                reportMatchProgramPlayingSwitchClick()
                dispatchEvent("item_bridge_event_about_to_change_current_program", bean)
            }
        }
    }

    private fun bindFollowButton(viewHolder: ViewHolder, i: Int) {
        val matchAlarmIconView = viewHolder.findViewById<TextView>(R.id.match_alarm_icon_view)
        // The label follows bean.hasFollow, and the report below passes the opposite value, which
        // is the state the tap is about to request.
        matchAlarmIconView.text = AppUtils.getString(if(bean.hasFollow) {
            R.string.reserved_txt
        } else {
            R.string.game_order_view_controller_1
        })
        matchAlarmIconView.setOnClickListener {
            reportMatchProgramFutureSubscribeClick(getContextData(Property.game_id.name) as Long?,
                    getContextData(Property.program_id.name) as Long?,
                    getContextData(Property.season_id.name) as Long?, !bean.hasFollow)
            // Cancelling an existing reservation asks for confirmation first, while making a new
            // one sends the request at once.
            if(bean.hasFollow) {
                showFollowConfirm(matchAlarmIconView.context, {
                    requestFollow(false)
                })
            } else {
                requestFollow(true)
            }
        }
    }

    /**
     * Both the program id and the season id must equal the context values. The comparison goes
     * through equals on Any, so the context values must have the same type as the bean's ids to
     * match.
     */
    private fun isCurrentProgram() = bean.id == getContextData<Any>(Property.program_id.name)
            && bean.seasonId == getContextData<Any>(Property.season_id.name)

    private fun requestFollow(follow: Boolean) {
        // The loading dialog cannot be cancelled, so the user waits for the callback, which
        // dismisses it.
        showProgress()
        setMatchProgramFollowState(getContextData<Any>(Property.tab_fragment_name.name).toString(), bean.id, bean.seasonId, follow, object : DataLoader.Callback2<MatchProgramFollowRsp> {
            override fun onResult(status: Int, errMsg: String?, data: MatchProgramFollowRsp?) {
                // If the hosting context is a Destroyable that is already destroyed, the callback
                // returns before touching the dialog, the bean or any toast.
                if(context is Destroyable && (context as Destroyable).alreadyDestroyed()) return

                dismissProgress()
                // status 0 means the request succeeded
                if(status == 0) {
                    // The bean changes only on success, and the rebind request carries the follow
                    // payload handled by the partial bind.
                    bean.followState(follow)
                    notifyItemChanged(this@MatchVsItem, "payload_update_follow_state")
                }
                // A positive reward count takes priority, giving one message built from the
                // action, its outcome and the points, even on failure. Otherwise success shows a
                // follow or unfollow string, and failure shows the returned errMsg.
                if(data != null && data.rewardNum > 0) {
                    ToastUtils.showToast((if (follow) "预约" else "取消预约") + (if (status == 0) "成功" else "失败") + "\n" + "恭喜你获得" + data.rewardNum + "竞猜积分", Toast.LENGTH_LONG)
                } else if(status == 0) {
                    ToastUtils.showToast(if(follow) AppUtils.getString(R.string.program_item_2) else AppUtils.getString(R.string.program_item_3))
                } else {
                    ToastUtils.showToast(errMsg)
                }
            }
        })
    }

    /**
     * Either button dismisses the dialog, and onConfirm runs only on the positive button, after
     * the dismissal.
     */
    private fun showFollowConfirm(context : Context, onConfirm : () -> Unit) {
        val dialog = DialogBuilder(context)
        dialog.setMessage(AppUtils.getString(R.string.program_item_1))
        dialog.setNegativeText(AppUtils.getString(R.string.common_cancel))
        dialog.setNegativeListener(DialogInterface.OnClickListener { _, _ ->
            dialog.dismiss()
        })
        dialog.setPositiveText(AppUtils.getString(R.string.ok))
        dialog.setPositiveListener(DialogInterface.OnClickListener { _, _ ->
            dialog.dismiss()
            onConfirm.invoke()
        })
        dialog.show()
    }

    /**
     * The dialog is created on first use from the item's context and reused for every request this
     * item makes.
     */
    private val progressDialog: Dialog by lazy {
        LoadingDialog(context)
    }

    private fun showProgress() {
        progressDialog.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    private fun dismissProgress() {
        // The check lets a callback arrive while the dialog is not showing without any effect.
        if (progressDialog.isShowing)
            progressDialog.dismiss()
    }
}
