/*
 * Plain holder for one photo record: a nullable Long id, five strings and an int sortNum, each
 * with a getter and setter and no checks. ImgBeanDao stores it in IMG_BEAN, where SORT_NUM is the
 * only column that cannot be NULL.
 */
package com.alvenor.mlcarnum.Bean.SQL;

/**
 * A photo record. historyID is the path the photo was first stored under, imgPath the file shown,
 * sortNum the number of records there were before it.
 */
public class ImgBean {

    /**
     * Null until the record is inserted; ImgBeanDao.hasKey uses null to mean unsaved, and
     * updateKeyAfterInsert sets the new row id.
     */
    private Long id;
    private String historyID;
    private String imgName;
    private String imgPath;
    private String remark;
    private String time;
    /**
     * A primitive, so an object built with the no-arg constructor has 0 here, and 0 is what gets
     * stored.
     */
    private int sortNum;

    public ImgBean(Long id, String historyID, String imgName, String imgPath, String remark,
                   String time, int sortNum) {
        this.id = id;
        this.historyID = historyID;
        this.imgName = imgName;
        this.imgPath = imgPath;
        this.remark = remark;
        this.time = time;
        this.sortNum = sortNum;
    }

    public ImgBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHistoryID() {
        return this.historyID;
    }

    public void setHistoryID(String historyID) {
        this.historyID = historyID;
    }

    public String getImgName() {
        return this.imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getImgPath() {
        return this.imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSortNum() {
        return this.sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}
