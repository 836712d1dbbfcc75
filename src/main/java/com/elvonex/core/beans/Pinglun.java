package com.elvonex.core.beans;

import java.io.Serializable;
import java.util.ArrayList;

/** A comment on a game, or a reply to one; is_zan is "1" when the user likes it. */
public class Pinglun implements Serializable {
    public String id = "";
    public String user_name = "";
    public ArrayList<String> color;
    public String video;
    public ArrayList<String> images;
    public String content = "";
    public String point;
    public ArrayList<Pinglun> son_list;
    public String is_zan = "0";
}
