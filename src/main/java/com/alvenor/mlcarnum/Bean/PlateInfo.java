package com.alvenor.mlcarnum.Bean;

/**
 * A plate read by the recogniser: its text, its type (an index into color) and its error code,
 * where -1 means recognised.
 */
public class PlateInfo {
    public static final int TYPE_BLUE = 0;
    public static final int TYPE_GREEN = 4;

    public final String[] color = {"蓝牌", "黄牌", "白牌", "黑牌", "绿牌"};

    private String plateName;
    private int plateType;
    private int errorCode;

    public PlateInfo(String plateName, int plateType, int errorCode) {
        this.plateName = plateName;
        this.plateType = plateType;
        this.errorCode = errorCode;
    }

    public String getPlateName() {
        return plateName;
    }

    public int getPlateType() {
        return plateType;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
