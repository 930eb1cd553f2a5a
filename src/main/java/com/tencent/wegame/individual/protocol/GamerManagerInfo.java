/*
 * Holds the role list answer: a result code that stays -1 until the answer sets it, an error text,
 * the order of the game ids, and one GameRoleInfoData page for each of three game kinds.
 */
package com.tencent.wegame.individual.protocol;

import androidx.annotation.Keep;
import java.util.List;

/**
 * Role list answer: result 0 on success, the games in display order and each game's roles.
 */
@Keep
public class GamerManagerInfo {
    /**
     * Starts at -1, so an answer with no result field does not read as success, which is 0.
     */
    private int result = -1;
    private String errmsg;
    /**
     * Boxed Integers, and the list itself is null if the answer omits it.
     */
    private List<Integer> game_id_order;
    private GameRoleInfoData lol_role_list;
    private GameRoleInfoData dnf_role_list;
    private GameRoleInfoData cf_role_list;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public List<Integer> getGame_id_order() {
        return game_id_order;
    }

    public void setGame_id_order(List<Integer> game_id_order) {
        this.game_id_order = game_id_order;
    }

    /**
     * Each of these pages may be null when the answer has no entry for that game.
     */
    public GameRoleInfoData getLol_role_list() {
        return lol_role_list;
    }

    public void setLol_role_list(GameRoleInfoData lol_role_list) {
        this.lol_role_list = lol_role_list;
    }

    public GameRoleInfoData getDnf_role_list() {
        return dnf_role_list;
    }

    public void setDnf_role_list(GameRoleInfoData dnf_role_list) {
        this.dnf_role_list = dnf_role_list;
    }

    public GameRoleInfoData getCf_role_list() {
        return cf_role_list;
    }

    public void setCf_role_list(GameRoleInfoData cf_role_list) {
        this.cf_role_list = cf_role_list;
    }
}
