/*
 * Defines the Bundle keys and jump-type values read by JumpToPassportAccountImp. The same keys
 * also name the Intent extras it forwards.
 */
package com.evmerel.account.base.passport.router;

public class RouterConstants {

    public static final String JUMP_TYPE = "jump_type";
    public static final String ROLE = "role";
    public static final String REQUEST_CODE = "requestCode";
    public static final String DEVICE_INFO = "device_info";

    /**
     * 跳转新增[家人]页面
     */
    public static final int JUMP_TYPE_CREATE_CHILD_PAGE = 1;
    /**
     * 跳转[家庭模式]页面
     */
    public static final int JUMP_TYPE_FAMILY_LIST_PAGE = 2;

}
