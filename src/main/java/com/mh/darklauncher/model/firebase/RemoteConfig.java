/*
 * Groups nine remote configuration sections behind plain getters and setters: ads, two
 * FirebaseAppManager entries, games, header, keys, lock, themes and wallpapers. No field has an
 * initializer and the constructor assigns none, so each section stays null until its setter runs,
 * and callers must check for null before using it.
 */
package com.mh.darklauncher.model.firebase;

public class RemoteConfig
{
	private AdsConfig appAds;
	/**
	 * apps and fileManager have the same type but are separate values, so take care not to swap
	 * them when reading or writing either one.
	 */
	private FirebaseAppManager apps;
	private FirebaseAppManager fileManager;
	private GamesConfig games;
	private HeaderConfig headerObj;
	private KeysConfig keys;
	private LockConfig lockObj;
	private ThemesConfig themesObj;
	private WallpapersConfig wallpapers;

	/**
	 * The explicit no-argument constructor does nothing, so every section of a new instance is
	 * null.
	 */
	public RemoteConfig()
	{}

	/**
	 * The fully qualified name refers to the same AdsConfig class in this package.
	 */
	public com.mh.darklauncher.model.firebase.AdsConfig getAppAds()
	{
		return appAds;
	}

	public FirebaseAppManager getApps()
	{
		return apps;
	}

	public FirebaseAppManager getFileManager()
	{
		return fileManager;
	}

	public GamesConfig getGames()
	{
		return games;
	}

	public HeaderConfig getHeaderObj()
	{
		return headerObj;
	}

	public KeysConfig getKeys()
	{
		return keys;
	}

	public LockConfig getLockObj()
	{
		return lockObj;
	}

	public ThemesConfig getThemesObj()
	{
		return themesObj;
	}

	public WallpapersConfig getWallpapers()
	{
		return wallpapers;
	}

	public void setAppAds(com.mh.darklauncher.model.firebase.AdsConfig appAds)
	{
		this.appAds = appAds;
	}

	public void setApps(FirebaseAppManager apps)
	{
		this.apps = apps;
	}

	public void setFileManager(FirebaseAppManager fileManager)
	{
		this.fileManager = fileManager;
	}

	public void setGames(GamesConfig games)
	{
		this.games = games;
	}

	public void setHeaderObj(HeaderConfig headerObj)
	{
		this.headerObj = headerObj;
	}

	public void setKeys(KeysConfig keys)
	{
		this.keys = keys;
	}

	public void setLockObj(LockConfig lockObj)
	{
		this.lockObj = lockObj;
	}

	public void setThemesObj(ThemesConfig themesObj)
	{
		this.themesObj = themesObj;
	}

	public void setWallpapers(WallpapersConfig wallpapers)
	{
		this.wallpapers = wallpapers;
	}
}
