/*
 * Plain holder for one plate prefix row: a nullable Long id plus seven string fields, each with a
 * getter and setter, with nothing derived or checked. HistoryBean extends it and reuses the same
 * fields for a whole plate's record, so any change here also changes HISTORY_BEAN's columns.
 */
package com.alvenor.mlcarnum.Bean.SQL;

/**
 * A plate prefix (province character plus city letter, e.g. "京A") and its region. Field names are
 * the keys of res/raw/car_carnum.json.
 */
public class CarNumBean {

    /**
     * A Long rather than a long so null can mean not stored yet; for HistoryBean, the DAO's hasKey
     * treats null as unsaved and updateKeyAfterInsert fills in the new row id.
     */
    private Long id;
    /**
     * In HistoryBean this holds the full plate and is the UNIQUE column of HISTORY_BEAN.
     */
    private String carnum_id;
    private String province_id;
    private String province_name;
    private String province_code;
    private String city_name;
    private String city_code;
    private String city_id;

    /**
     * HistoryBean's full constructor passes its region fields straight through here.
     */
    public CarNumBean(Long id, String carnum_id, String province_id, String province_name,
                      String province_code, String city_name, String city_code, String city_id) {
        this.id = id;
        this.carnum_id = carnum_id;
        this.province_id = province_id;
        this.province_name = province_name;
        this.province_code = province_code;
        this.city_name = city_name;
        this.city_code = city_code;
        this.city_id = city_id;
    }

    /**
     * Needed by HistoryBean's no-arg constructor, which HistoryBeanDao.readEntity uses before it
     * fills in every field from a cursor.
     */
    public CarNumBean() {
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

    public String getProvince_id() {
        return this.province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getProvince_name() {
        return this.province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getProvince_code() {
        return this.province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getCity_name() {
        return this.city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_code() {
        return this.city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getCity_id() {
        return this.city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }
}
