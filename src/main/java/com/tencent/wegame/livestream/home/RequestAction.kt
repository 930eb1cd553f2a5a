/*
 * Issues two independent requests when invoked, one for the program list and one for the match tab
 * list. Each is guarded by its own pending flag and sequence counter kept on the fragment. Unless
 * force is set, a request is dropped while its previous one is still pending. Each callback
 * captures the sequence value at send time and ignores a response once a newer request has bumped
 * the counter, so only the latest response is applied. Only that latest response clears the
 * pending flag.
 */
package com.tencent.wegame.livestream.home

import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.datasource.DataLoader
import com.tencent.wegame.livestream.home.MatchGameFragment.LoadReason
import com.tencent.privaza.livestream.protocol.GetMatchTabListRsp
import com.tencent.wegame.livestream.protocol.ProgramListAssembleResult

internal class RequestAction(
    private val factory: RequestActionFactory,
    private val force: Boolean,
    private val reason: LoadReason
) : () -> Unit {
    /**
     * Lets the action be passed wherever a () -> Unit is expected.
     */
    override fun invoke() = requestData()

    fun requestData() {
        val fragment = factory.fragment
        // 避免多次重复请求
        if (!force && fragment.reqProgramListPending) {
            fragment.reportLogger.warn(
                "[reqProgramList|$reason] " +
                        "drop req because " +
                        "forceReq=$force, " +
                        "reqProgramListPending=${fragment.reqProgramListPending}"
            )
        } else {
            // Incremented before it is captured below, so this request's id is the new value.
            ++fragment.reqProgramListSeq
            fragment.reqProgramListPending = true
            fragment.reportLogger.info(
                "[reqProgramList|$reason] " +
                        "post req with reqProgramListSeq=${fragment.reqProgramListSeq}"
            )
            // For example, if request 3 is in flight and a forced request raises the counter to 4,
            // the response to 3 sees 3 != 4 and is dropped, and pending stays true until the
            // response to 4 arrives.
            val lastReqProgramListSeq = fragment.reqProgramListSeq
            fragment.requestProgramList(
                reason = reason,
                gameId = fragment.gameIdValue,
                checkLiveId = fragment.refreshLiveId,
                callback = object :
                    DataLoader.Callback2<ProgramListAssembleResult> {
                    override fun onResult(
                        code: Int,
                        msg: String?,
                        rsp: ProgramListAssembleResult?
                    ) {
                        // The destroyed check comes first, so neither state nor views are touched
                        // after destruction.
                        if (fragment.alreadyDestroyed()) return

                        if (lastReqProgramListSeq != fragment.reqProgramListSeq) {
                            // 丢弃过期的响应
                            fragment.reportLogger.warn(
                                "[reqProgramList|$reason] [Callback] " +
                                        "ignore rsp because rsp outdated. " +
                                        "lastReqProgramListSeq=$lastReqProgramListSeq, " +
                                        "curReqProgramListSeq=${fragment.reqProgramListSeq}"
                            )
                            return
                        }

                        // Cleared only after the staleness check, so a stale reply cannot reopen
                        // the gate while a newer request is in flight.
                        fragment.reqProgramListPending = false

                        if (0 == code) {
                            // rsp!! requires every code-0 result to carry a response.
                            fragment.applyProgramList(rsp!!)
                        } else {
                            // When content is already shown, errors appear as a toast; otherwise
                            // the full error page offers retryAction.
                            if (fragment.pageHelper.hasContent()) {
                                ToastUtils.showToast(fragment.activity!!, msg)
                            } else {
                                fragment.pageHelper.showError(code, msg, fragment.retryAction)
                            }
                        }
                    }
                }
            )
        }
        // Gated separately from the program list, so one request may be dropped while the other is
        // sent.
        if (!force && fragment.reqMatchTabListPending) {
            fragment.reportLogger.warn(
                "[reqMatchTabList|$reason] " +
                        "drop req because " +
                        "forceReq=$force, " +
                        "reqMatchTabListPending=${fragment.reqMatchTabListPending}"
            )
        } else {
            ++fragment.reqMatchTabListSeq
            fragment.reqMatchTabListPending = true
            fragment.reportLogger.info(
                "[reqMatchTabList|$reason] " +
                        "post req with reqMatchTabListSeq=${fragment.reqMatchTabListSeq}"
            )
            val lastReqMatchTabListSeq = fragment.reqMatchTabListSeq
            fragment.requestMatchTabList(
                reason = reason,
                gameId = fragment.gameIdValue,
                callback = object : DataLoader.Callback2<GetMatchTabListRsp> {
                    override fun onResult(code: Int, msg: String?, rsp: GetMatchTabListRsp?) {
                        if (fragment.alreadyDestroyed()) return

                        if (lastReqMatchTabListSeq != fragment.reqMatchTabListSeq) {
                            // 丢弃过期的响应
                            fragment.reportLogger.warn(
                                "[reqMatchTabList|$reason] [Callback] " +
                                        "ignore rsp because rsp outdated. " +
                                        "lastReqMatchTabListSeq=$lastReqMatchTabListSeq, " +
                                        "curReqMatchTabListSeq=${fragment.reqMatchTabListSeq}"
                            )
                            return
                        }

                        fragment.reqMatchTabListPending = false

                        // A failure or a null rsp leaves matchTabs unchanged, and nothing is
                        // shown.
                        if (0 == code && rsp != null) {
                            fragment.matchTabs = rsp.tabs
                            fragment.updateTabListAsync()
                        }
                    }
                }
            )
        }
    }
}
