/*
 * Requests one runtime permission at a time and reports the outcome through PermissionCallBack.
 * request() accepts at once when the device or the app's target level is below Android 6.0, or
 * when the permission is already held. Otherwise it asks the system, first showing an explanation
 * dialog when a rationale is due. The activity must forward onRequestPermissionsResult and
 * onActivityResult here: a denial with a rationale asks again, a denial without one offers the
 * app's settings screen, and the return from settings re-checks the permission. The pending
 * permission and request code live on one process-wide instance.
 */
package com.ixnevio.gamecenter.utl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import java.util.Arrays;

public class SinglePermissionRequest {

    /**
     * Set to true when a denial without a rationale leads to the settings dialog; nothing in this
     * class sets it back to false.
     */
    public static boolean SettingsOpen = false;//是否處於進入系統設置的狀態
    /**
     * Step value passed to reject when the user cancels the explanation dialog shown before a
     * request.
     */
    public static final int FIRST_STEP = 1001;//一次申請失敗
    /**
     * Step value passed to reject when the user declines the settings dialog offered after a
     * permanent denial.
     */
    public static final int SECOND_STEP = 1002;//二次申請失敗

    public interface PermissionCallBack {
        void accept();

        void reject(int step, int requestCode);
    }

    private static SinglePermissionRequest singleInstance;
    private Activity context;
    private PermissionCallBack callBack;

    /**
     * Remembered by request(), so the two result callbacks can ignore codes from other requests
     * and ask again for the same permission.
     */
    private int permissionRequestCode = 0;
    private String requestPermission = "";

    /**
     * The instance, with its pending request, is kept for the life of the process. Each call hands
     * it the activity and callback that it passes.
     */
    public static SinglePermissionRequest getInstance(Activity activity,
                                                      PermissionCallBack _callBack) {
        if (singleInstance == null) {
            synchronized (SinglePermissionRequest.class) {
                if (singleInstance == null) {
                    singleInstance = new SinglePermissionRequest(activity,
                            _callBack);
                }
            }
        }
        // Every call replaces the activity and the callback, while the stored permission and
        // request code carry over. Only the call that builds the instance checks the callback for
        // null.
        singleInstance.context = activity;
        singleInstance.callBack = _callBack;
        return singleInstance;
    }

    private SinglePermissionRequest(Activity context,
                                    PermissionCallBack _callBack) {
        if (!(context instanceof Activity)) {
            try {
                throw new Exception("context must be Activity child");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (_callBack == null)
            throw new NullPointerException("PermissionCallBack can not be null !");
        this.context = context;
        this.callBack = _callBack;
    }

    private boolean IsNeedNotice(String p) {
        System.out.println("isNeedNotice...p:" + p);
        // True when the user denied before without choosing not to be asked again; false on a
        // first request and after a permanent denial.
        return ActivityCompat.shouldShowRequestPermissionRationale(context, p);
    }

    private boolean IsHasPermission(String p) {
        return ActivityCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The explanation dialog can't be dismissed by back or by an outside touch. Confirm issues the
     * system request with the same code, and cancel reports FIRST_STEP.
     */
    private void showDialog(final int requestCode, final String p) {
        new AlertDialog.Builder(context)
                .setTitle("Nhắc nhở")
                .setMessage("Micro: chat tiếng trong game sẽ cần sử dụng Micro của bạn")
                .setNegativeButton("Hủy", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.reject(SinglePermissionRequest.FIRST_STEP, requestCode);
                    }
                })
                .setPositiveButton("Xác nhận", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(context,
                                new String[]{p}, requestCode);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Shown after a permanent denial: one button reports SECOND_STEP, and the other opens the
     * app's settings screen under the same request code.
     */
    private void openSettingDialog(final int requestCode) {
        new AlertDialog.Builder(context)
                .setTitle("Nhắc nhở")
                .setMessage("Micro: chat tiếng trong game sẽ cần sử dụng Micro của bạn")
                .setNegativeButton("Xác nhận", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.reject(SinglePermissionRequest.SECOND_STEP, requestCode);
                    }
                })
                .setPositiveButton("Cài đặt", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        detailSetting(requestCode);
                    }
                })
                .setCancelable(false)
                .show();
    }

    public void detailSetting(int code) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        // Started for a result, so that when the user comes back the activity can pass code to
        // onActivityResult here, where it is matched against permissionRequestCode.
        context.startActivityForResult(intent, code);
    }

    /**
     * 申請某個權限
     *
     * @param requestCode requestCode
     * @param p          p
     */
    public void request(int requestCode, String p) {
        // Both the device and the app's target level must be 6.0 or higher; below that,
        // permissions are granted at install and accept is reported at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            if (IsHasPermission(p)) {
                System.out.println("已經具備 不需要申请权限");
                callBack.accept();
                return;
            }
            // Stored only when a request is actually issued, so an immediate accept leaves the
            // previous pending permission in place.
            this.requestPermission = p;
            permissionRequestCode = requestCode;
            if (IsNeedNotice(p)) {
                showDialog(requestCode, p);
            } else {
                System.out.println("开始申请");
                System.out.println("code= " + requestCode + " p=" + p);
                ActivityCompat.requestPermissions(context,
                        new String[]{p}, requestCode);
            }
        } else {
            System.out.println("低于6.0 不需要申请权限");
            callBack.accept();
        }
    }

    /**
     * 權限 回調
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        //如果用戶能接受 则通过accept 反之 走通知
        System.out.println("onRequestPermissionsResult....code =" + requestCode + " permissions:" +
                Arrays.toString(permissions) + " grantResults:"
                + Arrays.toString(grantResults) + "  PackageManager.PERMISSION_GRANTED=" + PackageManager.PERMISSION_GRANTED);
        // Results for other request codes are ignored. An empty grantResults, as when the request
        // is interrupted, counts as a denial, and only the first result is read.
        if (permissionRequestCode == requestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                System.out.println("同意了这个权限。。。。");
                callBack.accept();
            } else {
                // 使用 shouldShowRequestPermissionRationale 判斷是否已選擇不再提示
                if (!IsNeedNotice(requestPermission)) {
                    System.out.println("拒绝了这个权限 ......点了不在提示  让他设置中打开权限");
                    SettingsOpen = true;
                    openSettingDialog(requestCode);
                } else {
                    System.out.println("拒绝了这个权限 ......重新申请");
                    // Example: the user denies once without choosing never to be asked again. The
                    // rationale is then due, request() shows the explanation dialog again, and
                    // this repeats until they grant or cancel.
                    request(requestCode, requestPermission);
                }
            }
        }
    }

    /**
     * 從設置返回後 再次檢查權限
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are not used. The permission is checked directly, and if it is still
        // missing, the flow starts again from request().
        if (requestCode == permissionRequestCode) {
            if (IsHasPermission(requestPermission)) {
                callBack.accept();
            } else {
                request(requestCode, requestPermission);
            }
        }
    }
}
