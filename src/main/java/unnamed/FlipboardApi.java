/*
 * Declares the backend's HTTP endpoints as a Retrofit service. Each method maps its annotated
 * parameters onto the path, the query string, a form body, headers or a raw body, and the RxJava 3
 * adapter returns an Observable that emits the converted response once. Most methods return parsed
 * model types, while several feed, search and static-file calls return ResponseBody so that
 * callers read the bytes themselves. Relative paths resolve against the Retrofit instance's base
 * URL, and no method parameter binds the {uid} segment that many paths contain.
 */
package unnamed;

import flipboard.createMagazine.CreateMagazineResponse;
import flipboard.model.BoardsResponse;
import flipboard.model.CommentaryResult;
import flipboard.model.CommunityListResult;
import flipboard.model.ConfigContentGuide;
import flipboard.model.FeedItem;
import flipboard.model.FeedItemStream;
import flipboard.model.FlapObjectResult;
import flipboard.model.LengthenURLResponse;
import flipboard.model.ListStoryboardsResponse;
import flipboard.model.MagazineListResult;
import flipboard.model.MyListResult;
import flipboard.model.SearchResultStream;
import flipboard.model.UserCommsResponse;
import flipboard.model.UserInfo;
import flipboard.model.UserListResult;
import flipboard.model.UserState;
import flipboard.model.flapresponse.AdReportResponse;
import flipboard.model.flapresponse.AddFavoritesResponse;
import flipboard.model.flapresponse.BlockedUsersResponse;
import flipboard.model.flapresponse.CheckEmailResponse;
import flipboard.model.flapresponse.CheckUsernameResponse;
import flipboard.model.flapresponse.ContentGuideResponse;
import flipboard.model.flapresponse.ContributorsResponse;
import flipboard.model.flapresponse.CustomizeBoardResponse;
import flipboard.model.flapresponse.FavoritesResponse;
import flipboard.model.flapresponse.FlipboardBaseResponse;
import flipboard.model.flapresponse.NearbyLocationResponse;
import flipboard.model.flapresponse.RecommendedBoards;
import flipboard.model.flapresponse.ShortenSectionResponse;
import flipboard.model.flapresponse.UnreadNotificationsResponse;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

import java.util.List;
import java.util.Map;

/**
 * The request runs when the Observable is subscribed. A non-2xx status arrives as an HttpException
 * error, unless the return type wraps the body in Response.
 */
public interface FlipboardApi {

    @POST("v1/flipboard/loginWithToken/{uid}")
    @FormUrlEncoded
    Observable<UserInfo> loginWithToken(
            @Field("service") String service,
            @Field("access_token") String accessToken,
            @Field("tokenType") String tokenType);

    @POST("v1/flipboard/connectWithSSOWithToken/{uid}")
    @FormUrlEncoded
    Observable<UserInfo> connectWithSso(
            @Field("service") String serviceName,
            @Field("access_token") String provToken,
            @Field("tokenType") String tokenType,
            @Field("api_server_url") String api_server_url);

    /**
     * Sends the same four fields as connectWithSso, and only the path differs.
     */
    @POST("v1/flipboard/loginWithSSOWithToken/{uid}")
    @FormUrlEncoded
    Observable<UserInfo> loginWithSso(
            @Field("service") String serviceName,
            @Field("access_token") String provToken,
            @Field("tokenType") String tokenType,
            @Field("api_server_url") String api_server_url);

    /**
     * encoded = true inserts authEndpoint into the path without escaping, so a value such as
     * v1/users/xauthLogin keeps its slashes and becomes three path segments ahead of /{uid}.
     */
    @POST("{authEndpoint}/{uid}")
    @FormUrlEncoded
    Observable<UserInfo> loginWithAuthEndpoint(
            @Path(value = "authEndpoint", encoded = true) String authEndpoint,
            @FieldMap Map<String, String> xauth,
            @Field("password") String secret);

    @POST("v1/users/xauthLogin/{uid}")
    @FormUrlEncoded
    Observable<UserInfo> loginWithXauth(
            @FieldMap Map<String, String> xauth,
            @Field("password") String secret,
            @Field("loginService") String service);

    /**
     * forgetCurrentAccount is a boxed Boolean, so null leaves the field out, while TRUE or FALSE
     * is sent as the text true or false.
     */
    @POST("v1/flipboard/login/{uid}")
    @FormUrlEncoded
    Observable<UserInfo> login(
            @Field("username") String email,
            @Field("password") String password,
            @Field("forgetCurrentAccount") Boolean forgetCurrentAccount);

