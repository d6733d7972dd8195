/*
 * Holds the user home data in three levels: the outer myself flag, the ResultBean with resultCode
 * and the follow state, and the UserBean profile with counts, image urls and the showDynamic
 * switch. All values are strings. Apart from direct field access, only state and fansNumber have
 * setters, so these two can be updated in place while every other value keeps what was parsed.
 */
package com.jd.lib.commune.model.entity;

/**
 * The user home's user (getUgcUserInfoAll); myself "true" when it is the signed-in user.
 */
public class UserInfoEntity {
    public String myself;
    public ResultBean result;

    public String getMyself() {
        return myself;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        public String resultCode;
        /**
         * Whether the signed-in user follows this user.
         */
        public String state;
        public UserBean user;

        public String getResultCode() {
            return resultCode;
        }

        public String getState() {
            return state;
        }

        /**
         * Changing state does not touch the user's fansNumber; a caller that shows both must
         * update each.
         */
        public void setState(String state) {
            this.state = state;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            public String ugcUserId;
            public String nickName;
            public String gender;
            public String summary;
            public String userImageUrl;
            public String userBigImageUrl;
            public String backgroundImageUrl;
            /**
             * Every count is a string, so arithmetic needs parsing first, and the caller must
             * handle a null or non-numeric value.
             */
            public String fansNumber;
            public String followNumber;
            public String fabulousNumber;
            public String questionFabulousNumber;
            public String commentFabulousNumber;
            public String showDynamic;
            public String created;

            public String getUgcUserId() {
                return ugcUserId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getGender() {
                return gender;
            }

            public String getSummary() {
                return summary;
            }

            public String getUserImageUrl() {
                return userImageUrl;
            }

            public String getUserBigImageUrl() {
                return userBigImageUrl;
            }

            public String getBackgroundImageUrl() {
                return backgroundImageUrl;
            }

            public String getFansNumber() {
                return fansNumber;
            }

            /**
             * Takes the new count already as a string; no parsing or range check is done here.
             */
            public void setFansNumber(String fansNumber) {
                this.fansNumber = fansNumber;
            }

            public String getFollowNumber() {
                return followNumber;
            }

            public String getFabulousNumber() {
                return fabulousNumber;
            }

            public String getQuestionFabulousNumber() {
                return questionFabulousNumber;
            }

            public String getCommentFabulousNumber() {
                return commentFabulousNumber;
            }

            public String getShowDynamic() {
                return showDynamic;
            }

            public String getCreated() {
                return created;
            }
        }
    }
}
