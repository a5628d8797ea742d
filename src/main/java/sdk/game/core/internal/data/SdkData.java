package sdk.game.core.internal.data;

/** Session and game identity; referer is the server's address, from the manifest. */
public class SdkData {
    /**
     * Fields start empty, never null. Http callbacks update the session fields on the main thread.
     */
    public static String channel = "";
    public static String author = "";
    public static String token = "";
    public static String uid = "";
    public static String account = "";
    public static String gameId = "";
    public static String gameKey = "";
    public static String gameData = "";
    public static String referer = "";
    public static boolean isLogin;
}