    /**
     * A POST with only query parameters and no body annotation, so Retrofit sends an empty request
     * body, and the path ends in a fixed 0 rather than {uid}.
     */
    @POST("v1/flipboard/loginWithMagicLink/0")
    Observable<UserInfo> loginWithMagicLink(
            @Query("email") String email,
            @Query("token") String token);

    @POST("v1/flipboard/requestMagicLink")
    Observable<FlapObjectResult> requestMagicLink(@Query("email") String email);

    @POST("v1/flipboard/connect/{uid}")
    @FormUrlEncoded
    Observable<UserInfo> connectAccount(
            @Field("email") String email,
            @Field("realName") String name,
            @Field("password") String password,
            @Field("image") String imageUrl,
            @Field("from") String connectServiceName,
            @Header("SL-Token") String connectionToken);

    /**
     * Another POST with no parameters and an empty body, and the Object type leaves the parsed
     * result to whatever converter the Retrofit instance has registered.
     */
    @POST("v1/flipboard/logout/{uid}")
    Observable<Object> logout();

    @GET("v1/flipboard/checkUsername/{uid}")
    Observable<CheckUsernameResponse> checkUsername(@Query("username") String username);

    @GET("v1/flipboard/checkEmail/{uid}")
    Observable<CheckEmailResponse> checkEmail(@Query("email") String email);

    /**
     * The username argument is sent as the email form field.
     */
    @POST("v1/flipboard/updateAccount/{uid}")
    @FormUrlEncoded
    Observable<UserInfo> updateAccount(
            @Field("email") String username,
            @Field("password") String password);

    /**
     * updateAccountProfile, setPrivateProfile and setApEnabled all POST to this path, each with
     * only its own fields. Null String fields are left out, but the primitive generateUsername is
     * always sent as true or false.
     */
    @POST("v1/flipboard/updateAccountProfile/{uid}")
    @FormUrlEncoded
    Observable<UserInfo> updateAccountProfile(
            @Field("realName") String name,
            @Field("image") String imageUrl,
            @Field("description") String profileDescription,
            @Field("username") String username,
            @Field("generateUsername") boolean generateUsername);

    @POST("v1/flipboard/updateAccountProfile/{uid}")
    @FormUrlEncoded
    Observable<UserInfo> setPrivateProfile(
            @Field("privateProfile") boolean isPrivate);

    @POST("v1/flipboard/updateAccountProfile/{uid}")
    @FormUrlEncoded
    Observable<UserInfo> setApEnabled(
            @Field("apEnabled") boolean enabled);

    @POST("v1/flipboard/changePassword/{uid}")
    @FormUrlEncoded
    Observable<FlipboardBaseResponse> changePassword(
            @Field("password") String oldPassword,
            @Field("newPassword") String newPassword);

    /**
     * Uses GET with query parameters, whereas createBoard POSTs a form to the same path. Each list
     * element becomes its own parameter, so [a, b] gives addSection=a&addSection=b.
     */
    @GET("v1/flipboard/createBoard/{uid}")
    Observable<BoardsResponse> createBoardWithTopic(
            @Query("title") String title,
            @Query("rootTopic") String rootTopicId,
            @Query("addSection") List<String> sectionId);

    @POST("v1/flipboard/createBoard/{uid}")
    @FormUrlEncoded
    Observable<BoardsResponse> createBoard(
            @Field("title") String title,
            @Field("description") String description,
            @Field("addSection") List<String> addSection);

    @GET("v1/flipboard/boards/{uid}")
    Observable<BoardsResponse> getAllBoards();

    /**
     * Each board id is sent as a separate boardId parameter in a GET request.
     */
    @GET("v1/flipboard/deleteBoards/{uid}")
    Observable<FlipboardBaseResponse> deleteBoards(@Query(value = "boardId") List<String> boardIds);

    /**
     * Shares the path of getAllBoards and narrows it with one boardIds value. A null boardId drops
     * the parameter, which makes the request the same as getAllBoards.
     */
    @GET("v1/flipboard/boards/{uid}")
    Observable<BoardsResponse> getBoards(@Query("boardIds") String boardId);

