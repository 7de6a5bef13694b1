/*
 * Carries an ad's display text, URLs and reporting identifiers as nullable strings: generic ones
 * first, then gam- and rtb-prefixed ones. As a data class it gets value equality and copy, and it
 * holds no logic.
 */
package flipboard.model

/**
 * Title, summary and reporting identifiers of an ad.
 */
data class AdReportingBody(
    val title: String?,
    val summary: String?,
    val advertiser: String?,
    val network: String?,
    val imageURL: String?,
    val clickURL: String?,
    val resolvedRedirectURL: String?,
    val impressionURL: String?,
    val itemType: String?,
    val server: String?,
    val flintAdId: String?,
    val flintOrderId: String?,
    val gamUnitID: String?,
    val templateId: String?,
    val lineItemID: String?,
    val creativeId: String?,
    val gamResponseId: String?,
    val rtbCreativeId: String?,
    val rtbCampaignId: String?,
    val rtbAdomain: String?,
    val rtbDealId: String?,
    val rtbResponseId: String?,
    val rtbSeat: String?
) {
    /**
     * These are candidate server values, but the server field is a plain String, so nothing
     * enforces them.
     */
    companion object {
        const val SERVER_GAM = "gam"
        const val SERVER_FLINT = "flint"
    }
}
