/*
 * Uploads role data by POST, gated by a file in the game's files directory that holds the earliest
 * allowed upload time in Unix seconds. upload reads that file first and returns early while the
 * current time is below it; otherwise it sends the request, and the callback reports to the
 * caller's Handler with code 102 on status "1" and 103 for every other outcome. A server status
 * "-1" makes the callback rewrite the file with the server's return_msg, so later calls skip the
 * network until that time passes.
 */
package com.weldatra.paysdk.request;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.net.ResponseCodec;
import com.weldatra.paysdk.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Map;

import org.json.JSONObject;

/**
 * 角色数据上报请求类
 *
 */
public class RoleUploadRequest {

    HttpUtils httpUtils = new HttpUtils();
    Handler handler = null;
    /**
     * Normalised to "" when the constructor gets null or empty text.
     */
    String roleData="";
    public RoleUploadRequest ( Handler h,String roleData) {
        if (null != h) {
            handler = h;
        }

        if (!TextUtils.isEmpty(roleData)){
            this.roleData=roleData;
        }else{
            this.roleData="";
        }
    }

    private void postResult ( int type, Object obj) {
        Message msg = new Message();
        msg.what = type;
        msg.obj = obj;

        if (null != handler) {
            handler.sendMessage(msg);
        }
    }

    public void upload (String url, RequestParams params, Map roleParams) {

        if (!TextUtils.isEmpty(url) && null != params) {

            //读取本地文件内容，判断是否可以上报
            File filesDir = MCApiFactory.getMCApi().getGameContext().getFilesDir();
            // Same file name as the one written in onSuccess; both places must agree for the gate
            // to work.
            File targetFile = new File(filesDir, "demoRoleUploadTimeSet.txt");

            byte[] fileBytes=null;
            if (targetFile.exists()){
                try {
                    FileInputStream fileInputStream = new FileInputStream(targetFile);
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    while ((len = fileInputStream.read(buffer)) != -1) {
                        bos.write(buffer, 0, len);
                    }
                    fileBytes = bos.toByteArray();
                    bos.close();
                    fileInputStream.close();
                }catch (Exception e){
                    e.printStackTrace();
                }

                // The file content must be a decimal integer of seconds; for example, a file
                // holding "5000" blocks calls while now is 4999 and lets them through from 5000
                // on.
                int allowedTime = Integer.parseInt(new String(fileBytes));

                // Seconds since the epoch cut to int, the same unit that is stored in the file.
                int now = (int) (System.currentTimeMillis() / 1000);

                if (now<allowedTime){
                    LogUtil.debug("UploadRoleRequest","Get ready to upload the role data!");
                    // No Handler message is posted on this early return, so the caller hears
                    // nothing for a gated call.
                    return;
                }

            }


            LogUtil.info("UploadRoleRequest", "fun#post url = " + url);
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onFailure (HttpException error, String msg) {
                    LogUtil.debug("UploadRoleRequest", "onFailure" + msg);
                    LogUtil.debug("UploadRoleRequest", "onFailure" + error.getExceptionCode() + error.getStackTrace() + error.getMessage());
                    postResult(103, "网络异常");
                }

                @Override
                public void onSuccess (ResponseInfo<String> responseInfo) {

                    String content = ResponseCodec.decode(responseInfo);

                    JSONObject json = null;
                    try {
                        json = new JSONObject(content);
                        if ("1".equals(json.optString("status"))) {
                            postResult(102, json.optString("return_msg"));
                        } else if ("-1".equals(json.optString("status"))) {
                            // The server's return_msg is stored verbatim as the next allowed time,
                            // so it must be the integer-seconds text that the gate parses.
                            String time = json.optString("return_msg");


                            //存进文件里
                            try {

                                File filesDir = MCApiFactory.getMCApi().getGameContext().getFilesDir();
                                File targetFile = new File(filesDir, "demoRoleUploadTimeSet.txt");

                                // Deleting and then recreating the file replaces any older time
                                // rather than appending to it.
                                if (targetFile.exists()){
                                    targetFile.delete();
                                }
                                targetFile.createNewFile();
                                FileOutputStream os = new FileOutputStream(targetFile);


                                os.write(time.getBytes());
                                os.close();

                            }catch (Exception e){
                                postResult(103, "解析角色上报异常");
                            }

                            // Posted even after the write's catch has posted its own 103, so a
                            // failed write yields two messages.
                            postResult(103, "不在角色上报时间内");
                        } else {
                            String message = json.optString("return_msg");
                            postResult(103, message);
                        }
                    } catch (Exception e) {
                        postResult(103, "解析数据异常");
                    }


                }

            });


        } else {
            LogUtil.debug("UploadRoleRequest", "fun#post url is null add params is null");
            // Unlike the gated return, this path tells the Handler that url or params was missing.
            postResult(103, "参数为空");
            return;
        }

    }



}
