/*
 * Bundle keys and jump-type values shared by AccountJumpManager and JumpToAccountImp. A JUMP_TYPE
 * other than 1 or 2, or an absent one read as 0, starts nothing.
 */
package com.evmerel.account.base.router;

public class RouterConstants {
    public static final String JUMP_TYPE = "jump_type"; // 账号页面跳转类型
    public static final int JUMP_TYPE_CREATE_CHILD_PAGE = 1; // 跳转到创建儿童账号页面
    public static final int JUMP_TYPE_FAMILY_LIST_PAGE = 2; // 跳转到家庭群列表页

    public static final String REQUEST_CODE = "requestCode";
    public static final String DEVICE_INFO = "device_info";
    public static final String ROLE = "role";
}
