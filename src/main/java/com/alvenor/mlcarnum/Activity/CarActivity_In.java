/*
 * Runs a full-screen camera preview that reads licence plates from preview frames and stores the
 * plates the user confirms. surfaceChanged opens the camera, fixes a 640x480 preview and registers
 * this activity as the frame callback; onPreviewFrame passes frames to PlateRecognition and takes
 * the best plate. Each recognised plate counts against a daily total: for a non-VIP user at 20, a
 * dialog offers an ad or VIP instead of the result. Otherwise the plate is checked against the
 * white/black list, shown, and offered in a tip dialog; confirming it calls addToHistory. The
 * isShow and mShowTip flags stop new frames from opening further dialogs while one is open.
 */
package com.alvenor.mlcarnum.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvenor.mlcarnum.App.MyAD.ADSDK;
import com.alvenor.mlcarnum.App.MyApp;
import com.alvenor.mlcarnum.Bean.PlateInfo;
import com.alvenor.mlcarnum.Bean.SQL.CarNumBean;
import com.alvenor.mlcarnum.Bean.SQL.CarNumBeanSqlUtil;
import com.alvenor.mlcarnum.Bean.SQL.HistoryBean;
import com.alvenor.mlcarnum.Bean.SQL.HistoryBeanSqlUtil;
import com.alvenor.mlcarnum.Bean.SQL.WhiteBlackBean;
import com.alvenor.mlcarnum.Bean.SQL.WhiteBlackBeanSqlUtil;
import com.alvenor.mlcarnum.R;
import com.alvenor.mlcarnum.Util.ActivityUtil;
import com.alvenor.mlcarnum.Util.ClickUtils;
import com.alvenor.mlcarnum.Util.DataUtil;
import com.alvenor.mlcarnum.Util.LayoutDialogUtil;
import com.alvenor.mlcarnum.Util.TimeUtils;
import com.alvenor.mlcarnum.wxapi.PayVIPActivity;
import com.alvenor.mlcarnum.wxapi.YYPaySDK;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyZxingView;
import com.zeusee.main.lpr.jni.PlateRecognition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CarActivity_In extends BaseActivity implements
        Camera.PreviewCallback, SurfaceHolder.Callback, View.OnClickListener {

    private static final int CAMERA_REQUEST_CODE = 100;
    /**
     * Frame size that surfaceChanged sets on the camera and that onPreviewFrame hands to the
     * recogniser; both stay 0 until surfaceChanged runs.
     */
    private int PreviewHeight=0, PreviewWidth=0;

    SurfaceView mSurfaceView2;
    MyZxingView mIdZxingView;
    ImageView mIdClose;
    SeekBar mIdSeekbar;
    TextView mIdResult;

    /**
     * 1 while the showRes dialog is open, 0 otherwise.
     */
    int SwitchFlag=0;

    /**
     * Time of the last frame that gave a recogniser result; frames that come within 150 ms of it
     * are skipped.
     */
    long currentTime;

    /**
     * True while a plate tip dialog from onPreviewFrame is open; frames are dropped until its
     * callback clears it.
     */
    private boolean isShow;
    /**
     * The last_state a confirmed plate is recorded with: true for entry, false for exit.
     */
    protected boolean mIn = true;
    /**
     * True while the daily-limit dialog is open, so later frames with plates do not stack another
     * copy.
     */
    private boolean mShowTip;

    /**
     * Last zoom level requested, kept within 0..getMaxZoom().
     */
    int curZoomValue = 0;

    /**
     * Set in surfaceChanged and back to null in surfaceDestroyed; the lifecycle methods check it
     * for null before use.
     */
    Camera camera = null;
    /**
     * Shared parameter object; surfaceChanged and pointFocus re-read it from the camera before
     * changing it.
     */
    Camera.Parameters parameters;

    private int mode;
    private float dist;
    static final int ZOOM = 2;
    static final int FOCUS = 1;
    public static final String FOCUS_MODE_MACRO = "macro";


    /**
     * Restarts only the preview; the camera itself comes from surfaceChanged, so on first launch
     * camera is still null here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != camera) {
            camera.startPreview();
        }
    }

    /**
     * Stops the preview but leaves the camera open; release happens in surfaceDestroyed.
     */
    @Override
    public void onPause() {
        Log.i("CarMainActivity", "Activity On Pasue");
        if (null != camera) {
            camera.stopPreview();
        }
        super.onPause();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android refuses window features once content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_car_in);

        // initView must run first, since init uses the views it looks up.
        initView();
        init();
    }

    private void init(){
        // Registers the surface callbacks that open and release the camera.
        mSurfaceView2.getHolder().addCallback(this);

        mSurfaceView2.setKeepScreenOn(true);


        mIdSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seek bar progress goes straight to zoomMethod as a zoom level, where it is
                // clamped to the camera's maximum.
                zoomMethod(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    //缩放操作
    private void zoomMethod(int level) {
        //获取camera对象的Parameters对象，获取相机的参数
        Camera.Parameters parameters;
        // A camera exception, including a null camera before the surface exists, is caught and
        // only printed.
        try {
            parameters = camera.getParameters();
            //判断是否支持缩放操作
            if (!parameters.isZoomSupported()) {
                return;
            }
            // Example: level 50 with getMaxZoom 30 stores 30, a negative level stores 0. Without
            // smooth zoom the level is set through parameters at once; otherwise startSmoothZoom
            // moves to it.
            curZoomValue = level;
            //判断缩放值是否超出边界
            if (curZoomValue < 0) {
                curZoomValue = 0;
            } else if (curZoomValue > parameters.getMaxZoom()) {
                curZoomValue = parameters.getMaxZoom();
            }
            //判断是否支持平滑缩放

            if (!parameters.isSmoothZoomSupported()) {
                parameters.setZoom(curZoomValue);
                camera.setParameters(parameters);
                return;
            } else {
                camera.startSmoothZoom(curZoomValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Steps the zoom by delta from curZoomValue, clamps it, moves the seek bar to a percentage and
     * applies the zoom like zoomMethod.
     */
    private void addZoomIn(int delta) {
        try {
            Camera.Parameters params = camera.getParameters();
            if (!params.isZoomSupported()) {
                return;
            }
            curZoomValue += delta;
            if (curZoomValue < 0) {
                curZoomValue = 0;
            } else if (curZoomValue > params.getMaxZoom()) {
                curZoomValue = params.getMaxZoom();
            }



            // Percentage is read from the shared parameters object: zoom 15 of max 30 gives
            // 15/30*100 = 50.
            int value = (int) ((float) parameters.getZoom() / parameters.getMaxZoom() * 100);

            mIdSeekbar.setProgress(value);

            if (!params.isSmoothZoomSupported()) {
                params.setZoom(curZoomValue);
                camera.setParameters(params);
                return;
            } else
                camera.startSmoothZoom(curZoomValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Cancels any focus in progress, then on API 14 and above sets a metering area at the touch
     * point and continuous-picture focus, applies the parameters and calls autoFocus.
     */
    private void pointFocus(int x, int y) {
        camera.cancelAutoFocus();
        parameters = camera.getParameters();
        // Metering areas need API 14; below it the re-read parameters are applied unchanged.
        if (Build.VERSION.SDK_INT >= 14) {
            showPoint(x, y);
        }
        camera.setParameters(parameters);
        autoFocus();
    }

    private void autoFocus() {
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The camera may have been released during the 100 ms wait, so it is checked again
                // before use.
                if (camera == null) return;
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                    }
                });
            }
        };
    }


    /**
     * 多点触碰
     */
    private float spacing(MotionEvent event) {
        if (event == null) {
            return 0;
        }
        // Distance between the first two touch pointers, so the event must hold two; points (0,0)
        // and (3,4) give 5.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void showPoint(int x, int y) {
        // Only when metering areas are supported: screen pixels map to the camera's -1000..1000
        // space with axes swapped for the 90 degree preview. With CameraUtil.screenWidth 1080 and
        // screenHeight 1920, touch (540, 960) gives rectY = -540*2000/1080+1000 = 0 and rectX =
        // 960*2000/1920-1000 = 0.
        if (parameters.getMaxNumMeteringAreas() > 0) {
            List<Camera.Area> areas = new ArrayList<Camera.Area>();
            //xy变换了
            int rectY = -x * 2000 / CameraUtil.screenWidth + 1000;
            int rectX = y * 2000 / CameraUtil.screenHeight - 1000;

            // A 200-unit square around the point, with an edge snapped to -1000 or 1000 when the
            // centre is within 100 of the border; rectX 950 gives left 850 and right 1000.
            int left = rectX < -900 ? -1000 : rectX - 100;
            int top = rectY < -900 ? -1000 : rectY - 100;
            int right = rectX > 900 ? 1000 : rectX + 100;
            int bottom = rectY > 900 ? 1000 : rectY + 100;
            Rect area1 = new Rect(left, top, right, bottom);
            // Weight 800 sits inside the 1..1000 range the camera API accepts for areas.
            areas.add(new Camera.Area(area1, 800));
            parameters.setMeteringAreas(areas);
        }

        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
    }

    //对话Dialog
    private void showRes(String res) {
        //防止连续多次弹出警告警
        if (SwitchFlag == 0) {
            // Cleared only in onCancel; until then later calls show nothing.
            SwitchFlag = 1;
            new AlertDialog.Builder(CarActivity_In.this)
                    .setTitle("识别结果")
                    .setMessage(res)// 设置内容
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface arg0) {
                            SwitchFlag = 0;
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // currentTime changes only when the recogniser returns a result, so frames without one are
        // all processed until a plate appears.
        long now = System.currentTimeMillis();
        if (now - currentTime>150) {
            // While a plate tip or the VIP dialog is showing, frames are dropped without touching
            // currentTime.
            if(isShow){
                return;
            }
            if(YYPaySDK.dialogVIP != null){
                if(YYPaySDK.dialogVIP.isShowing()){
                    return;
                }
            }


            // Frame size is passed as PreviewHeight then PreviewWidth, i.e. 480 then 640.
            PlateRecognition.getInstance().plateRecognitionWithRaw(data, PreviewHeight, PreviewWidth, 0.800000f, 40, 500, 1);

            // Only the highest-confidence plate of the frame is used.
            PlateInfo info = PlateRecognition.getInstance().getBestConfidenceInfo();
            if(info != null){
                String plateId = info.getPlateName();
                if(!TextUtils.isEmpty(plateId)) {


                    // 探出调用广告
                    int todayNum = DataUtil.getTodayNum(MyApp.getContext());
                    // todayNum is the count stored for today by DataUtil, read before this plate
                    // is counted.
                    Log.d("CarActivity_In", "todayNum:" + todayNum);
                    // Limit applies only with the count at 20 or more, ADSDK.mIsGDT false and no
                    // VIP. Example: a non-VIP at 20 is blocked; at 19 the plate goes through and
                    // 20 is stored.
                    if((todayNum>=20)&&(!ADSDK.mIsGDT)&&(!YYPaySDK.getVip(MyApp.getContext()))){
                        if(mShowTip){
                            return;
                        }
                        mShowTip = true;
                        LayoutDialogUtil.showSureDialog(CarActivity_In.this, true,
                                "温馨提示",
                                "您好，软件需要可持续开发维护，非会员一天最多只能识别20次哦！观看视频广告可增加20次识别。", true,
                                true, "看广告增加20次", "开通会员", new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean isSelect) {
                                        mShowTip = false;
                                        // isSelect true leads to PayVIPActivity unless checkLogin
                                        // returns true; false plays an ad.
                                        if(isSelect) {
                                            if(YYPaySDK.getInstance().checkLogin(CarActivity_In.this)){
                                                return;
                                            }
                                            ActivityUtil.skipActivity(CarActivity_In.this, PayVIPActivity.class);
                                        } else {
                                            // 看广告
                                            ADSDK.getInstance().showAD(CarActivity_In.this, false, new ADSDK.OnADFinishListener() {
                                                @Override
                                                public void result(boolean showGDT) {
                                                    if(showGDT){
                                                        ToastUtil.success("赠送20次");
                                                        // A completed ad resets today's count to 0, giving
                                                        // another 20 recognitions.
                                                        DataUtil.setTodayNum(MyApp.getContext(), 0);
                                                    } else {
                                                        ToastUtil.warning("需观看完整广告哦！");
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                        // Returns before counting or showing the plate and before currentTime is
                        // updated, so the next frame tries again.
                        return;
                    }

                    // Counted before the dialog, so a recognition counts even if the user declines
                    // to record it.
                    DataUtil.setTodayNum(MyApp.getContext(), ++todayNum);



                    String finalPlateId = plateId;
                    // A list hit picks the branch that may play a sound; both branches show the
                    // same tip dialog, passing the bean or null.
                    WhiteBlackBean bean = WhiteBlackBeanSqlUtil.getInstance().searchByID(plateId);
                    if(bean != null){//黑白名单
                        isShow = true;
                        // First character and the letter after it, used later to find the region;
                        // the plate must be at least two characters long.
                        String pro = plateId.substring(0, 1);
                        String zimu = plateId.substring(1, 2);
                        showTextResult(info, plateId, "");

                        // A sound plays only when its setting is on: white-listed plates with
                        // getCarWhite, black-listed with getCarBlack.
                        if(DataUtil.getCarWhite(MyApp.getContext())){
                            if(bean.getIsWhite()){
                                ClickUtils.playWhite(MyApp.getContext());
                            }
                        }
                        if(DataUtil.getCarBlack(MyApp.getContext())){
                            if(!bean.getIsWhite()){
                                ClickUtils.playBlack(MyApp.getContext());
                            }
                        }


                        LayoutDialogUtil.getInstance().showCarTip(CarActivity_In.this, bean, plateId, new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSelect) {
                                // isShow is cleared whatever the choice, so scanning resumes; only
                                // a positive choice is written to history.
                                isShow = false;
                                if(!isSelect){
                                    return;
                                }
                                addToHistory(finalPlateId, pro, zimu);
                            }
                        });
                    } else { // 提示未记录
                        // Plate not in either list: same text and tip dialog with a null bean, and
                        // no sound.
                        isShow = true;
                        String pro = plateId.substring(0, 1);
                        String zimu = plateId.substring(1, 2);
                        showTextResult(info, plateId, "");
                        LayoutDialogUtil.getInstance().showCarTip(CarActivity_In.this, null, plateId, new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSelect) {
                                isShow = false;
                                if(!isSelect){
                                    return;
                                }
                                addToHistory(finalPlateId, pro, zimu);
                            }
                        });
                    }


                }
                currentTime = System.currentTimeMillis();

            }
        }
    }

    /**
     * The result view changes only when platInfo has error code -1; otherwise it keeps its
     * previous text.
     */
    private void showTextResult(PlateInfo platInfo, String text, String textToSpeech){

        String resultText = "";
        // Colour name is looked up in platInfo.color by the plate type index.
        if (((platInfo != null) && (platInfo.getErrorCode() == -1))) {
            resultText = "车牌:" + text + "\n颜色:"
                    + platInfo.color[platInfo.getPlateType()] + "\n"
                    + textToSpeech;
        }

        if (!TextUtils.isEmpty(resultText)){
            // Vibrates 80 ms only when the shown text does not already contain this plate, so the
            // same plate seen again stays silent.
            if (!mIdResult.getText().toString().contains(text)){
                Vibrator vb = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vb.vibrate(80);
            }
            mIdResult.setVisibility(View.VISIBLE);
            mIdResult.setText(resultText);
        }
    }

    /**
     * The region comes from the first two plate characters. With no match the region fields are
     * stored as empty strings. A known plate gets the current time appended to its time list and
     * last_state set to mIn before being passed back to add.
     */
    private void addToHistory(String plateId, String pro, String zimu){

        // A null CarNumBean for the prefix sends the record down the empty-region branch.
        CarNumBean carNumBean = CarNumBeanSqlUtil.getInstance().searchByCarNumStart(pro, zimu);
        // An existing record for the plate decides between creating one and appending to it.
        HistoryBean historyBean = HistoryBeanSqlUtil.getInstance().searchByID(plateId);

        if(carNumBean != null){
            String province = carNumBean.getProvince_name();
            String city = carNumBean.getCity_name();
            if(historyBean == null){
                List<String> timeList = new ArrayList<>();
                timeList.add(TimeUtils.getCurrentTime());
                // New record: plateId fills both of the first two string fields, with one
                // timestamp in timeList and the current time as its time.
                HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, plateId, plateId,
                        carNumBean.getProvince_id(), carNumBean.getProvince_name(), carNumBean.getProvince_code(),
                        carNumBean.getCity_name(), carNumBean.getCity_code(), carNumBean.getCity_id(),
                        TimeUtils.getCurrentTime(), timeList, mIn));
            } else {
                historyBean.getTimeList().add(TimeUtils.getCurrentTime());
                historyBean.setLast_state(mIn);
                HistoryBeanSqlUtil.getInstance().add(historyBean);
            }
        } else {
            if(historyBean == null) {
                List<String> timeList = new ArrayList<>();
                timeList.add(TimeUtils.getCurrentTime());
                HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, plateId, plateId,
                        "", "", "",
                        "", "", "",
                        TimeUtils.getCurrentTime(), timeList, mIn));
            } else {
                historyBean.getTimeList().add(TimeUtils.getCurrentTime());
                historyBean.setLast_state(mIn);
                HistoryBeanSqlUtil.getInstance().add(historyBean);
            }
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

    }

    private Camera.Size mPreviewSize;

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // The camera is opened here, not in surfaceCreated, and released in surfaceDestroyed.
        // onResume and onPause only restart or stop the preview once it exists. The layout change
        // below brings this call again, so a camera already open is released first.
        if (camera != null) surfaceDestroyed(surfaceHolder);
        // Camera.open throws a RuntimeException when the camera cannot be opened.
        camera = Camera.open(0);
        parameters = camera.getParameters();
        // Macro is replaced straight away by continuous-picture focus, which is what setParameters
        // applies.
        parameters.setFocusMode(FOCUS_MODE_MACRO);
        // 连续对焦
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        camera.setParameters(parameters);

        try {
            camera.setPreviewDisplay(mSurfaceView2.getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Re-read after the first setParameters so later changes start from the camera's current
        // state.
        parameters = camera.getParameters();
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        // Rotates only what is displayed; the bytes given to onPreviewFrame keep the sensor
        // orientation.
        camera.setDisplayOrientation(90);


        mPreviewSize = getOptimalPreviewSize(previewSizes, display.getWidth(), display.getHeight());


        // Preview and picture size are fixed at 640x480 whatever getSupportedPreviewSizes lists.
        PreviewWidth = 640;
        PreviewHeight = 480;


        parameters.setPreviewSize(PreviewWidth, PreviewHeight);//定位的预览大小
        parameters.setPictureSize(PreviewWidth, PreviewHeight);


        camera.setParameters(parameters);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mSurfaceView2.getLayoutParams();
        // Fits the rotated preview to the screen width: width 1080 gives 1080/480 = 2.25, so the
        // view becomes 480*2.25 = 1080 wide and 640*2.25 = 1440 high.
        float scaleFactor = display.getWidth() / (float) PreviewHeight; // 屏幕宽度除高，得到宽比例
        layoutParams.height = (int) (PreviewWidth * scaleFactor);
        layoutParams.width = (int) (PreviewHeight * scaleFactor);
        this.mSurfaceView2.setLayoutParams(layoutParams);

        try {
            camera.setPreviewDisplay(mSurfaceView2.getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Preview is started before this activity is set as callback; from then each frame calls
        // onPreviewFrame.
        camera.startPreview();
        camera.setPreviewCallback(this);
    }

    /**
     * Picks the size whose ratio is within 0.1 of w/h with height nearest h; with no ratio match,
     * nearest height alone decides and ties keep the first. For a 1080x1920 target (0.5625), a
     * 640x480 size (1.33) fails the ratio. A null list gives null.
     */
    private static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) w / h;
        if (sizes == null) return null;
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        int targetHeight = h;
        // Find size
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) <= ASPECT_TOLERANCE && Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // camera must be non-null here; surfaceChanged calls this only in that case, and the field
        // is nulled so the lifecycle methods skip it.
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    private void initView() {
        mSurfaceView2 = findViewById(R.id.surfaceView2);
        mIdZxingView = findViewById(R.id.id_zxing_view);
        mIdClose = findViewById(R.id.id_close);
        mIdSeekbar = findViewById(R.id.id_seekbar);
        mIdResult = findViewById(R.id.id_result);

        // Only the close button gets a listener; onClick finishes the activity for it.
        mIdClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.id_close:
                finish();
                break;
        }
    }
}
