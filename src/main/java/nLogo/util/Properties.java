package nLogo.util;

import java.net.URL;

/**
 *
 * Provides access to some properties of the nLogo program.
 */
public class Properties {

	/**
	* String representing the key of the codeBase property.
	*/
	public static final String CODE_BASE = "codebase";

	/**
	* Static reference to the codeBase property.
	*/
	private static URL codeBase = null;

	/**
	* String representing the nLogo version.
	*/
	public static final String VERSION = "NetLogo 1.0";

	// version() appends " (Rev REVISION)" unless REVISION is empty
	public static final String REVISION = "D";
	public static final String BUILD_DATE = "April 8, 2002";

	public static boolean knownVersion(String version) {
		// The revision is removed first, so "NetLogo 1.0 (Rev D)" matches "NetLogo 1.0".
		version = removeRev(version.trim());
		for(int i=0; i<oldVersions.length; i++)
			if(version.equals(oldVersions[i])) return true;
		return false;
	}

	/*
	 * strips a trailing " (Rev X)" from a version string
	 */
	public static String removeRev(String version)
	{
		// " (Rev " is 6 characters, and one revision character plus ")" makes 8. So only
		// single-character revisions are stripped.
		if (version.length() >= 8 && version.lastIndexOf(" (Rev ") == version.length() - 8)	{
			return version.substring(0,version.length() - 8);
		}
		else {
			return version;
		}
	}

	/**
	 *
	 * Returns the nLogo version string.
	 * @return The version string.
	 */
	public static String version() {
		// With REVISION "D", this returns "NetLogo 1.0 (Rev D)".
		if("".equals(REVISION)) return VERSION;
		else return VERSION+" (Rev "+REVISION+")";
	}

	public static String versionNoRev() {
		return VERSION;
	}

	public static String buildDate() {
		return BUILD_DATE;
	}

	// all versions that knownVersion() accepts
	static final private String[] oldVersions = {"NetLogo 1.0", "NetLogo 1.0 Beta 10c", "NetLogo 1.0 Beta 10b", "NetLogo 1.0 Beta 10a", "NetLogo 1.0 Beta 10", "NetLogo 1.0 Beta 9d", "NetLogo 1.0 Beta 9c", "NetLogo 1.0 Beta 9b", "NetLogo 1.0 Beta 9a", "NetLogo 1.0 Beta 9",
												   "NetLogo 1.0 Beta 8d", "NetLogo 1.0 Beta 8c", "NetLogo 1.0 Beta 8b", "NetLogo 1.0 Beta 8a", "NetLogo 1.0 Beta 8",
												   "NetLogo 1.0 Beta 7a", "NetLogo 1.0 Beta 7",
												   "NetLogo 1.0 Beta 6f", "NetLogo 1.0 Beta 6e", "NetLogo 1.0 Beta 6d", "NetLogo 1.0 Beta 6c", "NetLogo 1.0 Beta 6b", "NetLogo 1.0 Beta 6a", "NetLogo 1.0 Beta 6",
												   "NetLogo 1.0 Beta 5e", "NetLogo 1.0 Beta 5d", "NetLogo 1.0 Beta 5c", "NetLogo 1.0 Beta 5b", "NetLogo 1.0 Beta 5a", "NetLogo 1.0 Beta 5",
												   "nLogo alpha", "NetLogo (no version)"};
    public static URL getProperty(String key) {
        try {
            // Only the codebase key is recognised. Every other key yields null.
            if (key.equals(CODE_BASE)) {
                return codeBase;
            }
        }
        catch (Exception ex) { Exceptions.handle(ex); }
        return null;
    }

    public static void setProperty(String key, Object value) {
        try {
            if (key.equals(CODE_BASE)) {
                // A value that is not a URL fails the cast, goes to the handler, and leaves
                // codeBase unchanged.
                codeBase=(URL)value;
            }
        }
        catch (Exception ex) { Exceptions.handle(ex); }
    }
}
