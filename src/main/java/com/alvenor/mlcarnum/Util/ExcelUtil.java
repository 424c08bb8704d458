package com.alvenor.mlcarnum.Util;

import android.content.Context;

import java.io.File;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Writes .xls files with JExcelApi: the header row first (initExcel), then the data rows below it
 * (writeObjListToExcel). Errors are only printed.
 */
public class ExcelUtil {

    public static void makeDir(File dir) {
        dir.mkdirs();
    }

    /**
     * Creates (or overwrites) the file with one sheet whose row 0 holds the titles.
     */
    public static void initExcel(String filePath, String[] title) {
        try {
            WritableWorkbook workbook = Workbook.createWorkbook(new File(filePath));
            WritableSheet sheet = workbook.createSheet("车牌识别历史", 0);
            for (int col = 0; col < title.length; col++) {
                sheet.addCell(new Label(col, 0, title[col]));
            }
            workbook.write();
            workbook.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one row per entry below the rows already in sheet 0, one cell per string.
     */
    public static void writeObjListToExcel(List<? extends List<String>> objList, String filePath, Context context) {
        try {
            File file = new File(filePath);
            Workbook old = Workbook.getWorkbook(file);
            WritableWorkbook workbook = Workbook.createWorkbook(file, old);
            WritableSheet sheet = workbook.getSheet(0);
            int firstRow = sheet.getRows();
            for (int row = 0; row < objList.size(); row++) {
                List<String> cells = objList.get(row);
                for (int col = 0; col < cells.size(); col++) {
                    sheet.addCell(new Label(col, firstRow + row, cells.get(col)));
                }
            }
            workbook.write();
            workbook.close();
            old.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
