/*
 * Holds one list of tags as a status code, a message and entries. Each entry has an id, a name and
 * a click flag.
 */
package com.soltelor.lvliao.model;

import java.util.List;

/** Tags of one kind (report reasons, cancel reasons, search words). */

public class TagsModel {
    private int code;
    private String message;
    /**
     * Null until set; the getter returns this same list.
     */
    private List<Tag> data;

    public static class Tag {
        private String id;
        private String tagName;
        /**
         * Each tag holds its own flag, so a single-choice list must clear the other tags itself.
         * For example, clicking tag 1 after tag 3 leaves both true until tag 3 is reset.
         */
        private boolean click;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Tag> getData() {
        return data;
    }

    public void setData(List<Tag> data) {
        this.data = data;
    }
}