    /**
     * The arguments go out under the names type, entity and context. ts and undo are primitives,
     * so they are always present, and undo is sent as true or false.
     */
    @GET("v1/flipboard/negativePreferences/{uid}")
    Observable<FlapObjectResult> setNegativePreference(
            @Query("type") String writerId,
            @Query("entity") String followServiceUserId,
            @Query("context") String writerSourceUrlHost,
            @Query("ts") long ts,
            @Query("undo") boolean undo
    );

    /**
     * Moves one magazine after another magazine.
     *
     * @param source id of the magazine to move
     * @param target id of the magazine the source will be placed after
     */
    @POST("v1/curator/moveMagazineAfterMagazine/{uid}")
    @FormUrlEncoded Observable<FlapObjectResult> moveMagazineAfter(
            @Field("moveId") String source,
            @Field("anchorId") String target);

    /**
     * All updateBoard methods share this path and always send the primitive version. Each sends a
     * different mix of addSection, removeSection, addExclusion, removeExclusion, addMagazines,
     * title, description and ranking, and null arguments are left out.
     */
    @GET("v1/flipboard/updateBoard/{uid}")
    Observable<BoardsResponse> updateBoardExclusion(
            @Query("boardId") String boardId,
            @Query("addExclusion") String exclusionId,
            @Query("version") int version);

    @GET("v1/flipboard/updateBoard/{uid}")
    Observable<BoardsResponse> updateBoardRemoveSections(
            @Query("boardId") String boardId,
            @Query("removeSection") List<String> sectionIds,
            @Query("addExclusion") List<String> exclusionIds,
            @Query("version") int version);

    /**
     * Sends a single section id, while updateBoardSections sends lists that Retrofit expands into
     * repeated addSection and removeSection parameters.
     */
    @GET("v1/flipboard/updateBoard/{uid}")
    Observable<BoardsResponse> addSectionToBoard(
            @Query("boardId") String boardId, @Query("addSection") String sectionId,
            @Query("version") int version);

    @GET("v1/flipboard/updateBoard/{uid}")
    Observable<BoardsResponse> addMagazinesToBoard(
            @Query("boardId") String boardId,
            @Query("addMagazines") List<String> ids,
            @Query("version") int version);

    @GET("v1/flipboard/updateBoard/{uid}")
    Observable<BoardsResponse> updateBoardSections(
            @Query("boardId") String boardId,
            @Query("addSection") List<String> addSectionList,
            @Query("removeSection") List<String> removeSectionList,
            @Query("version") int version);


    @GET("v1/flipboard/updateBoard/{uid}")
    Observable<BoardsResponse> updateBoardDetails(
            @Query("boardId") String boardId,
            @Query("title") String title,
            @Query("description") String description,
            @Query("version") int version);

    @GET("v1/flipboard/updateBoard/{uid}")
    Observable<BoardsResponse> removeSectionFromBoard(
            @Query("boardId") String boardId, @Query("removeSection") String sectionId,
            @Query("version") int version);

    /**
     * ranking travels as a query parameter, so the JSON text in osJsonString is percent-encoded
     * into the URL rather than sent as a body.
     */
    @GET("v1/flipboard/updateBoard/{uid}")
    Observable<BoardsResponse> updateBoardRanking(
            @Query("boardId") String boardId,
            @Query("addExclusion") List<String> addExclusion,
            @Query("removeExclusion") List<String> removeExclusion,
            @Query("ranking") String osJsonString,
            @Query("version") int version);

    /**
     * Fetches the feed of the given sections page by page.
     *
     * @param sections list of section IDs
     * @param limit    number of items to ask the server for
     * @param pageKey  continuation key of the page to fetch, passed encoded
     * @param ngl      server-driven flag
     */
    @Streaming
    @POST("v1/users/updateFeed/{uid}")
    Observable<ResponseBody> updateFeedPaged(
            @Query("sections") String sections,
            @Query("limit") int limit,
            @Query(encoded = true, value = "pageKey") String pageKey,
            @Query("ngl") boolean ngl);

    /**
     * @param sections comma separated list of section ids.
     */
    @GET("v1/users/updateFeed/{uid}")
    Observable<ResponseBody> updateFeedSections(@Query("sections") String sections);

