/*
 * Builds one region record through setters only, and nothing here reads it back. The parent value
 * ties each record to another record's id, so the records form a tree.
 */
package com.soltelor.match.bean;

/**
 * One region as a flat record: its id, its parent's id, its level and its name.
 */
public class ResultCityBean {

    private int id;
    private int parent;
    private int lvl;
    private String name;

    public void setId(int id) {
        this.id = id;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public void setLvl(int lvl) {
        this.lvl = lvl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
