/*
 * Holds one Gambit1 in data, which splits topics into two lists of GambitModel.Gambit. Both lists,
 * and data itself, stay null until set.
 */
package com.soltelor.lvliao.model;

import java.util.List;

/**
 * @Description 话题Bean
 */
public class MyGambitModel {


    private Gambit1 data;

    /**
     * The two lists are independent; nothing here removes a topic from one list when it appears in
     * the other.
     */
    public static class Gambit1 {
        private List<GambitModel.Gambit> gambitListImg;//推荐的话题
        private List<GambitModel.Gambit> myGambitList;//话题列表

        public void setGambitListImg(List<GambitModel.Gambit> gambitListImg) {
            this.gambitListImg = gambitListImg;
        }

        public void setMyGambitList(List<GambitModel.Gambit> myGambitList) {
            this.myGambitList = myGambitList;
        }

        public List<GambitModel.Gambit> getGambitListImg() {
            return gambitListImg;
        }

        public List<GambitModel.Gambit> getMyGambitList() {
            return myGambitList;
        }
    }

    public void setData(Gambit1 data) {
        this.data = data;
    }

    public Gambit1 getData() {
        return data;
    }
}
