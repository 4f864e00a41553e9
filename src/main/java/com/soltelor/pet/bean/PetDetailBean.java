/*
 * Holds one pet's profile as read. It has codes for type and sex with a ready sexName text, age
 * and birthday, breed, a head portrait and an image list.
 */
package com.soltelor.pet.bean;

import java.util.List;

/**
 * Answer of pet/getUserPetDetail: one of my pets (type 1 dog, 2 cat, 3 other; sex 1-4).
 */
public class PetDetailBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int id;
        private String petName;
        private int type;
        private int sex;
        private String sexName;
        /**
         * Age is an int and birthday is text. Neither is derived from the other here, so they
         * disagree whenever the answer does.
         */
        private int age;
        private String birthday;
        private String breed;
        private String headPortrait;
        private List<ImgList> imgList;

        public int getId() {
            return id;
        }

        public String getPetName() {
            return petName;
        }

        public int getType() {
            return type;
        }

        public int getSex() {
            return sex;
        }

        public String getSexName() {
            return sexName;
        }

        public int getAge() {
            return age;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getBreed() {
            return breed;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public List<ImgList> getImgList() {
            return imgList;
        }

        public static class ImgList {
            private String imgUrl;
            /**
             * Each image carries its orderValue, but nothing here sorts imgList by it. The list
             * keeps the order it was received in.
             */
            private int orderValue;

            public String getImgUrl() {
                return imgUrl;
            }

            public int getOrderValue() {
                return orderValue;
            }
        }
    }
}
