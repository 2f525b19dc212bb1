/*
 * Keeps cached response strings, and the times they were saved, in the "limian_settings"
 * preferences file through one lazily created instance. Each cached string has a setter and a
 * getter that defaults to "". Several also have a timestamp key that defaults to 0. A staleness
 * check subtracts the saved time from the current time and compares the result with one of the
 * intervals below. Only the rank and channel getters run that check themselves and return "" when
 * the data is stale; for the rest, callers must check staleness and store the date.
 */
package bbs.one.com.ypf.config;

import bbs.one.com.ypf.app.AppContext;

public class LiMianSettings extends ConfigManager {
	public static final String DATA_BASE_NAME = "melonvideo.db";
	public static int DATA_BASE_VERSION = 1;
	/**
	 * Intervals are in milliseconds, computed in int arithmetic before widening to long. The
	 * largest, SX_CACHE_UPDATE_TIME, is 7 × 86,400,000 = 604,800,000, which is within int range.
	 * None of them is final, so other code can change them at run time.
	 */
	public static long BANNER_CACHE_UPDATE_TIME = 24 * 60 * 60 * 1000;
	public static long RECOMMEND_CACHE_UPDATE_TIME = 60 * 60 * 1000;
	public static long CHANNEL_CACHE_UPDATE_TIME = 24 * 60 * 60 * 1000;
	public static long MOVIE_CACHE_UPDATE_TIME = 24 * 60 * 60 * 1000;
	public static long RANK_CACHE_UPDATE_TIME = 2 * 60 * 60 * 1000;
	public static long SX_CACHE_UPDATE_TIME = 7 * 24 * 60 * 60 * 1000;
	public static long HOT_SEARCH_UPDATE_TIME = 1 * 24 * 60 * 60 * 1000;

	/**
	 * Private, so the only instance is the one SingletonHolder creates.
	 */
	private LiMianSettings() {
		super(AppContext.getAppContext(), "limian_settings");
	}

	public void setChatCache(String value) {
		setString("chat_cache", value);
	}

	public String getChatCache() {
		return getString("chat_cache", "");
	}

	public void setIndexThemeCache(String value) {
		setString("index_theme_cache", value);
	}

	public String getIndexThemeCache() {
		return getString("index_theme_cache", "");
	}

	public void setFindThemeCache(String value) {
		setString("find_theme_cache", value);
	}

	public String getFindThemeCache() {
		return getString("find_theme_cache", "");
	}

	public void setHotSearchCache(String value) {
		setString("hot_search_cache", value);
	}

	public String getHotSearchCache() {
		return getString("hot_search_cache", "");
	}

	public void setLoanRemindingCache(String value) {
		setString("loan_reminding", value);
	}

	public String getLoanRemindingCache() {
		return getString("loan_reminding", "");
	}

	public void setHotSearchCacheDate(long value) {
		setLong("hot_search_cache_date", value);
	}

	public long getHotSearchCacheDate() {
		return getLong("hot_search_cache_date", 0);
	}

	public boolean isHotSearchCacheNeedUpdate() {
		// A date that was never saved reads as 0, so now − 0 far exceeds one day and a cache that
		// was never dated always counts as stale.
		return System.currentTimeMillis() - getHotSearchCacheDate() > HOT_SEARCH_UPDATE_TIME;
	}

	public long getSxCacheDate() {
		return getLong("sx_cache_date", 0);
	}

	public void setSxCacheDate(long value) {
		setLong("sx_cache_date", value);
	}

	public boolean isSxCacheNeedUpdate() {
		return System.currentTimeMillis() - getSxCacheDate() > SX_CACHE_UPDATE_TIME;
	}

	public String getSxCache() {
		return getString("sx_cache", "");
	}

	public void setSxCache(String value) {
		setString("sx_cache", value);
	}

	public long getRankDateCache(String rankId) {
		// The rank id is appended with no separator, so id "5" uses the key "rank_cache_date5",
		// and each rank keeps its own date and content.
		return getLong("rank_cache_date" + rankId, 0);
	}

	public void setRankCacheDate(String rankId, long value) {
		setLong("rank_cache_date" + rankId, value);
	}

	public String getRankCache(String rankId) {
		// Example: content saved at T and read at T + 2 h + 1 ms gives 7,200,001 > 7,200,000, so
		// "" is returned even though the stored text is still there.
		if (System.currentTimeMillis() - getRankDateCache(rankId) > RANK_CACHE_UPDATE_TIME) {
			return "";
		}
		return getString("rank_cache" + rankId, "");
	}

	public void setRankCache(String rankId, String value) {
		setString("rank_cache" + rankId, value);
	}

	public String getSearchCache() {
		return getString("search_cache", "");
	}

	public void setSearchCache(String value) {
		setString("search_cache", value);
	}

	public long getRecommendCacheDate() {
		return getLong("recommend_cache_date", 0);
	}

	public void setRecommendCacheDate(long value) {
		setLong("recommend_cache_date", value);
	}

	public String getRecommendCache() {
		return getString("recommend_cache", "");
	}

	public void setRecommendCache(String value) {
		setString("recommend_cache", value);
	}

	public String getChannelCache() {
		// Uses the one-day interval. Channel data that is stale, or whose date was never set,
		// comes back as "".
		return (isChannelCacheNeedUpdate()) ? "" : getString("channel_cache", "");
	}

	public void setChannelCache(String value) {
		setString("channel_cache", value);
	}

	public void setMovieCache(String value) {
		setString("movie_cache", value);
	}

	public String getMovieCache() {
		return getString("movie_cache", "");
	}

	public void setCacheMovieDate(long value) {
		setLong("movie_cache_date", value);
	}

	public long getCacheMovieDate() {
		return getLong("movie_cache_date", 0);
	}

	public void setChannelCacheDate(long value) {
		setLong("channel_cache_date", value);
	}

	public long getChannelCacheDate() {
		return getLong("channel_cache_date", 0);
	}

	public boolean isChannelCacheNeedUpdate() {
		return System.currentTimeMillis() - getChannelCacheDate() > CHANNEL_CACHE_UPDATE_TIME;
	}

	public boolean isRecommendCacheNeedUpdate() {
		return System.currentTimeMillis() - getRecommendCacheDate() > RECOMMEND_CACHE_UPDATE_TIME;
	}

	public boolean isBannerCacheNeedUpdate() {
		return System.currentTimeMillis() - getBannerCacheDate() > BANNER_CACHE_UPDATE_TIME;
	}

	public boolean isMovieCacheNeedUpdate() {
		return System.currentTimeMillis() - getCacheMovieDate() > MOVIE_CACHE_UPDATE_TIME;
	}

	public String getBannerCache() {
		return getString("banner_cache", "");
	}

	public void setBannerCache(String value) {
		setString("banner_cache", value);
	}

	public long getBannerCacheDate() {
		return getLong("banner_cache_date", 0);
	}

	public void setBannerCacheDate(long value) {
		setLong("banner_cache_date", value);
	}

	/**
	 * The instance is built when SingletonHolder is first loaded, which happens on the first call
	 * here. JVM class initialization guarantees that this runs once, even across threads.
	 */
	public static final LiMianSettings getInstance() {
		return SingletonHolder.instance;
	}

	private static class SingletonHolder {
		private static final LiMianSettings instance = new LiMianSettings();
	}

}
