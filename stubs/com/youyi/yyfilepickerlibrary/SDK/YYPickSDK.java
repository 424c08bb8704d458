// Stand-in for the maker's com.youyi.yyfilepickerlibrary.SDK.YYPickSDK: a folder picker. A real
// AlertDialog lists the external storage folder itself (first item) and its sub-folders; tapping
// one answers (true, folder name, absolute path). Tests tap with
// ShadowAlertDialog.getLatestAlertDialog().clickOnItem(position).
package com.youyi.yyfilepickerlibrary.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YYPickSDK {
    private Context mContext;

    private YYPickSDK(Context context) {
        mContext = context;
    }

    public static YYPickSDK getInstance(Context context) {
        return new YYPickSDK(context);
    }

    public void choseFolder(final OnFolderListener listener) {
        File root = Environment.getExternalStorageDirectory();
        final List<File> folders = new ArrayList<>();
        folders.add(root);
        File[] subs = root.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isDirectory();
            }
        });
        if (subs != null) {
            Collections.addAll(folders, subs);
        }
        String[] names = new String[folders.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = folders.get(i).getName();
        }
        new AlertDialog.Builder(mContext).setTitle(root.getAbsolutePath()).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File folder = folders.get(which);
                listener.result(true, folder.getName(), folder.getAbsolutePath());
            }
        }).show();
    }

    public interface OnFolderListener {
        void result(boolean success, String name, String folderPath);
    }
}
