/*
 * Builds a report submission from the id of the reported item, a numeric complaint type, free text
 * and an optional list of image entries. All members, including those of the nested image entry,
 * are set-only, so callers fill them and nothing here reads or checks the values.
 */
package com.soltelor.dating.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 约局举报
 */
public class DatingCommitBean implements Serializable {
    private String id;
    /**
     * An int, so an unset complaint type reads as 0.
     */
    private int complaintType;
    private String content;
    private List<LlComplaintImgList> llComplaintImgList;

    public void setId(String id) {
        this.id = id;
    }

    public void setComplaintType(int complaintType) {
        this.complaintType = complaintType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLlComplaintImgList(List<LlComplaintImgList> llComplaintImgList) {
        this.llComplaintImgList = llComplaintImgList;
    }

    public static class LlComplaintImgList implements Serializable {
        private String imgUrl;
        private int orderValue;
        private int type;

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setOrderValue(int orderValue) {
            this.orderValue = orderValue;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