    /**
     * Updates the feed of the given sections, sending the deflated user state as the body.
     *
     * @param sections      list of section IDs
     * @param wasAutoUpdate whether the update was started automatically
     * @param limit         number of items to fetch from the server
     * @param patches       additional query parameters
     */
    @Streaming
    @POST("v1/users/updateFeed/{uid}")
    Observable<ResponseBody> updateFeedWithOptions(
            @Query("sections") String sections,
            @Query("wasAutoRefresh") boolean wasAutoUpdate,
            @Query("limit") int limit,
            @Query("coverSections") String openedSectionId,
            @Query("ngl") boolean ngl,
            @QueryMap Map<String, Object> patches,
            @Body RequestBody rawDeflatedUserStates);

    /**
     * Updates and fetches the given sections without streaming.
     *
     * @param sections ids of the sections
     */
    @POST("v1/users/updateFeed/{uid}?nostream=1&flushCache=1")
    Observable<FeedItemStream> refreshFeed(@Query("sections") String sections);

    /**
     * The fixed states and refreshFlipboard parameters in the path are kept, and Retrofit appends
     * revisions after them.
     */
    @GET("v1/flipboard/userInfo/{uid}?states=user&refreshFlipboard=true")
    Observable<UserInfo> getUserInfo(@Query("revisions") int flapRevision);

    /**
     * The revision is a boxed Integer, so null drops the parameter while the fixed type=user
     * stays.
     */
    @GET("v1/social/getState/{uid}?type=user")
    Observable<UserState> getUserState(@Query("revision") Integer userStateRevision);

    @POST("v1/social/putState/{uid}?type=user")
    @Headers({
            "Content-Encoding: deflate",
            "Content-Type: application/x-www-form-urlencoded;charset=UTF-8"
    })
    Observable<UserState> putUserState(
            @Query("userid") long userStateId,
            @Query("revision") Integer userStateRevision,
            @Body RequestBody rawDeflatedUserStates);

    /**
     * Returns the raw ResponseBody, whereas searchSections adds nostream=true and gets a parsed
     * SearchResultStream. A null seeMore leaves see_more out in both.
     */
    @GET("v1/social/sectionSearch/{uid}?categories=medium2")
    Observable<ResponseBody> searchSectionsMedium(@Query("q") String topic, @Query("see_more") String seeMore);

    @GET("v1/social/sectionSearch/{uid}?categories=medium2&nostream=true")
    Observable<SearchResultStream> searchSections(@Query("q") String topic, @Query("see_more") String seeMore);

    /**
     * A null aggregateResultCount drops aggregate_result_count and leaves a request equal to
     * searchSections with a null seeMore.
     */
    @GET("v1/social/sectionSearch/{uid}?categories=medium2&nostream=true")
    Observable<SearchResultStream> searchSectionsAggregate(@Query("q") String topic,
                                                            @Query("aggregate_result_count") Integer aggregateResultCount);

    /**
     * Sends only q, without the fixed categories value used by the other section searches.
     */
    @GET("v1/social/sectionSearch/{uid}")
    Observable<ResponseBody> searchSectionsSimple(@Query("q") String topic);

    @GET("v1/flipboard/recommendBoards/{uid}?injectLocal=true")
    Observable<RecommendedBoards> getRecommendedBoards();

    @GET("v1/flipboard/customizeBoard/{uid}")
    Observable<CustomizeBoardResponse> customizeBoard(@Query("topicId") String topicId);

    /**
     * A fixed static path without {uid}, with premium=1 always set.
     */
    @GET("v1/static/contentGuide.json?premium=1")
    Observable<ConfigContentGuide> getContentGuide();

    @POST("v1/social/lengthenURL/{uid}")
    @FormUrlEncoded
    Observable<LengthenURLResponse> lengthenUrl(@Field("url") String url);

    /**
     * The field name event_data.rootTopic, dot included, is used as written, and a null rootTopic
     * leaves it out.
     */
    @POST("v1/social/shortenSection/{uid}")
    @FormUrlEncoded
    Observable<ShortenSectionResponse> shortenSection(
            @Field("sectionid") String sectionId,
            @Field("title") String title,
            @Field("imageURL") String imageUrl,
            @Field("createAction") String createAction,
            @Field("event_data.rootTopic") String rootTopic);

    /**
     * Null conditional headers and null lang or locale values are left out. A 304 reply is not
     * 2xx, so this Observable errors with HttpException, whereas getStaticFileWithHeaders emits
     * the Response so its code and headers can be read.
     */
    @GET("v1/static/{fileName}")
    Observable<ResponseBody> getStaticFile(
            @Path("fileName") String fileName,
            @Header("If-None-Match") String ifNoneMatchHeader,
            @Header("If-Modified-Since") String ifModifiedSinceHeader,
            @Query("lang") String lang,
            @Query("locale") String locale);

