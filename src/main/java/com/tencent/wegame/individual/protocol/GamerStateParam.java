package com.tencent.wegame.individual.protocol;

import androidx.annotation.Keep;
import com.tencent.privaza.individual.protocol.RoleSet;

/**
 * Hides or shows one role: role_set names the game, the role and hide_op (1 hide, 0 show).
 */
@Keep
public class GamerStateParam {
    private RoleSet role_set;

    public RoleSet getRole_set() {
        return role_set;
    }

    public void setRole_set(RoleSet role_set) {
        this.role_set = role_set;
    }
}
