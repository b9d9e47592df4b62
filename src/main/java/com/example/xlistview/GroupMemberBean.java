package com.example.xlistview;

/**
 * 论坛订阅列表的一项(ForumBuilder 用 Gson 解析出的元素类型)
 */
public class GroupMemberBean {

}