    /**
     * Entries in queries are added with toString, and Retrofit throws IllegalArgumentException for
     * a null key or value in the map.
     */
    @GET("v1/static/{fileName}")
    Observable<Response<ResponseBody>> getStaticFileWithHeaders(
            @Path("fileName") String fileName,
            @Header("If-None-Match") String ifNoneMatchHeader,
            @Header("If-Modified-Since") String ifModifiedSinceHeader,
            @Query("lang") String lang,
            @Query("locale") String locale,
            @QueryMap Map<String, Object> queries);

    // content guide for each section
    @GET("v1/flipboard/sectionContentGuide/{uid}")
    Observable<ContentGuideResponse> getSectionContentGuide(
            @Query("section") String sectionId
    );

    /**
     * A null pageKey leaves the parameter out.
     */
    @GET("v1/social/getMyThanksLists/{uid}")
    Observable<MyListResult> getMyThanksLists(
            @Query("pageKey") String pageKey
    );

    /**
     * flagItem, flagItemWithType, flagSection and reportUser all call this path with different
     * subsets of the same query names. Null arguments are dropped, so passing fewer values narrows
     * what is sent.
     */
    @GET("v1/social/flagItem/{uid}")
    Observable<FlipboardBaseResponse> flagItem(
            @Query("oid") String remoteId,
            @Query("section") String remoteGroupId,
            @Query("url") String url,
            @Query("type") String type,
            @Query("commentid") String commentId,
            @Query("fuid") String flaggedUserId
    );

    @GET("v1/social/flagItem/{uid}")
    Observable<FlipboardBaseResponse> flagItemWithType(
            @Query("oid") String remoteId,
            @Query("section") String remoteGroupId,
            @Query("url") String url,
            @Query("type") String type);

    @GET("v1/social/flagItem/{uid}")
    Observable<FlipboardBaseResponse> flagSection(
            @Query("section") String section,
            @Query("type") String type);

    /**
     * type=reportUser is fixed in the path, and only fuid and section come from the arguments.
     */
    @GET("v1/social/flagItem/{uid}?type=reportUser")
    Observable<FlipboardBaseResponse> reportUser(
            @Query("fuid") String flaggedUserId,
            @Query("section") String section);

    /**
     * service is fixed in the path, and userId and pageKey are appended, with a null pageKey left
     * out.
     */
    @GET("v1/social/followers/{uid}?service=flipboard")
    Observable<UserListResult> getFollowers(
            @Query("serviceUserid") String userId,
            @Query("pageKey") String pageKey
    );

    /**
     * Each id in followServiceUserIds becomes its own serviceUserid parameter, and follow below
     * uses the same shape on another path.
     */
    @GET("v1/social/unfollow/{uid}")
    Observable<FlapObjectResult> unfollow(
            @Query("serviceUserid") List<String> followServiceUserIds,
            @Query("service") String followServiceId,
            @Query("username") String followServiceUserName);

    @GET("v1/social/follow/{uid}")
    Observable<FlapObjectResult> follow(
            @Query("serviceUserid") List<String> followServiceUserIds,
            @Query("service") String followServiceId,
            @Query("username") String followServiceUserName);

    @GET("v1/social/unblock/{uid}")
    Observable<FlapObjectResult> unblock(
            @Query("serviceUserid") List<String> followServiceUserIds,
            @Query("service") String followServiceId);

    /**
     * Same repeated serviceUserid shape as unblock, without a username parameter.
     */
    @GET("v1/social/block/{uid}")
    Observable<FlapObjectResult> blockUsers(
            @Query("serviceUserid") List<String> followServiceUserIds,
            @Query("service") String followServiceId);

    @GET("v1/social/blocks/{uid}")
    Observable<BlockedUsersResponse> getBlockedUsers(
            @Query("service") String service);


    /**
     * @param userIds list of user ids
     */
    @GET("/v1/users/edu")
    Observable<UserCommsResponse> getEduUsersByIds(
            @Query("edu_id") String... userIds
    );

