package com.tencent.wegame.individual.protocol;

import androidx.annotation.Keep;

/**
 * Role list request: game_id 0 for every game, start is the paging cursor, size the page size.
 */
@Keep
public class GamerManagerParam {
    private Integer game_id;
    private String start;
    private int size;
    private int stage;

    public Integer getGame_id() {
        return game_id;
    }

    public void setGame_id(Integer game_id) {
        this.game_id = game_id;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }
}
