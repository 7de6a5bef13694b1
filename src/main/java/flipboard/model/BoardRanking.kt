package flipboard.model

import com.google.gson.annotations.SerializedName

/**
 * SerializedName gives the serialized value and display is a separate label, so changing one
 * leaves the other unchanged.
 */
enum class BoardRanking(val display: String) {
    // format: @SerializedName("server identifier") ENUM_NAME("human readable name")
    @SerializedName("personalized") PERSONALIZED("Personalized"),
    @SerializedName("age") AGE("Reverse Chron"),
    @SerializedName("batting_avg") BATTING_AVG("Batting Avg"),
    @SerializedName("ctr") CTR("CTR"),
    @SerializedName("popularity") POPULARITY("Popularity"),
    @SerializedName("social") SOCIAL("Social Engagement"),
    @SerializedName("comment_count") COMMENT_COUNT("Comments"),
    @SerializedName("flip_count") FLIP_COUNT("Flips"),
    @SerializedName("like_count") LIKE_COUNT("Likes"),
    @SerializedName("share_count") SHARE_COUNT("Shares"),
    @SerializedName("tweet_count") TWEET_COUNT("Tweets"),
    @SerializedName("view_count") VIEW_COUNT("Views"),
    @SerializedName("view_time") VIEW_TIME("View Time")
}
