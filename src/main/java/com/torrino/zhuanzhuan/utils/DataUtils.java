/*
 * Supplies fixed sample data: a list of image addresses, filter options for four media categories,
 * numbered placeholder strings and a sex label lookup. getFilmFilters builds new FilmFilter
 * objects on each call. Each FilmFilter exposes its option rows through getAll in a fixed order.
 */
package com.torrino.zhuanzhuan.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataUtils {

    /**
     * Fixed-size list from Arrays.asList: set works, but add and remove throw
     * UnsupportedOperationException. The same three entries repeat in turn.
     */
    public static List<String> strings = Arrays.asList( "https://tva1.sinaimg.cn/large/e6c9d24ely1h371v0txxqj207i0avgmi.jpg",
            "https://tva1.sinaimg.cn/large/e6c9d24ely1h371vmrkjjj207i0b80sv.jpg",
            "https://tva1.sinaimg.cn/large/e6c9d24ely1h371vzgrg9j207i0ammxu.jpg","https://tva1.sinaimg.cn/large/e6c9d24ely1h371v0txxqj207i0avgmi.jpg",
            "https://tva1.sinaimg.cn/large/e6c9d24ely1h371vmrkjjj207i0b80sv.jpg",
            "https://tva1.sinaimg.cn/large/e6c9d24ely1h371vzgrg9j207i0ammxu.jpg","https://tva1.sinaimg.cn/large/e6c9d24ely1h371v0txxqj207i0avgmi.jpg",
            "https://tva1.sinaimg.cn/large/e6c9d24ely1h371vmrkjjj207i0b80sv.jpg",
            "https://tva1.sinaimg.cn/large/e6c9d24ely1h371vzgrg9j207i0ammxu.jpg","https://tva1.sinaimg.cn/large/e6c9d24ely1h371v0txxqj207i0avgmi.jpg",
            "https://tva1.sinaimg.cn/large/e6c9d24ely1h371vmrkjjj207i0b80sv.jpg",
            "https://tva1.sinaimg.cn/large/e6c9d24ely1h371vzgrg9j207i0ammxu.jpg","https://tva1.sinaimg.cn/large/e6c9d24ely1h371v0txxqj207i0avgmi.jpg",
            "https://tva1.sinaimg.cn/large/e6c9d24ely1h371vmrkjjj207i0b80sv.jpg",
            "https://tva1.sinaimg.cn/large/e6c9d24ely1h371vzgrg9j207i0ammxu.jpg","https://tva1.sinaimg.cn/large/e6c9d24ely1h371v0txxqj207i0avgmi.jpg",
            "https://tva1.sinaimg.cn/large/e6c9d24ely1h371vmrkjjj207i0b80sv.jpg",
            "https://tva1.sinaimg.cn/large/e6c9d24ely1h371vzgrg9j207i0ammxu.jpg","https://tva1.sinaimg.cn/large/e6c9d24ely1h371v0txxqj207i0avgmi.jpg",
            "https://tva1.sinaimg.cn/large/e6c9d24ely1h371vmrkjjj207i0b80sv.jpg",
            "https://tva1.sinaimg.cn/large/e6c9d24ely1h371vzgrg9j207i0ammxu.jpg","https://tva1.sinaimg.cn/large/e6c9d24ely1h371v0txxqj207i0avgmi.jpg",
            "https://tva1.sinaimg.cn/large/e6c9d24ely1h371vmrkjjj207i0b80sv.jpg",
            "https://tva1.sinaimg.cn/large/e6c9d24ely1h371vzgrg9j207i0ammxu.jpg","https://tva1.sinaimg.cn/large/e6c9d24ely1h371v0txxqj207i0avgmi.jpg",
            "https://tva1.sinaimg.cn/large/e6c9d24ely1h371vmrkjjj207i0b80sv.jpg",
            "https://tva1.sinaimg.cn/large/e6c9d24ely1h371vzgrg9j207i0ammxu.jpg","https://tva1.sinaimg.cn/large/e6c9d24ely1h371v0txxqj207i0avgmi.jpg",
            "https://tva1.sinaimg.cn/large/e6c9d24ely1h371vmrkjjj207i0b80sv.jpg",
            "https://tva1.sinaimg.cn/large/e6c9d24ely1h371vzgrg9j207i0ammxu.jpg");

    /**
     * Returns a new outer list on each call, in the order 电视, 电影, 综艺, 影视; callers that pick a
     * category by index rely on this order. Every areas and types row begins with 全部.
     */
    public static List<FilmFilter> getFilmFilters() {
        List<FilmFilter> filmFilters = new ArrayList<>();
        FilmFilter dianShiJuX = new FilmFilter();
        dianShiJuX.form = "电视";
        dianShiJuX.areas = Arrays.asList("全部", "内地", "香港", "台湾", "美国", "韩国", "日本", "泰国", "英国", "其他");
        dianShiJuX.types = Arrays.asList("全部", "爱情", "都市", "喜剧", "武侠", "历史", "奇幻", "科幻", "古装", "宫廷", "穿越", "冒险", "青春", "校园", "家庭", "剧情", "恐怖", "悬疑", "犯罪", "战争", "谍战", "军旅", "短剧", "动作", "同性");
        FilmFilter dianYingX = new FilmFilter();
        dianYingX.form = "电影";
        dianYingX.areas = Arrays.asList("全部", "内地", "香港", "台湾", "美国", "韩国", "日本", "泰国", "印度", "其他");
        dianYingX.types = Arrays.asList("全部", "喜剧", "爱情", "恐怖", "动作", "惊悚", "科幻", "剧情", "战争", "犯罪", "动画", "奇幻", "武侠", "悬疑", "青春", "古装", "历史", "灾难", "冒险", "家庭", "同性");
        FilmFilter zongYiX = new FilmFilter();
        zongYiX.form = "综艺";
        zongYiX.areas = Arrays.asList("全部", "内地", "香港", "台湾", "美国", "韩国", "日本", "泰国", "英国", "其他");
        zongYiX.types = Arrays.asList("全部", "音乐", "脱口秀", "真人秀", "情感", "其他");
        FilmFilter yingShiX = new FilmFilter();
        yingShiX.form = "影视";
        yingShiX.areas = Arrays.asList("全部", "内地", "日本", "韩国", "欧美", "其他");
        yingShiX.types = Arrays.asList("全部", "热血", "搞笑", "爱情", "动作", "励志", "科幻", "奇幻", "推理", "校园", "偶像", "冒险", "竞技", "武侠", "玄幻", "恐怖", "剧情", "恋爱", "悬疑", "运动");
        filmFilters.add(dianShiJuX);
        filmFilters.add(dianYingX);
        filmFilters.add(zongYiX);
        filmFilters.add(yingShiX);
        return filmFilters;
    }

    /**
     * areas and types stay null until set; years and sorts get their defaults per instance.
     */
    public static class FilmFilter {
        public String form;
        public List<String> areas;
        public List<String> types;
        /**
         * Begins with 全部 and ends with 更早; the year entries are fixed strings and never change on
         * their own.
         */
        public List<String> years = Arrays.asList("全部", "2022", "2021", "2020", "2019", "2018", "2017", "2016", "2015", "2014", "2013", "2012", "更早");

        public List<String> sorts = Arrays.asList("最热", "最新", "好评", "收藏");

        /**
         * Rows come back as areas, types, years and sorts at indexes 0 to 3; the inner lists are
         * the filter's own lists, not copies.
         */
        public List<List<String>> getAll() {
            List<List<String>> list = new ArrayList<>();
            list.add(areas);
            list.add(types);
            list.add(years);
            list.add(sorts);
            return list;
        }
    }

    /**
     * Always the first entry of strings.
     */
    public static String getPic() {
        return strings.get(0);
    }

    /**
     * Returns the shared static list itself, so a set call through it changes what later callers
     * see.
     */
    public static List<String> getPics() {
        return strings;
    }

    public static List<String> getString() {
        return getString(10);
    }

    /**
     * Yields the decimal strings 0 to num-1; for example, num 3 gives 0, 1, 2, and a num of zero
     * or less gives an empty list. The local list shadows the static strings field.
     */
    public static List<String> getString(int num) {
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            strings.add(i+"");
        }
        return strings;
    }

    /**
     * 1 maps to 男, 2 maps to 女, and any other id maps to 未知.
     */
    public static String getSex(int sexId) {
        String sex = "未知";
        switch (sexId) {
            case 1:
                sex = "男";
                break;
            case 2:
                sex = "女";
                break;
        }
        return sex;
    }
}
