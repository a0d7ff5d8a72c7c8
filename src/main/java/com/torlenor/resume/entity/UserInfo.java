/*
 * Keeps the whole resume profile as one LitePal row and turns its loose fields into ready-made
 * display lines for the hub and the templates. getUserInfo loads the row, or returns a blank
 * profile with flag 0 when nothing is stored. Every display getter builds its line through join,
 * which drops empty fields so that missing data leaves no stray separator. Where a label is used,
 * the getter goes through labelled, which drops the label when its value is empty. The five entry
 * lists start empty, so their getters never return null, even on a new profile.
 */
package com.torlenor.resume.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * LitePal model of the one stored resume profile. The entries (Intention, Educational, Work,
 * ProjectExperience, Skill) link back to it through their userInfo field, and an eager find fills
 * the lists. Serializable so that the linked entries can be handed to their editors as extras.
 */
public class UserInfo extends LitePalSupport implements Serializable {
    /**
     * LitePal row id; a blank profile built by getUserInfo keeps the Java default of 0.
     */
    private long id;
    /**
     * 1 marks a stored profile; 0 is the blank profile that getUserInfo() hands out when none is
     * stored.
     */
    private int flag;
    //姓名
    private String userName;
    //姓名拼音
    private String userNameS;
    //性别
    private String sex;
    //年龄，如 "25岁"
    private String userAge;
    //邮箱
    private String email;
    //电话
    private String tel;
    //籍贯
    private String nativePlace;
    //现居地址
    private String addr;
    //婚姻状况
    private String marriage;
    //民族
    private String nation;
    //身高，如 "170cm"
    private String height;
    //政治面貌
    private String politicalOutlook;
    //头像图片路径
    private String portrait;
    //优势特长
    private String advantage;
    //自我评价
    private String selfEvaluation;
    //求职意向
    private List<Intention> intentions = new ArrayList<>();
    //教育经历
    private List<Educational> educationals = new ArrayList<>();
    //工作经历
    private List<Work> works = new ArrayList<>();
    //项目经验
    private List<ProjectExperience> projects = new ArrayList<>();
    //技能特长
    private List<Skill> skills = new ArrayList<>();

    /**
     * The stored profile with its lists loaded, or a new blank one with flag 0 when none is stored.
     * Never null.
     */
    public static UserInfo getUserInfo() {
        // The true argument asks LitePal for an eager load, so the five entry lists come back
        // filled from the linked rows.
        UserInfo userInfo = LitePal.findFirst(UserInfo.class, true);
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.setFlag(0);
        }
        return userInfo;
    }

    /**
     * Joins the non-empty parts with the separator; "" when every part is empty.
     */
    private static String join(String separator, String... parts) {
        StringBuilder builder = new StringBuilder();
        // Example: separator " | " and parts "男", null, "", "25岁" give "男 | 25岁"; null and empty
        // parts add neither text nor a separator.
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            // The separator goes before every kept part except the first, so the result never
            // begins or ends with one.
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(part);
        }
        // When every part is empty the result is "", never null, so it can go straight into a
        // TextView.
        return builder.toString();
    }

    /**
     * The label followed by the value, or null when the value is empty so that join leaves it out.
     */
    private static String labelled(String label, String value) {
        // Example: label "电话：" with "138" gives "电话：138". With null or "" the result is null,
        // which join skips, so a label never appears on its own.
        return TextUtils.isEmpty(value) ? null : label + value;
    }

    /**
     * The first intention's position, or null when there is none.
     */
    private String firstPosition() {
        // Only the first entry of the list counts, and a position of null or "" is passed through
        // unchanged.
        return intentions.isEmpty() ? null : intentions.get(0).getPosition();
    }

    /**
     * About line of the personal-info hub: sex, age, native place, nation, marriage and political
     * outlook, e.g. "男 | 25岁 | 广东广州 | 汉族 | 未婚 | 群众".
     */
    public String getPersonalInfo1() {
        return join(" | ", sex, userAge, nativePlace, nation, marriage, politicalOutlook);
    }

    /**
     * Contact line of the personal-info hub: phone, e-mail and address.
     */
    public String getPersonalInfo2() {
        return join(" | ", tel, email, addr);
    }

    /**
     * Name line of template 1: the name followed by its pinyin, e.g. "张三 ZHANG SAN".
     */
    public String getTemplate1Info1() {
        return join(" ", userName, userNameS);
    }

    /**
     * Info line of templates 2 and 3, which show no separate personal fields.
     */
    public String getTemplate2Info1() {
        // Height appears here but not in getPersonalInfo1, and native place comes last with its
        // label. E.g. with only sex, age, height and native place set: "男 | 25岁 | 170cm |
        // 籍贯：广东广州".
        return join(" | ", sex, userAge, height, nation, marriage, politicalOutlook, labelled("籍贯：", nativePlace));
    }

    /**
     * Contact line of templates 2 and 3.
     */
    public String getTemplate2Info2() {
        // Each part carries its own label, so an empty phone drops both label and value. With only
        // an e-mail set, the line is "邮箱：" followed by the address, with no bar.
        return join(" | ", labelled("电话：", tel), labelled("邮箱：", email), labelled("现居：", addr));
    }

    /**
     * Position line of templates 4 and 6: the first intention's position, "" without an intention.
     */
    public String getTemplate4Info1() {
        String position = firstPosition();
        // Built by hand rather than through join: an empty position gives "" instead of a bare
        // label, while "Android 开发" gives "求职意向：Android 开发".
        return TextUtils.isEmpty(position) ? "" : "求职意向：" + position;
    }

    /**
     * Name line of template 5: the name with its pinyin below.
     */
    public String getTemplate5Info1() {
        // A line break as the separator puts the pinyin on a second line; when only one of the two
        // is set, no line break is left.
        return join("\n", userName, userNameS);
    }

    /**
     * Info line of template 5, its only personal line: sex, age, native place, phone and e-mail.
     */
    public String getTemplate5Info2() {
        return join(" | ", sex, userAge, nativePlace, tel, email);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNameS() {
        return userNameS;
    }

    public void setUserNameS(String userNameS) {
        this.userNameS = userNameS;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserAge() {
        return userAge;
    }

    public void setUserAge(String userAge) {
        this.userAge = userAge;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getPoliticalOutlook() {
        return politicalOutlook;
    }

    public void setPoliticalOutlook(String politicalOutlook) {
        this.politicalOutlook = politicalOutlook;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getAdvantage() {
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public String getSelfEvaluation() {
        return selfEvaluation;
    }

    public void setSelfEvaluation(String selfEvaluation) {
        this.selfEvaluation = selfEvaluation;
    }

    /**
     * Returns the field itself, not a copy, so changes made to the list show in this profile
     * object.
     */
    public List<Intention> getIntentions() {
        return intentions;
    }

    public List<Educational> getEducationals() {
        return educationals;
    }

    public List<Work> getWorks() {
        return works;
    }

    public List<ProjectExperience> getProjects() {
        return projects;
    }

    public List<Skill> getSkills() {
        return skills;
    }
}
