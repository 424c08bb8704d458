/*
 * One page of an image preview: the fragment shows the image file named by its "imgPath" argument
 * in a PhotoView. Tapping the image asks the host ImgListActivity_Pre to show its bottom bar. Only
 * the two-argument constructor puts a path into the arguments that onCreateView reads.
 */
package com.alvenor.mlcarnum.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvenor.mlcarnum.App.MyApp;
import com.alvenor.mlcarnum.Bean.SQL.ImgBean;
import com.alvenor.mlcarnum.R;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;

import java.io.File;

public class ImgListActivity_Fragment extends Fragment {
    private static final String TAG = ImgListActivity_Fragment.class.getSimpleName();
    private Activity mActivity;
    private Context mContext;
    private ImgBean mImgBean;
    private Intent mIntent;
    PhotoView mIdYyPhotoview;


    public ImgListActivity_Fragment() {

    }

    public ImgListActivity_Fragment(Context context) {
        mContext = context;
    }

    /**
     * The image path goes into the arguments that onCreateView reads, so a page recreated through
     * the empty constructor shows it too.
     */
    public ImgListActivity_Fragment(Context context, ImgBean imgBean) {
        mContext = context;
        mImgBean = imgBean;
        Bundle args = new Bundle();
        args.putString("imgPath", imgBean.getImgPath());
        setArguments(args);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the attached activity so getMyActivity can return it.
        mActivity = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_fra, null);
        mIdYyPhotoview = view.findViewById(R.id.id_yy_photoview);

        String imgPath = getArguments().getString("imgPath");
        Uri imgUri;
        // 兼容android7.0 使用共享文件的形式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared under the package name plus
            // ".fileprovider"; getUriForFile throws IllegalArgumentException for a file outside
            // that provider's configured paths.
            imgUri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(imgPath));
        } else {
            imgUri = Uri.fromFile(new File(imgPath));
        }
        mIdYyPhotoview.setImageURI(imgUri);
        // The tap casts getActivity() to ImgListActivity_Pre, so this fragment works only inside
        // that activity; any other host throws ClassCastException on tap.
        mIdYyPhotoview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ImgListActivity_Pre) getActivity()).showBottom();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
