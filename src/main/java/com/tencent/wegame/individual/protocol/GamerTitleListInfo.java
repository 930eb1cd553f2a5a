package com.tencent.wegame.individual.protocol;

import androidx.annotation.Keep;

import com.tencent.wegame.individual.bean.TitleBean;

import java.util.ArrayList;

/**
 * A user's titles (badges) for one game, or for the platform: the answer of the title list
 * requests. result 0 is success; the list pages by next, and is_finish is 1 on its last page.
 */
@Keep
public class GamerTitleListInfo {
    public int result = -1;
    public TitleListInfoData game_title_list;

    public int getResult() {
        return result;
    }

    public TitleListInfoData getGame_title_list() {
        return game_title_list;
    }

    /** One page of titles, the title the user wears, the counts and the page's texts. */
    @Keep
    public static class TitleListInfoData {
        public ArrayList<TitleItemBean> title_info;
        public TitleItemBean set_on_title;
        public int total_num;
        public int light_total;
        public String user_name = "";
        public String user_icon = "";
        public String common_title = "";
        public String common_content = "";
        public String game_background = "";
        public String next = "";
        public int is_finish;

        public ArrayList<TitleItemBean> getTitle_info() {
            return title_info;
        }

        public TitleItemBean getSet_on_title() {
            return set_on_title;
        }

        public int getLight_total() {
            return light_total;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public String getCommon_title() {
            return common_title;
        }

        public String getCommon_content() {
            return common_content;
        }

        public int is_finish() {
            return is_finish;
        }
    }

    /**
     * A title: its id, name, icon and game, whether the user has lit (earned) it; the list's own
     * marks (chosen in the editor, the "no title" entry, a game title, hidden behind the expander).
     */
    @Keep
    public static class TitleItemBean extends TitleBean {
        public int id;
        public String name = "";
        public String icon = "";
        public String desc = "";
        public String game_name = "";
        public int is_lighted;
        public int is_choosed;
        public int is_emptyitem;
        public int is_gameitem;
        public int is_hide;
        public int is_hideList;
        public boolean all_no_lighted;

        public int getId() {
            return id;
        }

        public int is_lighted() {
            return is_lighted;
        }

        public void set_lighted(int lighted) {
            is_lighted = lighted;
        }

        public int is_choosed() {
            return is_choosed;
        }

        public void set_choosed(int choosed) {
            is_choosed = choosed;
        }

        public int is_emptyitem() {
            return is_emptyitem;
        }

        public void set_emptyitem(int emptyItem) {
            is_emptyitem = emptyItem;
        }

        public int is_gameitem() {
            return is_gameitem;
        }

        public void set_gameitem(int gameItem) {
            is_gameitem = gameItem;
        }

        public int is_hide() {
            return is_hide;
        }

        public void set_hide(int hide) {
            is_hide = hide;
        }

        public int is_hideList() {
            return is_hideList;
        }

        public void set_hideList(int hideList) {
            is_hideList = hideList;
        }

        public void setAll_no_lighted(boolean allNoLighted) {
            all_no_lighted = allNoLighted;
        }
    }
}
