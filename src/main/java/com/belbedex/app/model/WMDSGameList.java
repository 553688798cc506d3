/*
 * Holds one named group of games, with an id and a list of WMDSGameInfo entries. The search screen
 * walks each group's sort_list to index the games, so that list must not be null.
 */
package com.belbedex.app.model;

import java.io.Serializable;
import java.util.List;

public class WMDSGameList implements Serializable {
    private String name;
    private int id;
    private List<WMDSGameInfo> sort_list;

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public List<WMDSGameInfo> getSort_list() {
        return this.sort_list;
    }

    public void setId(int value) {
        this.id = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setSort_list(List<WMDSGameInfo> value) {
        this.sort_list = value;
    }
}
