package com.alvenor.mlcarnum.Bean.SQL;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * One record per plate: the plate's region (the CarNumBean fields, carnum_id being the whole plate),
 * history_id (the plate again), time of the first entry, timeList of every entry, last_state true
 * while the car is in.
 */
public class HistoryBean extends CarNumBean {

    private String history_id;
    private String time;
    private List<String> timeList;
    private boolean last_state;

    public HistoryBean(Long id, String history_id, String carnum_id, String province_id,
                       String province_name, String province_code, String city_name, String city_code,
                       String city_id, String time, List<String> timeList, boolean last_state) {
        super(id, carnum_id, province_id, province_name, province_code, city_name, city_code, city_id);
        this.history_id = history_id;
        this.time = time;
        this.timeList = timeList;
        this.last_state = last_state;
    }

    public HistoryBean() {
    }

    public String getHistory_id() {
        return this.history_id;
    }

    public void setHistory_id(String history_id) {
        this.history_id = history_id;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<String> getTimeList() {
        return this.timeList;
    }

    public void setTimeList(List<String> timeList) {
        this.timeList = timeList;
    }

    public boolean getLast_state() {
        return this.last_state;
    }

    public void setLast_state(boolean last_state) {
        this.last_state = last_state;
    }

    /**
     * Stores timeList as a JSON array in one TEXT column.
     */
    public static class TimeListConverter implements PropertyConverter<List<String>, String> {

        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            return new Gson().fromJson(databaseValue, new TypeToken<List<String>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<String> entityProperty) {
            return new Gson().toJson(entityProperty);
        }
    }
}