    /**
     * @param oids oids
     */
    @FormUrlEncoded
    @POST("v1/social/activity/{uid}")
    Observable<CommentaryResult<FeedItem>> getActivity(
            @Field("oid") List<String> oids
    );

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path on
     * the base URL. getEduUsersByIds uses the same absolute path with one edu_id parameter per id.
     */
    @GET("/v1/users/edu")
    Observable<UserCommsResponse> getEduUsers();

    /**
     * Like unlike, a POST with only a query parameter, so the request body is empty.
     */
    @POST("v1/social/like/{uid}")
    Observable<FlapObjectResult> like(
            @Query("oid") String remoteId
    );

    @POST("v1/social/unlike/{uid}")
    Observable<FlapObjectResult> unlike(
            @Query("oid") String remoteId
    );

    /**
     * The arguments go into the form body under the names queryId, section, type and data, and the
     * primitive needsSignedUrl is always sent.
     */
    @POST("v1/social/flagAd/{uid}")
    @FormUrlEncoded
    Observable<AdReportResponse> flagAd(
            @Field("queryId") String ads_info,
            @Field("section") String ads_context,
            @Field("type") String ads_report_type,
            @Field("needsSignedUrl") boolean needsSignedUrl,
            @Field("data") String placementId
    );

    /**
     * Adds a bookmark with a form POST, while removeBookmark uses DELETE, which carries no body
     * here, so oid and userid go in the query string.
     */
    @POST("v1/social/bookmark/{uid}")
    @FormUrlEncoded
    Observable<FlapObjectResult<Object>> addBookmark(
            @Field("oid") String remoteId,
            @Field("userid") String userId
    );

    @DELETE("v1/social/bookmark/{uid}")
    Observable<FlapObjectResult<Object>> removeBookmark(
            @Query("oid") String remoteId,
            @Query("userid") String userId
    );

    @GET("v1/social/share/{uid}")
    Observable<FlapObjectResult<Object>> share(
            @Query("oid") String remoteId
    );

    /**
     * Same path as getCommunityMembers with filter=experts fixed in the path. limit is a primitive
     * and is always sent.
     */
    @GET("v1/community/members/{uid}?filter=experts")
    Observable<ContributorsResponse> getExpertMembers(
            @Query("target") String target,
            @Query("limit") int limit,
            @Query("pageKey") String pageKey
    );

    @GET("v1/community/unjoin/{uid}")
    Observable<CommunityListResult> unjoinCommunity(
            @Query("target") String communityId
    );

    @GET("v1/community/join/{uid}")
    Observable<CommunityListResult> joinCommunity(
            @Query("target") String communityId
    );

    @GET("v1/community/members/{uid}")
    Observable<ContributorsResponse> getCommunityMembers(
            @Query("target") String target,
            @Query("limit") int limit,
            @Query("pageKey") String pageKey
    );

    /**
     * Both this call and getMagazines identify the user through the ownerid parameter.
     */
    @GET("v1/community/member/{uid}")
    Observable<CommunityListResult> getCommunityMember(
            @Query("ownerid") String userId
    );

    @GET("v1/curator/magazines/{uid}")
    Observable<MagazineListResult> getMagazines(
            @Query("ownerid") String userId
    );

    @GET("v1/curator/magazineContributors/{uid}")
    Observable<ContributorsResponse> getMagazineContributors(
            @Query("sectionid") String magazineId
    );

    @GET("v1/curator/contributorMagazines/{uid}")
    Observable<MagazineListResult> getContributorMagazines(
            @Query("contributorid") String contributorId
    );

    /**
     * The four fixed key parameters pair with the value parameters by position, and Retrofit
     * appends target and then the values in declaration order. For example ("m1", "public", "T",
     * "D", true) adds target=m1&value=public&value=T&value=D&value=true. A null String is dropped,
     * which would move later values onto earlier keys, so each String argument must be non-null.
     */
    @GET("v1/curator/editMagazine/{uid}?key=magazineVisibility&key=title&key=description&key=magazineContributorsCanInviteOthers")
    Observable<FlipboardBaseResponse> editMagazine(
            @Query("target") String magazineId,
            @Query("value") String visibility,
            @Query("value") String title,
            @Query("value") String description,
            @Query("value") boolean contributorAdd
    );

    /**
     * Uses the same key and value pairing with a single key, magazinePinnedItem.
     */
    @GET("v1/curator/editMagazine/{uid}?key=magazinePinnedItem")
    Observable<FlipboardBaseResponse> setMagazinePinnedItem(
            @Query("target") String magazineId,
            @Query("value") String pinnedItemId
    );

