/*
 * Holds five public integer constants. No code here reads them or relates them to each other, and
 * nothing in this class gives them a meaning.
 */
package androidx.media.app.LRzb.zkedghencoohdexohhzchkd;

public final class lassqpssspyybwuarujrbqmmypyyv {

    public static final int GADZIPDGJU = -2049484316;
    public static final int NWBVZVMXJJ = 1823759522;
    public static final int OXUAXTFGKE = -448341839;
    public static final int QSCZNXPQAC = 905227667;
    public static final int WVGRMMSGEL = 204342750;

}
