/*
 * Keeps the player out of GameCenterActivity until three runtime permissions are granted: phone
 * state, external storage writes and audio recording. Start-up goes through checkPhonePermission,
 * then requestNeedPermission asks for one missing permission at a time, showing a rationale dialog
 * when the system says one is due. onRequestPermissionsResult handles the answer. A grant moves on
 * to the next missing permission or to jump(). A denial asks again, or opens the app's settings
 * page when the system will no longer prompt, and onActivityResult rechecks on return. The
 * permission being asked for is held in currentRequestPermission and saved in instance state, so a
 * recreated activity can resume the same request; declining any dialog leads to exitDialog.
 */
package com.ixnevio.gamecenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.tormerex.sdk.SohaSDK;
import com.ixnevio.notification.SharePreferenceUtl;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements the compat result callback so permission answers for this activity arrive in
 * onRequestPermissionsResult below.
 */
@SuppressLint("NewApi")
public class IxnevioPermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Used for both the runtime requests and the settings round-trip.
     */
    private static final int REQUEST_PHONE_PERMISSION_CODE = 10001;
    /**
     * The single permission currently being asked for, set by requestNeedPermission and read by
     * the denial and settings-return paths; being static, it is shared by every instance of this
     * activity in the process.
     */
    private static String currentRequestPermission;
    /**
     * True only when onCreate ran with saved state; cleared in onResume or by the first
     * onActivityResult that sees it.
     */
    private boolean isSavedInstanceState = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("onCreate.....");
        // Restore path: if the saved permission is now granted, continue with the next missing one
        // or enter the game; otherwise ask for it again. If no permission was saved, nothing is
        // requested here.
        if(savedInstanceState != null){
            isSavedInstanceState =true;
            currentRequestPermission = savedInstanceState.getString("permission", null);
            System.out.println("onCreate  currentRequestPermission="+currentRequestPermission);
            if (!TextUtils.isEmpty(currentRequestPermission)) {
                if (hasPermission(currentRequestPermission)) {
                    // The list keeps allPermissions order, so with phone state granted but storage
                    // and audio missing it is [WRITE_EXTERNAL_STORAGE, RECORD_AUDIO] and storage
                    // is asked next.
                    ArrayList<String> permissionList = needPermissionsList(allPermissions);
                    if (permissionList.size() == 0){
                        jump();
                    }else {
                        System.out.println("还需要申请的个数："+ permissionList.size());
                        requestNeedPermission(REQUEST_PHONE_PERMISSION_CODE, permissionList.get(0));
                    }
                } else {
                    requestNeedPermission(REQUEST_PHONE_PERMISSION_CODE,currentRequestPermission);
                }
            }

        }else{
            // Fresh start with no saved state, so the full check runs from the beginning.
            System.out.println("没有被系统意外回收");
            checkPhonePermission();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("onResume..");
        // Results pending at a restore arrive before this; later ones are genuine.
        isSavedInstanceState = false;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        System.out.println("onSaveInstanceState  currentRequestPermission="+currentRequestPermission);
        // The key "permission" must match the one read back in onCreate.
        outState.putString("permission", currentRequestPermission);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        System.out.println("onRestoreInstanceState");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("sohatag", "youkiapermission onnewintent");
        // The extra defaults to false when absent; the flag and the whole intent are handed to
        // SohaSDK.
        boolean clickNoti = intent.getBooleanExtra("action_notification_game_push",false);
        SohaSDK.getInstance().setClickNoti(clickNoti);
        SohaSDK.getInstance().trackingNotification(intent);
    }

    //申请的权限
    private String allPermissions[] = {
            Manifest.permission.READ_PHONE_STATE,  // 手机设备号

            Manifest.permission.WRITE_EXTERNAL_STORAGE, // 游戏内更新数据
            Manifest.permission.RECORD_AUDIO, // Record_audio  游戏内语音
    };

    /**
     * 判断是否有这个权限
     */

    public boolean hasPermission(String permission) {
        System.out.println("hasPermission.....");
        // Uses the compat check against this activity's context; true only for PERMISSION_GRANTED.
        return ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    // 返回传递的权限中 还需申请的权限集合
	public ArrayList<String> needPermissionsList(String[] permissions) {
		// Returns the ungranted entries in input order, or an empty list when all are granted;
		// callers treat empty as "enter the game" and otherwise ask for element 0.
		ArrayList<String> permissionList = new ArrayList<String>();
		for (String p : permissions) {
			if (ActivityCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(p);
			}
		}
		return permissionList;
	}

    public boolean isNeedNotice(String p){
        // Consulted twice: before asking, to decide on a rationale dialog, and after a denial,
        // where false means the system will no longer show its prompt.
        System.out.println("isNeedNotice...p:"+p);
        // true: 表示之前点击过; false: 从未询问过或被禁止询问
        return ActivityCompat.shouldShowRequestPermissionRationale(this, p);
    }

	/**
     * 申请需要的权限  需要提示的先弹出说明框
     */

    public void requestNeedPermission(int code, String p) {
        // Recorded before either branch asks, so the result handlers and onSaveInstanceState know
        // which permission is pending.
        currentRequestPermission = p;
        System.out.println("requestNeedPermission...");
        if (isNeedNotice(p)) {
            System.out.println("需要提示......");
            //需要提示
            String noticeMsg = "";

            // Messages are matched by array index, so they depend on the order of allPermissions.
            if (TextUtils.equals(p, allPermissions[0])){
                noticeMsg ="Số thiết bị nhận: thống kê dữ liệu quảng cáo chính xác, tối ưu trải nghiệm";
            }else if (TextUtils.equals(p, allPermissions[1])){
                noticeMsg = "Lưu tư liệu: game cần lưu một vài dữ liệu để trải nghiệm game tốt hơn";
            }else if (TextUtils.equals(p, allPermissions[2]) ||TextUtils.equals(p, allPermissions[3])){
                noticeMsg = "Micro: chat tiếng trong game sẽ cần sử dụng Micro của bạn.";
            }
            System.out.println("noticeMsg:"+noticeMsg);
            // The dialog cannot be dismissed by back or outside taps, so the user must pick:
            // confirm asks the system for p with the shared request code, cancel leads to the exit
            // dialog.
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
            localBuilder.setTitle("Nhắc nhở").setMessage(noticeMsg);
            localBuilder.setCancelable(false);
            localBuilder.setPositiveButton("Xác nhận",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 申请这个权限
                            ActivityCompat.requestPermissions(IxnevioPermissionActivity.this, new String[]{p},
                                    REQUEST_PHONE_PERMISSION_CODE);

                        }
                    });
            localBuilder.setNegativeButton("Hủy", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Posting to the main looper runs exitDialog on a later pass of the message
                    // loop rather than inside the click callback.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            exitDialog();
                        }
                    });
                }
            });
            localBuilder.show();
            System.out.println("dialog show......");
        } else {
            //不需要提示
            System.out.println("开始申请");
            // No rationale is due, so the system prompt is shown directly with the caller's code;
            // in this class that is always REQUEST_PHONE_PERMISSION_CODE.
            System.out.println("code= " + code +" p="+p);
            // 申请这个权限
            ActivityCompat.requestPermissions(IxnevioPermissionActivity.this, new String[]{p},
                    code);
        }
    }

    /**
     * 跳转设置
     */
    public void detailSetting(int requestCode){
        // Opens the system app-details screen for this package; returning from it delivers
        // requestCode to onActivityResult.
        startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())), requestCode);
    }

    /**
     * 打开设置页面
     */
    private void openSettings(final int requestCode) {

        // Reached only after a denial for which the system will not prompt again, so the settings
        // page is the remaining way to grant.
        String message = "Để trải nghiệm tốt hơn, hãy mở quyền hạn dưới đây:\n" +
                "Số thiết bị nhận: thống kê dữ liệu quảng cáo chính xác, tối ưu trải nghiệm.\n" +
                "Lưu tư liệu: game cần lưu một vài dữ liệu để trải nghiệm game tốt hơn.\n" +
                "Micro: chat tiếng trong game sẽ cần sử dụng Micro của bạn.";
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                .setTitle("Đồng ý")
                .setMessage(message)
                .setPositiveButton("Cài đặt", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The same request code is passed on so onActivityResult recognises the
                        // return from settings.
                        detailSetting(requestCode);
                    }
                })
                .setNegativeButton("Hủy", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                exitDialog();
                            }
                        });
                    }
                }).setCancelable(false);
        alertDialog.create().show();
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        System.out.println("onRequestPermissionsResult....code ="+ requestCode +" permissions:"+ Arrays.toString(permissions) +" grantResults:"+ Arrays.toString(grantResults) +"  PackageManager.PERMISSION_GRANTED="+ PackageManager.PERMISSION_GRANTED);
        // Results for any other code are only logged.
        if (REQUEST_PHONE_PERMISSION_CODE == requestCode) {
            // Each request asks for exactly one permission, so only index 0 is read. An interrupted
            // request delivers empty arrays and counts as a denial of the pending permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 同意了这个权限
                System.out.println("同意了这个权限。。。。");
                // A grant rebuilds the missing list from scratch rather than assuming a position
                // in allPermissions, so permissions granted elsewhere are skipped.
                ArrayList<String> permissionList = needPermissionsList(allPermissions);
                if (permissionList.size() == 0){
                    jump();

                }else {
                    System.out.println("还需要申请的个数："+ permissionList.size());
                    requestNeedPermission(REQUEST_PHONE_PERMISSION_CODE, permissionList.get(0));
                }
            } else {
                // 拒绝了这个权限   判断是否点击了不再提示
                System.out.println("拒绝了这个权限   判断是否点击了不再提示");

                // No rationale after a denial means the user chose not to be asked again, so only
                // settings can grant it; a rationale due means a plain denial, and re-asking will
                // show the rationale dialog first.
                if (!isNeedNotice(currentRequestPermission)){
                    System.out.println("拒绝了这个权限 ......点了不在提示  让他设置中打开权限");
                    openSettings(requestCode);
                }else {
                    System.out.println("拒绝了这个权限 ......重新申请");
                    // 点击了拒绝，说明没有点击不再提示，重新申请一次
                    requestNeedPermission(requestCode, currentRequestPermission);


                }
            }
            System.out.println("...........");
        }

        System.out.println("onRequestPermissionsResult....end");

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After the activity is recreated, onCreate has already re-issued the pending request. A
        // result delivered with the restore, before onResume, is skipped so the same permission
        // is not requested twice.
        if(isSavedInstanceState){// 被系统回收后恢复时跳过这一次结果
            isSavedInstanceState = false;
            return;
        }

        // The settings screen's resultCode is ignored; the permission state is checked directly
        // instead.
        if (requestCode == REQUEST_PHONE_PERMISSION_CODE) {
            System.out.println("onActivityResult......requestcode=" + requestCode + " resultCode="+ resultCode+"currentRequestPermission==="+ currentRequestPermission);
            // Example: the user enabled storage in settings but not audio, so the list becomes
            // [RECORD_AUDIO] and that is requested next.
            if (hasPermission(currentRequestPermission)) {
                ArrayList<String> permissionList = needPermissionsList(allPermissions);
                if (permissionList.size() == 0){
                    jump();
                }else {
                    System.out.println("还需要申请的个数："+ permissionList.size());
                    requestNeedPermission(REQUEST_PHONE_PERMISSION_CODE, permissionList.get(0));
                }
            } else {
                // 仍未授权，重新申请
                requestNeedPermission(REQUEST_PHONE_PERMISSION_CODE, currentRequestPermission);
            }
        }
    }


    private void checkPhonePermission(){
        // 动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            // Reads the stored boolean under key "showFirstDialog"; false means the introductory
            // dialog is shown first.
            boolean showFirstDialog = SharePreferenceUtl.showFirstDialog(this, "showFirstDialog");
            if(!showFirstDialog){
                System.out.println("弹出对话框....");
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String message = "Để trải nghiệm tốt hơn, bạn hãy mở quyền: \n" +
                        "Nhận mã thiết bị để thống kê tối ưu trải nghiệm.\n" +
                        "Micro: chat voice cần sử dụng micro.";
                AlertDialog dialog = builder.setTitle("Xin quyền")
                        .setMessage(message)
                        .setPositiveButton("Xác nhận", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ArrayList<String> permissionList = needPermissionsList(allPermissions);
                                if (permissionList.size() == 0){
                                    jump();
                                }else {
                                    requestNeedPermission(REQUEST_PHONE_PERMISSION_CODE, permissionList.get(0));

                                    // The flag is stored only when a request is actually made, so
                                    // the intro dialog appears again on later launches if
                                    // everything was already granted at that point.
                                    SharePreferenceUtl.putValue(IxnevioPermissionActivity.this, "showFirstDialog", true);
                                }
                            }
                        }).setCancelable(false).create();
                dialog.show();
            }else {
                //如果开启过
                ArrayList<String> permissionList = needPermissionsList(allPermissions);
                // Intro already shown: go straight to the first missing permission, or into the
                // game if none is missing.
                if (permissionList.size() == 0){
                    jump();
                }else {
                    requestNeedPermission(REQUEST_PHONE_PERMISSION_CODE, permissionList.get(0));
                }
            }

        }
        else {
            System.out.println("低于6.0 不需要申请权限");
            jump();
        }
    }

    private void jump() {
        // Starts the game screen and finishes this activity so back navigation does not return to
        // the permission flow.
        Intent intent = new Intent();
        intent.setClass(this,GameCenterActivity.class);
        startActivity(intent);
        finish();
    }

    public void exitDialog() {
        // Non-cancelable, with a single button, so the only way out of this dialog is ending the
        // process.
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
        localBuilder.setCancelable(false);
        localBuilder.setTitle("Lưu ý");
        localBuilder.setMessage("Đây là quyền hạn cơ bản, từ chối sẽ không thể vào game, đồng ý để tiếp tục.");
        localBuilder.setPositiveButton("Xác nhận",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Terminates the whole process with status 0, not just this activity.
                System.exit(0);
            }
        });
        localBuilder.create().show();
    }
}
