/*
 * Holds one role's details and sends them through UploadRoleProcess, but only once a session token
 * exists. The reply reaches uploadHandler, which reports "1" or "0" to the UploadRoleCallBack. The
 * constructor only logs when serverName or roleLevel is null and still keeps every value, so that
 * check never blocks an upload.
 */
package com.weldatra.paysdk.choosepay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.weldatra.open.UploadRoleCallBack;
import com.weldatra.paysdk.process.UploadRoleProcess;
import com.weldatra.paysdk.utils.LogUtil;

public class RoleUploader {

    String gameId;
    String serverId;
    String serverName;
    String roleId;
    String roleName;
    String roleLevel;
    String rolePower;
    UploadRoleCallBack callback;

    public RoleUploader(String gameId, String serverId, String serverName,
                        String roleId, String roleName, String roleLevel, String rolePower, UploadRoleCallBack callback) {
        if (serverName == null || roleLevel == null) {
            LogUtil.d("UploadRole", "fun#uploadRole userId、roleLevel、serverName、roleID must be not null" +
                    "\nserverName\t"+serverName+"\nroleID\t"+roleId+"\nroleName\t"+roleName+"\nroleLevel\t"+roleLevel);
        }

        this.gameId = gameId;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.rolePower = rolePower;
        this.callback = callback;
    }

    public void upload() {
        // With no user info or an empty token, for example before a successful login has stored
        // one, nothing is sent and the callback is never called.
        if (SessionManager.getInstance().userInfo == null
                || TextUtils.isEmpty(SessionManager.getInstance().userInfo.getToken())){
            LogUtil.w("UploadRole", "请登录");
            return;
        }

        UploadRoleProcess uploadRoleProcess = new UploadRoleProcess();
        // Values are copied exactly as given, including any nulls the constructor logged.
        uploadRoleProcess.setServerName(serverName);
        uploadRoleProcess.setRoleId(roleId);
        uploadRoleProcess.setRoleName(roleName);
        uploadRoleProcess.setRoleLevel(roleLevel);
        uploadRoleProcess.setRolePower(rolePower);
        uploadRoleProcess.setServerId(serverId);
        uploadRoleProcess.post(uploadHandler);
    }

    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 102 is reported as "1" and 103 as "0"; other codes are dropped, and so is any reply
            // when no callback was given.
            switch (msg.what) {
                case 102:
                    if (getCallback() == null) return;
                    getCallback().onUploadComplete("1");
                    break;
                case 103:
                    if (getCallback() == null) return;
                    getCallback().onUploadComplete("0");
                    break;
            }
        }
    };

    /**
     * Returns the stored callback, or null when none was given, so the null checks in the handler
     * decide whether anything is reported.
     */
    public UploadRoleCallBack getCallback(){
        if (callback != null){
            return callback;
        }
        return null;
    }
}
