/*
 * Holds one game entry from the bundled game lists: its numeric id, type, order and sort values,
 * plus a name and a picture string. The getters and setters only read and write the fields,
 * without checks. The search screen uses the name as the key of its lookup map.
 */
package com.belbedex.app.model;

import java.io.Serializable;

public class WMDSGameInfo implements Serializable {
    private int game_type;
    private int game_id;
    private int order;
    private int sort;
    private String game_pic;
    private String game_name;

    public int getGame_id() {
        return this.game_id;
    }

    public String getGame_name() {
        return this.game_name;
    }

    public String getGame_pic() {
        return this.game_pic;
    }

    public int getGame_type() {
        return this.game_type;
    }

    public int getOrder() {
        return this.order;
    }

    public int getSort() {
        return this.sort;
    }

    public void setGame_id(int value) {
        this.game_id = value;
    }

    public void setGame_name(String value) {
        this.game_name = value;
    }

    public void setGame_pic(String value) {
        this.game_pic = value;
    }

    public void setGame_type(int value) {
        this.game_type = value;
    }

    public void setOrder(int value) {
        this.order = value;
    }

    public void setSort(int value) {
        this.sort = value;
    }
}
