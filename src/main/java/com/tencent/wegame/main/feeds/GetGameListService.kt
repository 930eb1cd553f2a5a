package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import q.b_2
import q.q.a
import q.q.j_2
import q.q.n_2

@Keep
interface GetGameListService {
    /**
     * The header declares a JSON body, so GameListParam must serialise to JSON.
     */
    @j_2("Content-Type: application/json; charset=utf-8")
    @n_2("proxy/index/wegameapp_gamesvr/get_game_list") fun postReq(@a req: GameListParam): b_2<GameListInfo>
}
