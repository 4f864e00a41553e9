/*
 * Plain tree node whose public fields Divisions fills and links while loading; getName and getText
 * both return name.
 */
package com.soltelor.match.util;

import java.util.List;

public class DivisionModel implements Division {

    /**
     * Stays null until Divisions attaches a first child, so leaf nodes keep null here.
     */
    public List<Division> children;
    public DivisionModel parent;

    public int id;
    public int lvl;
    /**
     * A value of 0 tells Divisions that this node has no parent to link.
     */
    public int parentId;
    public String name;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<Division> getChildren() {
        return children;
    }

    @Override
    public DivisionModel getParent() {
        return parent;
    }


    @Override
    public String getText() {
        return name;
    }
}
