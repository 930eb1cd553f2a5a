/*
 * Holds one game's page of roles from the role list answer: the game, a string paging cursor, a
 * finish flag, a count, and one typed role list for each of three game kinds. GamerManagerInfo
 * holds one of these for each kind. Each field has a plain getter and setter, and each getter
 * returns the stored reference itself.
 */
package com.tencent.wegame.individual.protocol;

import androidx.annotation.Keep;
import java.util.List;
import com.tencent.privaza.individual.protocol.LolListData;

/**
 * One game's page of the user's roles in the role manager: the game, the paging cursor (next, is_finish = 1 on the last page), the role count and the roles of that game's kind.
 */
@Keep
public class GameRoleInfoData {
    /**
     * Boxed Integer rather than int, so when the answer leaves the field out it stays null instead
     * of 0.
     */
    private Integer game_id;
    private String game_name;
    private String next;
    /**
     * Unboxing a null is_finish or total into an int throws NullPointerException, so callers check
     * for null first.
     */
    private Integer is_finish;
    private Integer total;
    /**
     * Any of the three lists may be null when the answer carries no roles of that kind.
     */
    private List<LolListData> lol_roles;
    private List<DnfListData> dnf_roles;
    private List<CfListData> cf_roles;

    public Integer getGame_id() {
        return game_id;
    }

    public void setGame_id(Integer game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public Integer getIs_finish() {
        return is_finish;
    }

    public void setIs_finish(Integer is_finish) {
        this.is_finish = is_finish;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Returns the list itself, so a caller's changes to it show here too.
     */
    public List<LolListData> getLol_roles() {
        return lol_roles;
    }

    public void setLol_roles(List<LolListData> lol_roles) {
        this.lol_roles = lol_roles;
    }

    public List<DnfListData> getDnf_roles() {
        return dnf_roles;
    }

    public void setDnf_roles(List<DnfListData> dnf_roles) {
        this.dnf_roles = dnf_roles;
    }

    public List<CfListData> getCf_roles() {
        return cf_roles;
    }

    public void setCf_roles(List<CfListData> cf_roles) {
        this.cf_roles = cf_roles;
    }
}
