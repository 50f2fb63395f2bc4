/*
 * Plain data holder for one user's profile, counters and flags. It nests a UserConfigDTO through
 * user_config. Every field is public and has a getter and setter that only read or write it, with
 * no validation, parsing or copying. No constructor is declared, so a new instance starts with
 * ints at 0 and Strings and user_config at null until they are set.
 */
package com.torrino.zhuanzhuan;

public class UserDTO {

    /**
     * Each id field is paired with a String name field (area, city, province). This class does not
     * keep the id and name of a pair consistent.
     */
    public int area_id;
    /**
     * String fields start as null, not empty, so callers must handle null for any field that was
     * never set.
     */
    public String area_name;
    public String avatar;
    /**
     * birthday is kept as a String and never parsed here, so its format is whatever the setter
     * received.
     */
    public String birthday;
    public int city_id;
    public String city_name;
    public String constellation;
    public int create_day;
    /**
     * create_time and login_time are plain ints. No unit or conversion is applied in this class.
     */
    public int create_time;
    public int fans_num;
    public int follow_num;
    /**
     * have_score and today_score are independent ints. Nothing here keeps one in step with the
     * other.
     */
    public int have_score;
    public String idcard;
    public String invite_code;
    /**
     * The is_ fields are ints, not booleans, and any value passed to a setter is stored unchanged.
     */
    public int is_first_barrage;
    public int is_first_barrage_draw;
    public int is_follow;
    public int is_no_ad;
    public int is_open_collect;
    public int is_open_dynamic;
    public int is_open_film;
    public int is_open_msg;
    public int is_open_msg_draw;
    public int is_open_msg_push;
    public int is_open_watching;
    public int is_perfect;
    public int is_perfect_draw;
    public int login_time;
    public String nickname;
    /**
     * no_ad_endtime is a String, while is_no_ad and no_ad_num are ints. This class does not relate
     * or validate the three.
     */
    public String no_ad_endtime;
    public int no_ad_num;
    public String phone;
    public int pid;
    public int province_id;
    public String province_name;
    public int sex;
    public String signature;
    public int system_type;
    public int today_score;
    /**
     * Nested settings object. It stays null until it is set, so code reaching it through
     * getUser_config must handle null.
     */
    public UserConfigDTO user_config;
    /**
     * Also present inside user_config, but this class does not check that the two user_id values
     * match.
     */
    public int user_id;
    public int user_no;
    public String uuid;
    public int zan_num;

    /**
     * Each accessor maps one-to-one onto its field and keeps the snake_case name. A JavaBeans view
     * of this class therefore exposes properties named exactly like the fields, such as area_id.
     */
    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public int getCreate_day() {
        return create_day;
    }

    public void setCreate_day(int create_day) {
        this.create_day = create_day;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(int follow_num) {
        this.follow_num = follow_num;
    }

    public int getHave_score() {
        return have_score;
    }

    public void setHave_score(int have_score) {
        this.have_score = have_score;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public int getIs_first_barrage() {
        return is_first_barrage;
    }

    public void setIs_first_barrage(int is_first_barrage) {
        this.is_first_barrage = is_first_barrage;
    }

    public int getIs_first_barrage_draw() {
        return is_first_barrage_draw;
    }

    public void setIs_first_barrage_draw(int is_first_barrage_draw) {
        this.is_first_barrage_draw = is_first_barrage_draw;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getIs_no_ad() {
        return is_no_ad;
    }

    public void setIs_no_ad(int is_no_ad) {
        this.is_no_ad = is_no_ad;
    }

    public int getIs_open_collect() {
        return is_open_collect;
    }

    public void setIs_open_collect(int is_open_collect) {
        this.is_open_collect = is_open_collect;
    }

    public int getIs_open_dynamic() {
        return is_open_dynamic;
    }

    public void setIs_open_dynamic(int is_open_dynamic) {
        this.is_open_dynamic = is_open_dynamic;
    }

    public int getIs_open_film() {
        return is_open_film;
    }

    public void setIs_open_film(int is_open_film) {
        this.is_open_film = is_open_film;
    }

    public int getIs_open_msg() {
        return is_open_msg;
    }

    public void setIs_open_msg(int is_open_msg) {
        this.is_open_msg = is_open_msg;
    }

    public int getIs_open_msg_draw() {
        return is_open_msg_draw;
    }

    public void setIs_open_msg_draw(int is_open_msg_draw) {
        this.is_open_msg_draw = is_open_msg_draw;
    }

    public int getIs_open_msg_push() {
        return is_open_msg_push;
    }

    public void setIs_open_msg_push(int is_open_msg_push) {
        this.is_open_msg_push = is_open_msg_push;
    }

    public int getIs_open_watching() {
        return is_open_watching;
    }

    public void setIs_open_watching(int is_open_watching) {
        this.is_open_watching = is_open_watching;
    }

    public int getIs_perfect() {
        return is_perfect;
    }

    public void setIs_perfect(int is_perfect) {
        this.is_perfect = is_perfect;
    }

    public int getIs_perfect_draw() {
        return is_perfect_draw;
    }

    public void setIs_perfect_draw(int is_perfect_draw) {
        this.is_perfect_draw = is_perfect_draw;
    }

    public int getLogin_time() {
        return login_time;
    }

    public void setLogin_time(int login_time) {
        this.login_time = login_time;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNo_ad_endtime() {
        return no_ad_endtime;
    }

    public void setNo_ad_endtime(String no_ad_endtime) {
        this.no_ad_endtime = no_ad_endtime;
    }

    public int getNo_ad_num() {
        return no_ad_num;
    }

    public void setNo_ad_num(int no_ad_num) {
        this.no_ad_num = no_ad_num;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getSystem_type() {
        return system_type;
    }

    public void setSystem_type(int system_type) {
        this.system_type = system_type;
    }

    public int getToday_score() {
        return today_score;
    }

    public void setToday_score(int today_score) {
        this.today_score = today_score;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned object show up in
     * this UserDTO.
     */
    public UserConfigDTO getUser_config() {
        return user_config;
    }

    /**
     * Stores the reference as passed, without copying it, so later changes to that object are
     * visible through this UserDTO.
     */
    public void setUser_config(UserConfigDTO user_config) {
        this.user_config = user_config;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getUser_no() {
        return user_no;
    }

    public void setUser_no(int user_no) {
        this.user_no = user_no;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getZan_num() {
        return zan_num;
    }

    public void setZan_num(int zan_num) {
        this.zan_num = zan_num;
    }


}
