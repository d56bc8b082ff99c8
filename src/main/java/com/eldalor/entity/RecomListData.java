package com.eldalor.entity;

/**
 * 消息列表中随消息下发的点赞；与评论同样的字段
 */
public class RecomListData extends RemarkListData {
}
