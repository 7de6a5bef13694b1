package flipboard.model

import unnamed.WireName

/**
 * WireName gives the serialized value and display is a separate label, so changing one leaves the
 * other unchanged.
 */
enum class BoardRanking(val display: String) {
    // format: @WireName("server identifier") ENUM_NAME("human readable name")
    @WireName("personalized") PERSONALIZED("Personalized"),
    @WireName("age") AGE("Reverse Chron"),
    @WireName("batting_avg") BATTING_AVG("Batting Avg"),
    @WireName("ctr") CTR("CTR"),
    @WireName("popularity") POPULARITY("Popularity"),
    @WireName("social") SOCIAL("Social Engagement"),
    @WireName("comment_count") COMMENT_COUNT("Comments"),
    @WireName("flip_count") FLIP_COUNT("Flips"),
    @WireName("like_count") LIKE_COUNT("Likes"),
    @WireName("share_count") SHARE_COUNT("Shares"),
    @WireName("tweet_count") TWEET_COUNT("Tweets"),
    @WireName("view_count") VIEW_COUNT("Views"),
    @WireName("view_time") VIEW_TIME("View Time")
}