    /**
     * A null description or visibility is left out of the form body.
     */
    @POST("v1/curator/createMagazine/{uid}")
    @FormUrlEncoded
    Observable<CreateMagazineResponse> createMagazine(
            @Field("title") String title,
            @Field("description") String description,
            @Field("magazineVisibility") String visibility
    );

    /**
     * The RequestBody is sent with its own content type, and type=Avatar is fixed in the path.
     */
    @POST("v1/flipboard/uploadImage/{uid}?type=Avatar")
    Observable<FlapObjectResult<String>> uploadAvatar(@Body RequestBody body);

    @POST("v1/flipboard/updateEmail/{uid}")
    @FormUrlEncoded
    Observable<FlapObjectResult<String>> updateEmail(@Field("email") String email);

    /**
     * pageKey=local is fixed, and lat and lon are primitives that are always sent as decimal text,
     * so 40.7 becomes lat=40.7.
     */
    @GET("v1/social/getMyFlipboardLists/{uid}?pageKey=local")
    Observable<NearbyLocationResponse> getNearbyLocations(
            @Query("lat") double lat,
            @Query("lon") double lon
    );

    // server push notification apis
    @GET("v1/social/registerNotification/{uid}")
    Observable<FlapObjectResult> registerNotification(
            @Query("registrationId") String fcmToken
    );

    /**
     * userName is sent as userid next to the token, and a null value leaves that parameter out.
     */
    @GET("v1/social/unregisterNotification/{uid}")
    Observable<FlapObjectResult> unregisterNotification(
            @Query("userid") String userName,
            @Query("registrationId") String fcmToken
    );

    @GET("v1/social/unreadCount/{uid}")
    Observable<UnreadNotificationsResponse> getUnreadCount(@Query("service") String service);

    @POST("v1/userstate/addCarouselFavorites/{uid}")
    @FormUrlEncoded
    Observable<AddFavoritesResponse> addCarouselFavorite(
            @Query("version") int userstateVersion,
            @Field("sectionId") String sectionId,
            @Field("title") String title,
            @Field("imageURL") String iconUrl);

    /**
     * Same path as addCarouselFavorite, but each section id becomes its own sections form field.
     */
    @POST("v1/userstate/addCarouselFavorites/{uid}")
    @FormUrlEncoded
    Observable<AddFavoritesResponse> addCarouselSections(
            @Query("version") int userstateVersion,
            @Field("sections") List<String> sectionIds);

    /**
     * Each element of the Iterable becomes its own addSections field, and optOutCarouselFavorites
     * uses the same path with removeSections instead.
     */
    @POST("v1/userstate/optoutCarouselFavorite/{uid}")
    @FormUrlEncoded
    Observable<FavoritesResponse> optOutCarouselSections(
            @Field("addSections") Iterable<String> sectionId);

    /**
     * Remove sections from the carousel
     *
     * @param sectionIds list of sectionIds
     */
    @POST("v1/userstate/removeCarouselFavorites/{uid}")
    @FormUrlEncoded
    Observable<FlapObjectResult> removeCarouselSections(
            @Query("version") int userstateVersion,
            @Field("sections") List<String> sectionIds);

    @POST("v1/userstate/optoutCarouselFavorite/{uid}")
    @FormUrlEncoded
    Observable<FavoritesResponse> optOutCarouselFavorites(@Field("removeSections") Iterable<String> sectionId);

    /**
     * Both version and localTime are primitives and are always sent.
     */
    @GET("v1/userstate/getCarouselFavorites/{uid}")
    Observable<FavoritesResponse> getCarouselFavorites(@Query("version") int userstateVersion, @Query("localTime") long localTime);

    /**
     * fromIndex and toIndex are sent as form fields, and version is sent in the query string.
     */
    @POST("v1/userstate/moveCarouselFavorite/{uid}")
    @FormUrlEncoded
    Observable<FlapObjectResult> moveCarouselFavorite(
            @Query("version") int userstateVersion,
            @Field("fromIndex") int fromIndex,
            @Field("toIndex") int toIndex);

    /**
     * Takes no arguments and returns the parsed ListStoryboardsResponse.
     */
    @GET("v1/packages/listPackages/{uid}")
    Observable<ListStoryboardsResponse> listPackages();
}
