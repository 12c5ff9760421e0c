/*
 * Holds a user record: a numeric code, a request id, a success flag as text, and profile, contact,
 * token, IM and password strings. Every string starts empty and Code at 0, so an unfilled record
 * reads as blanks rather than nulls. All members are plain accessors with no checks.
 */
package com.example.c.bean;

/**
 * 用户信息
 */
public class UserInfoBean {

    private int Code;
    private String RequestID = "";
    /**
     * Success is kept as a string, so callers compare its text rather than test a boolean; the
     * empty default is neither true nor false.
     */
    private String Successful = "";
    private String Name = "";
    private String NickName = "";
    private String Mobile = "";
    /**
     * Tokens, OWebLoginToken, IMId and ImKey are separate strings with no link enforced between
     * them.
     */
    private String Tokens = "";
    private String Photos = "";
    private String IMId = "";
    private String ImKey = "";
    private String OWebLoginToken = "";
    private String Sex = "";
    /**
     * The password is stored and returned exactly as set; no hashing or masking is done here.
     */
    private String Password = "";

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getRequestID() {
        return RequestID;
    }

    public void setRequestID(String RequestID) {
        this.RequestID = RequestID;
    }

    public String getSuccessful() {
        return Successful;
    }

    public void setSuccessful(String Successful) {
        this.Successful = Successful;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getTokens() {
        return Tokens;
    }

    public void setTokens(String Tokens) {
        this.Tokens = Tokens;
    }

    public String getPhotos() {
        return Photos;
    }

    public void setPhotos(String Photos) {
        this.Photos = Photos;
    }

    public String getIMId() {
        return IMId;
    }

    public void setIMId(String IMId) {
        this.IMId = IMId;
    }

    public String getImKey() {
        return ImKey;
    }

    public void setImKey(String ImKey) {
        this.ImKey = ImKey;
    }

    public String getOWebLoginToken() {
        return OWebLoginToken;
    }

    public void setOWebLoginToken(String OWebLoginToken) {
        this.OWebLoginToken = OWebLoginToken;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
