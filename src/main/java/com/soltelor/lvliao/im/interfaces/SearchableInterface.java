package com.soltelor.lvliao.im.interfaces;

/**
 * 搜索
 */
public interface SearchableInterface {

    /**
     * 搜索
     * @param query 关键字
     */
    void search(String query);

    /**
     * Paired with search; each implementation decides what state clearing resets.
     */
    void clear();
}
