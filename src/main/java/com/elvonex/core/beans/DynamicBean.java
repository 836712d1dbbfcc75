package com.elvonex.core.beans;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.ArrayList;

/** A circle post, a comment on one, or a reply; is_zan is 1 when the user likes it. */
public class DynamicBean implements MultiItemEntity, Serializable {
    public String id = "";
    public String pet_name = "";
    public String face;
    public ArrayList<String> color;
    public String content = "";
    public ArrayList<String> img;
    public String video;
    public String note;
    public String time;
    public int zan;
    public int is_zan;
    /** A comment's reply count, and its first replies. */
    public int data_num;
    public ArrayList<DynamicBean> data;
    public String pinglun;
    /** A reply's "reply to" prefix. */
    public String huifu = "";

    public int is_zan() { return is_zan; }

    /** The feed's like flag; the JSON key "zan" is the count, read into the field. */
    @JSONField(deserialize = false)
    public void set_zan(int zan) { is_zan = zan; }

    @Override
    public int getItemType() { return 0; }
}
