package com.quavizo.asia.btgame.model;

//常量类
public class ConstantConfig {
    //本地账号记录
    public static final String UserNameListTag = "User_Name_List_Tag";
}
