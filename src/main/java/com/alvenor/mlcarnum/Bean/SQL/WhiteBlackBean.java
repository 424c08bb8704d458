/*
 * Plain holder for a listed plate: a nullable Long id, the plate text, a remark, a time string and
 * the isWhite flag that picks the list, each with a getter and setter and no checks.
 */
package com.alvenor.mlcarnum.Bean.SQL;

/**
 * A plate on the white list (isWhite true) or the black list (isWhite false).
 */
public class WhiteBlackBean {

    /**
     * Null until stored; a Long so that a missing key can be told apart from 0.
     */
    private Long id;
    private String carnum_id;
    private String carnum_remark;
    private String time;
    /**
     * The only field that separates the two lists; an object built with the no-arg constructor
     * defaults to false, which puts it on the black list.
     */
    private boolean isWhite;

    public WhiteBlackBean(Long id, String carnum_id, String carnum_remark, String time, boolean isWhite) {
        this.id = id;
        this.carnum_id = carnum_id;
        this.carnum_remark = carnum_remark;
        this.time = time;
        this.isWhite = isWhite;
    }

    public WhiteBlackBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCarnum_id() {
        return this.carnum_id;
    }

    public void setCarnum_id(String carnum_id) {
        this.carnum_id = carnum_id;
    }

    public String getCarnum_remark() {
        return this.carnum_remark;
    }

    public void setCarnum_remark(String carnum_remark) {
        this.carnum_remark = carnum_remark;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean getIsWhite() {
        return this.isWhite;
    }

    public void setIsWhite(boolean isWhite) {
        this.isWhite = isWhite;
    }
}
