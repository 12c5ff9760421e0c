/*
 * Holds one past review: the reviewer's avatar and name, the time, the text, the shop's reply and
 * the score, plus comma-separated lists of image and video URLs. The two URL setters turn null
 * into an empty string, so values passed through them are never null and callers can split them
 * directly. fileList starts empty and has no setter, so callers fill the returned list in place.
 */
package com.example.c.bean;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史评价. imageUrl and videoUrl are comma lists; fileList is filled on the client from them.
 */
public class HistoryEvaluateBean implements Serializable {

    private String userAvatarUrl;
    private String userName;
    private String createTime;
    private String comment;
    private String commentReply;
    private float commentScore;
    private String imageUrl = "";
    private String videoUrl = "";
    /**
     * The same list instance is returned on every call, so items added through getFileList stay
     * with this bean.
     */
    private List<LocalMedia> fileList = new ArrayList<>();

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCommentReply() {
        return commentReply;
    }

    public void setCommentReply(String commentReply) {
        this.commentReply = commentReply;
    }

    public float getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(float commentScore) {
        this.commentScore = commentScore;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl == null ? "" : imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl == null ? "" : videoUrl;
    }

    public List<LocalMedia> getFileList() {
        return fileList;
    }
}
